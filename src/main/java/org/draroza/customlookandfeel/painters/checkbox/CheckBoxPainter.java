/*
 * Paints a check box by stretching one of several bundled images across the requested area. Each
 * State constant loads its image once, when the enum is first used, and a painter keeps its
 * state's image for its whole life. The paint method copies that image into a translucent buffer
 * and fills the area with it as a texture.
 */
package org.draroza.customlookandfeel.painters.checkbox;

import javax.swing.Painter;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * CheckBox Painter
 */
public class CheckBoxPainter implements Painter {
  private ImageIcon image;

  public enum State {
    ENABLED(new ImageIcon(CheckBoxPainter.class.getResource("/org/draroza/customlookandfeel/painters/checkbox/enabled.png"))),
    DISABLED(new ImageIcon(CheckBoxPainter.class.getResource("/org/draroza/customlookandfeel/painters/checkbox/disabled0.png"))),
    SELECTED_ENABLED(new ImageIcon(CheckBoxPainter.class.getResource("/org/draroza/customlookandfeel/painters/checkbox/selected0.png"))),
    SELECTED_DISABLED(new ImageIcon(CheckBoxPainter.class.getResource("/org/draroza/customlookandfeel/painters/checkbox/selected_disabled0.png"))),
    PRESSED(new ImageIcon(CheckBoxPainter.class.getResource("/org/draroza/customlookandfeel/painters/checkbox/pressed.png"))),
    PRESSED_SELECTED(new ImageIcon(CheckBoxPainter.class.getResource("/org/draroza/customlookandfeel/painters/checkbox/pressed_selected0.png"))),
    ROLLOVER(new ImageIcon(CheckBoxPainter.class.getResource("/org/draroza/customlookandfeel/painters/checkbox/rollover.png"))),
    ROLLOVER_SELECTED(new ImageIcon(CheckBoxPainter.class.getResource("/org/draroza/customlookandfeel/painters/checkbox/rollover_selected0.png")));

    private ImageIcon image;

    State(ImageIcon image) {
      this.image = image;
    }

    public ImageIcon getImage() {
      return image;
    }
  }

  public CheckBoxPainter(State state) {
    image = state.getImage();
  }

  public void paint(Graphics2D g, Object object, int width, int height) {
    if (width > 0 && height > 0) {
      // The buffer matches the icon's own size and the target device. It is translucent, so the
      // image's transparent pixels stay transparent when used as a texture.
      BufferedImage b = g.getDeviceConfiguration().createCompatibleImage(image.getIconWidth(), image.getIconHeight(), Transparency.TRANSLUCENT);
      Graphics2D g2d = b.createGraphics();
      g2d.drawImage(image.getImage(), 0, 0, null);
      g2d.dispose();

      // The anchor rectangle equals the painted area, so a single tile is stretched to fit it: a
      // 13x13 icon painted at 20x16 is scaled to 20x16 rather than repeated.
      Paint texture = new TexturePaint(b, new Rectangle(0, 0, width, height));
      g.setPaint(texture);
      g.fillRect(0, 0, width, height);
    }
  }
}
