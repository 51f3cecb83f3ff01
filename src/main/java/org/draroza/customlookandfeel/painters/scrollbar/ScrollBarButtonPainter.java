/*
 * Paints a scroll bar button by drawing one of two shared images at its natural size at the
 * top-left corner. ENABLED uses one image, and both MOUSEOVER and PRESSED use the other.
 */
package org.draroza.customlookandfeel.painters.scrollbar;

import javax.swing.Painter;

import java.awt.Graphics2D;

import javax.swing.ImageIcon;

public class ScrollBarButtonPainter implements Painter {
  public enum State {
    ENABLED, MOUSEOVER, PRESSED
  }
  private static ImageIcon BUTTON = new ImageIcon(ScrollBarButtonPainter.class.getResource("/org/draroza/customlookandfeel/painters/scrollbar/button.png"));
  private static ImageIcon BUTTON_ACTIVE = new ImageIcon(ScrollBarButtonPainter.class.getResource("/org/draroza/customlookandfeel/painters/scrollbar/button-active.png"));

  private ImageIcon button;

  public ScrollBarButtonPainter(State state) {
    switch (state) {
      case ENABLED:
        button = BUTTON;
        break;
      case MOUSEOVER:
        button = BUTTON_ACTIVE;
        break;
      case PRESSED:
        button = BUTTON_ACTIVE;
        break;
    }
  }

  public void paint(Graphics2D g, Object object, int width, int height) {
    if (width > 0 && height > 0) {
      // Width and height only decide whether anything is drawn; the image is not scaled to them.
      g.drawImage(button.getImage(), 0, 0, null);
    }
  }
}
