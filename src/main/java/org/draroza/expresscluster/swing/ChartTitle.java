/*
 * A JFreeChart text title that also reports its settings through standard JavaBeans property
 * events. Each overridden setter reads the current value through the getter, applies the new one
 * through the superclass, then fires an event named after the property on its own
 * PropertyChangeSupport. Only listeners added through this class's methods receive these events.
 */
package org.draroza.expresscluster.swing;

import java.awt.Font;
import java.awt.Paint;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 *  TextTitle with property change listener
 */

public class ChartTitle extends org.jfree.chart.title.TextTitle implements java.io.Serializable
{
    // Property change support for listener
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    @Override
    public void setVisible(boolean visible)
    {
        // The old value must be read before the superclass call, because afterwards the getter
        // already returns the new one. PropertyChangeSupport sends nothing when the old and new
        // values are equal and non-null.
        boolean old = isVisible();
        super.setVisible(visible);
        pcs.firePropertyChange("visible", old, visible);
    }

    @Override
    public void setVerticalAlignment(org.jfree.ui.VerticalAlignment alignment)
    {
        org.jfree.ui.VerticalAlignment old = getVerticalAlignment();
        super.setVerticalAlignment(alignment);
        pcs.firePropertyChange("verticalAlignment", old, alignment);
    }
    
    @Override
    public void setHorizontalAlignment(org.jfree.ui.HorizontalAlignment alignment)
    {
        org.jfree.ui.HorizontalAlignment old = getHorizontalAlignment();
        super.setHorizontalAlignment(alignment);
        pcs.firePropertyChange("horizontalAlignment", old, alignment);
    }
    
    @Override
    public void setTextAlignment(org.jfree.ui.HorizontalAlignment alignment)
    {
        org.jfree.ui.HorizontalAlignment old = getTextAlignment();
        super.setTextAlignment(alignment);
        pcs.firePropertyChange("textAlignment", old, alignment);
    }
    
    @Override
    public void setURLText(String text)
    {
        String old = getURLText();
        super.setURLText(text);
        pcs.firePropertyChange("URLText", old, text);
    }
    
    @Override
    public void setText(String text)
    {
        String old = getText();
        // Null is stored as an empty string, but the event carries the raw argument, so
        // setText(null) reports null while getText returns an empty string.
        super.setText( (text == null) ? "" : text );
        pcs.firePropertyChange("text", old, text);
    }
    
    @Override
    public void setPaint(Paint paint)
    {
        Paint old = getPaint();
        super.setPaint(paint);
        pcs.firePropertyChange("paint", old, paint);
    }
    
    @Override
    public void setFont(Font font)
    {
        Font old = getFont();
        super.setFont(font);
        pcs.firePropertyChange("font", old, font);
    }

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        pcs.removePropertyChangeListener(l);
    }
}
