/*
 * Paints a tab from the same six images the scroll bar thumb uses, loaded from the scroll bar
 * resource folder: a start cap on the left, an end cap on the right and a stretched fill between
 * them. ENABLED selects the plain set, and both MOUSEOVER and PRESSED select the active set. The
 * icons are static and loaded once when the class initialises.
 */
package org.draroza.customlookandfeel.painters.tabbedpane;

import javax.swing.Painter;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class TabbedPaneTabPainter implements Painter {
  
  public enum State {
    ENABLED, MOUSEOVER, PRESSED
  }
  private static ImageIcon START = new ImageIcon(TabbedPaneTabPainter.class.getResource("/org/draroza/customlookandfeel/painters/scrollbar/start-cap.png"));
  private static ImageIcon FILL = new ImageIcon(TabbedPaneTabPainter.class.getResource("/org/draroza/customlookandfeel/painters/scrollbar/fill.png"));
  private static ImageIcon END = new ImageIcon(TabbedPaneTabPainter.class.getResource("/org/draroza/customlookandfeel/painters/scrollbar/end-cap.png"));

  private static ImageIcon START_ACTIVE = new ImageIcon(TabbedPaneTabPainter.class.getResource("/org/draroza/customlookandfeel/painters/scrollbar/start-cap-active.png"));
  private static ImageIcon FILL_ACTIVE = new ImageIcon(TabbedPaneTabPainter.class.getResource("/org/draroza/customlookandfeel/painters/scrollbar/fill-active.png"));
  private static ImageIcon END_ACTIVE = new ImageIcon(TabbedPaneTabPainter.class.getResource("/org/draroza/customlookandfeel/painters/scrollbar/end-cap-active.png"));

  private ImageIcon start;
  private ImageIcon fill;
  private ImageIcon end;

  public TabbedPaneTabPainter(State state) {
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
      // Caps are taken as 9 pixels wide; the icons' own widths are never read.
      int start_width = 9;
      int end_width = 9;

      // Caps are drawn unscaled from the top, so on a tab taller than the cap images the area
      // below the caps is left unpainted.
      g.drawImage(start.getImage(), 0, 0, null);
      g.drawImage(end.getImage(), width - end_width, 0, null);

      BufferedImage b = g.getDeviceConfiguration().createCompatibleImage(fill.getIconWidth(), fill.getIconHeight(), Transparency.TRANSLUCENT);
      Graphics2D g2d = b.createGraphics();
      g2d.drawImage(fill.getImage(), 0, 0, null);
      g2d.dispose();

      // With width 60, the tile is anchored at x=9 and stretched to 50 pixels wide, while the fill
      // covers only x 9-50, leaving 51-59 for the end cap.
      Paint texture = new TexturePaint(b, new Rectangle(start_width, 0, width - start_width - 1, height));
      g.setPaint(texture);
      // For widths under 18 the fill width is negative and nothing is filled.
      g.fillRect(start_width, 0, width - start_width - end_width, height);
    }
  }
}
