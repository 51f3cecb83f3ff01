/*
 * A tool bar drawn by a replaceable AbstractPainter, by default a multi-stop gradient painter, and
 * laid out by ToolBarLayout. It repaints when its painter reports a property change, and it
 * revalidates on property events that come from an EbbNFlowLayout. Disabling the bar disables each
 * of its components.
 */
package toolbox.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JToolBar;

import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.layout.ToolBarLayout;
import toolbox.swing.painter.AbstractPainter;
import toolbox.swing.painter.SimpleGradientPainter;

public class ToolBar extends JToolBar implements PropertyChangeListener {
    
    private AbstractPainter painter;
    
    private SimpleGradientPainter gradientPainter;
    
    public ToolBar() {
        initComponents();
        setPainter(gradientPainter);
        setLayout(new ToolBarLayout(this));
    }
    
    
    public AbstractPainter getPainter() {
        return painter;
    }
    
    /**
     * Moves this tool bar's listener from the old painter to the new one, so only the current
     * painter triggers repaints; null turns painting off.
     */
    public final void setPainter(AbstractPainter p) {
        AbstractPainter old = painter;
        if (painter != null) {
            painter.removePropertyChangeListener(this);
        }
        painter = p;
        if (painter != null) {
            painter.addPropertyChangeListener(this);
        }
        firePropertyChange("painter", old, painter);
    }
    
    
    
     @Override
    public void setEnabled(boolean enabled) {
        // Each child is updated before the bar itself, so every item follows the bar's enabled
        // state.
        for (Component comp : getComponents()) {
            comp.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }
    
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // A non-opaque bar with a translucent background gets that color filled inside its insets;
        // both gradient ends use the same color, so the fill is uniform.
        if (!isOpaque() && getBackground() != null && getBackground().getAlpha() != 255) {
            Insets insets = getInsets();
            int w = getWidth() - insets.left - insets.right;
            int h = getHeight() - insets.top - insets.bottom;
            Graphics2D g2 = (Graphics2D)g;
            g2.setPaint(new GradientPaint(0f, 0f, getBackground(), getWidth(), 0f, getBackground()));
            g2.fillRect(insets.left, insets.top, w, h);
        }

        // The painter draws over that fill, and it is skipped while the bar has zero width or
        // height.
        if (painter != null && getWidth() > 0 && getHeight() > 0) {
            painter.paint(this, g);
        }
    }
    
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Layout events lead to a revalidate and painter events to a repaint; events from any
        // other source are ignored.
        if (evt.getSource() instanceof EbbNFlowLayout) {
            revalidate();
            
        } else if (evt.getSource() == painter) {
            repaint();
        }
    }
    
    private void initComponents() {
        gradientPainter = new toolbox.swing.painter.SimpleGradientPainter();
        gradientPainter.setGradient(new LinearGradientPaint(new Point(0, 0), new Point(1, 1), new float[] {0.0f,0.06029462f,0.14478417f,0.47460604f,0.48860696f,0.48906434f,0.50331914f,0.91574585f,1.0f}, new Color[] {new Color(-15790062,true), new Color(-11051415,true), new Color(-11117208,true), new Color(-12630964,true), new Color(-12301998,true), new Color(-13815754,true), new Color(-16777216,true), new Color(-16777216,true), new Color(-12170412,true)}));
        // Sets a one-pixel gray line along the bottom edge and a preferred height of 32 with four
        // pixels of side margin.
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        setRollover(true);
        setAlignmentX(0.0F);
        setMargin(new Insets(0, 4, 0, 4));
        setPreferredSize(new Dimension(500, 32));
    }

}
