/*
 * Wraps one UI defaults entry as a name, a value and a coarse value type, reports changes to any
 * of the three to registered property change listeners, and orders entries by name.
 */
package org.draroza.customlookandfeel;

import javax.swing.Painter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Icon;

public class UIValue implements Comparable {

    /**
     * Events carry this UIValue as their source; firePropertyChange sends nothing when old and new
     * values are equal and non-null.
     */
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private String name;
    private Object value;
    private Class valueType;
    
    /**
     * Non-String keys are turned into names via toString. The type is the first match in the order
     * Color, Font, Icon, Insets, Painter, otherwise the runtime class, so a FontUIResource records
     * Font.class.
     */
    public UIValue(Object uiName, Object uiValue) {
        this.name = ((uiName instanceof String)) ? (String) uiName : uiName.toString();
        this.value = uiValue;

        if (this.value instanceof Color) {
            valueType = Color.class;
        } else if (this.value instanceof Font) {
            valueType = Font.class;
        } else if (this.value instanceof Icon) {
            valueType = Icon.class;
        } else if (this.value instanceof Insets) {
            valueType = Insets.class;
        } else if (this.value instanceof Painter) {
            valueType = Painter.class;
        } else {
            valueType = this.value.getClass();
        }
    }

    public Object getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public Class getValueType() {
        return valueType;
    }

    /**
     * Only this setter changes the type afterwards; setValue leaves valueType as it was.
     */
    public void setValueType(Class value) {
        Class old = this.valueType;
        this.valueType = value;
        pcs.firePropertyChange("valueType", old, value);
    }

    public void setValue(Object v) {
        Object old = value;
        value = v;
        pcs.firePropertyChange("value", old, v);
    }

    public void setName(String value) {
        String old = this.name;
        this.name = value;
        pcs.firePropertyChange("name", old, value);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    /**
     * Casts the argument to UIValue and compares names case-sensitively, so "Button" sorts before
     * "button".
     */
    @Override
    public int compareTo(Object o) {
        return this.name.compareTo(((UIValue) o).name);
    }
}
