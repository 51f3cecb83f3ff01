/*
 * A non-floatable JToolBar whose background can be drawn by a pluggable painter. The toolbar
 * registers itself as a listener on that painter and repaints whenever the painter reports a
 * property change.
 */
package toolbox.swing.deprecated;

import java.awt.Component;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JToolBar;

import toolbox.swing.painter.AbstractPainter;

/**
 * This is a non-floatable JToolBar whose background can be drawn by an AbstractPainter.
 */
public class ToolBar extends JToolBar implements PropertyChangeListener {

  private AbstractPainter painter;

  public ToolBar() {
    initComponents();
  }

  public AbstractPainter getPainter() {
    return painter;
  }

  /**
   * Moves the listener from the old painter to the new one, so a replaced painter no longer
   * triggers repaints here.
   */
  public void setPainter(AbstractPainter p) {
    if (painter != null) {
    	painter.removePropertyChangeListener(this);
    }
    painter = p;
    if (painter != null) {
    	painter.addPropertyChangeListener(this);
    }
  }

  /**
   * Enables or disables each child component as well, because JToolBar does not pass this state on
   * to its buttons.
   */
  public void setEnabled(boolean enabled) {
    Component[] components = getComponents();
    for (int i = 0; i < components.length; i++) {
      components[i].setEnabled(enabled);
    }
    super.setEnabled(enabled);
  }

  public void paintComponent(Graphics g) {
    // The toolbar is opaque only without a painter, so super.paintComponent fills the background
    // only when no painter draws it.
    super.setOpaque(painter == null);
    super.paintComponent(g);
    if (painter != null) {
      painter.paint(this, g);
    }
  }

  public void propertyChange(PropertyChangeEvent evt) {
    this.repaint();
  }

  private void initComponents() {
    setFloatable(false);
  }
}
