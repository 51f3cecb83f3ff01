/*
 * Paints a scroll bar track by stretching a single bundled image over the whole area. ENABLED and
 * DISABLED select the same static icon, so the state has no visible effect.
 */
package org.draroza.customlookandfeel.painters.scrollbar;

import javax.swing.Painter;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class ScrollBarTrackPainter implements Painter {
  public enum State {
    ENABLED, DISABLED
  }
  private static ImageIcon TRACK = new ImageIcon(ScrollBarTrackPainter.class.getResource("/org/draroza/customlookandfeel/painters/scrollbar/track-black.png"));

  private ImageIcon track;

  public ScrollBarTrackPainter(State state) {
    switch (state) {
      case ENABLED:
        track = TRACK;
        break;
      case DISABLED:
        track = TRACK;
        break;
    }
  }

  public void paint(Graphics2D g, Object object, int width, int height) {
    if (width > 0 && height > 0) {
      // The image is copied into a translucent buffer compatible with the target device, so
      // TexturePaint can use it and keep its transparency.
      BufferedImage b = g.getDeviceConfiguration().createCompatibleImage(track.getIconWidth(), track.getIconHeight(), Transparency.TRANSLUCENT);
      Graphics2D g2d = b.createGraphics();
      g2d.drawImage(track.getImage(), 0, 0, null);
      g2d.dispose();

      // Anchoring the texture to the full area scales one tile to exactly width by height.
      Paint texture = new TexturePaint(b, new Rectangle(0, 0, width, height));
      g.setPaint(texture);
      g.fillRect(0, 0, width, height);
    }
  }
}
