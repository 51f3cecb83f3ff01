/*
 * Paints a menu item background as a vertical gradient with a one-pixel outline, reusing one
 * gradient object until the height changes.
 */
package org.draroza.customlookandfeel.painters.menuitem;

import javax.swing.Painter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;

/**
 * MenuItem Painter
 */
public class MenuItemPainter implements Painter {

  public enum State {
    ENABLED, DISABLED
  }

  private static float[] DEFAULT_FRACTIONS = new float[]{0f, 1.0f};
  private static Color[] DEFAULT_COLORS = new Color[]{new Color(108, 118, 129), new Color(78, 91, 104)};

  private LinearGradientPaint gradient;

  @Override
  public void paint(Graphics2D g, Object object, int width, int height) {
    if (width > 0 && height > 0) {
      // The gradient varies only along y, so it is rebuilt only when the height changes.
      if (gradient == null || gradient.getEndPoint().getY() != height) {
        gradient = new LinearGradientPaint(new Point(0, 0), new Point(0, height), DEFAULT_FRACTIONS, DEFAULT_COLORS);
      }
      g.setPaint(gradient);
      g.fillRect(0, 0, width, height);

      g.setPaint(new Color(39, 55, 70));
      // drawRect spans one pixel more than its size, so 100x20 outlines pixels 0-99 by 0-19.
      g.drawRect(0, 0, width - 1, height - 1);
    }
  }
}
