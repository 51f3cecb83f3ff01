/*
 * Paints a scroll bar thumb from three images: a start cap at the left edge, an end cap at the
 * right edge and a fill stretched between them. The constructor picks the plain set for ENABLED
 * and the active set for both MOUSEOVER and PRESSED. All six icons are static and loaded once when
 * the class initialises.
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

public class ScrollBarThumbPainter implements Painter {
  
  public enum State {
    ENABLED, MOUSEOVER, PRESSED
  }
  private static ImageIcon START = new ImageIcon(ScrollBarThumbPainter.class.getResource("/org/draroza/customlookandfeel/painters/scrollbar/start-cap.png"));
  private static ImageIcon FILL = new ImageIcon(ScrollBarThumbPainter.class.getResource("/org/draroza/customlookandfeel/painters/scrollbar/fill.png"));
  private static ImageIcon END = new ImageIcon(ScrollBarThumbPainter.class.getResource("/org/draroza/customlookandfeel/painters/scrollbar/end-cap.png"));

  private static ImageIcon START_ACTIVE = new ImageIcon(ScrollBarThumbPainter.class.getResource("/org/draroza/customlookandfeel/painters/scrollbar/start-cap-active.png"));
  private static ImageIcon FILL_ACTIVE = new ImageIcon(ScrollBarThumbPainter.class.getResource("/org/draroza/customlookandfeel/painters/scrollbar/fill-active.png"));
  private static ImageIcon END_ACTIVE = new ImageIcon(ScrollBarThumbPainter.class.getResource("/org/draroza/customlookandfeel/painters/scrollbar/end-cap-active.png"));

  private ImageIcon start;
  private ImageIcon fill;
  private ImageIcon end;

  public ScrollBarThumbPainter(State state) {
    switch (state) {
      case ENABLED:
        start = START;
        fill = FILL;
        end = END;
        break;
      case MOUSEOVER:
        start = START_ACTIVE;
        fill = FILL_ACTIVE;
        end = END_ACTIVE;
        break;
      case PRESSED:
        start = START_ACTIVE;
        fill = FILL_ACTIVE;
        end = END_ACTIVE;
        break;
    }
  }

  public void paint(Graphics2D g, Object object, int width, int height) {
    if (width > 0 && height > 0) {
      // The caps are taken as 9 pixels wide; the icons' own widths are not read.
      int start_width = 9;
      int end_width = 9;

      // Caps are drawn unscaled from y=0, so they do not stretch to the painted height.
      g.drawImage(start.getImage(), 0, 0, null);
      g.drawImage(end.getImage(), width - end_width, 0, null);

      BufferedImage b = g.getDeviceConfiguration().createCompatibleImage(fill.getIconWidth(), fill.getIconHeight(), Transparency.TRANSLUCENT);
      Graphics2D g2d = b.createGraphics();
      g2d.drawImage(fill.getImage(), 0, 0, null);
      g2d.dispose();

      // The tile is anchored at x=9 and is width-10 wide, while only width-18 is filled. For width
      // 100, one stretched tile spans 9-98, but the fill reaches only 9-90, leaving 91-99 to the
      // end cap.
      Paint texture = new TexturePaint(b, new Rectangle(start_width, 0, width - start_width - 1, height));
      g.setPaint(texture);
      // With a width under 18 the fill width is negative and fillRect draws nothing.
      g.fillRect(start_width, 0, width - start_width - end_width, height);
    }
  }
}
