/*
 * Fills the paint area with the color given at construction or, if that is null, with the painted
 * component's own background.
 */
package org.draroza.customlookandfeel.painters;

import javax.swing.Painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;

public class SolidBackgroundPainter implements Painter {
  private Color color;

  public SolidBackgroundPainter(Color c) {
    color = c;
  }

  @Override
  public void paint(Graphics2D g, Object object, int width, int height) {
    // An empty area, or a null color with an object that is not a Component, draws nothing.
    if (width > 0 && height > 0) {
      if (color != null) {
        g.setColor(color);
        g.fillRect(0, 0, width, height);
      } else if (object instanceof Component) {
        g.setColor(((Component)object).getBackground());
        g.fillRect(0, 0, width, height);
      }
    }
  }
}
