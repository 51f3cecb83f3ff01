/*
 * Paints a menu bar background as a vertical gradient from the first color at the top to the
 * second at the bottom; the gradient is rebuilt on each call because its end point depends on
 * height.
 */
package org.draroza.customlookandfeel.painters.menubar;

import javax.swing.Painter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;

/**
 * MenuBar Painter
 */
public class MenuBarPainter implements Painter {

  public void paint(Graphics2D g, Object object, int width, int height) {
    float[] fractions = new float[]{0f, 1.0f};
    Color[] colors = new Color[]{new Color(252, 252, 252), new Color(203, 203, 203)};
    LinearGradientPaint gradient = new LinearGradientPaint(new Point(0, 0), new Point(0, height), fractions, colors);
    g.setPaint(gradient);
    g.fillRect(0, 0, width, height);
  }
}
