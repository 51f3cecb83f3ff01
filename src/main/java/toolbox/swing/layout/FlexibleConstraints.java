/*
 * Holds a row, a column and a float flexibility as bean properties; each setter stores the new
 * value, then reports the old and new value to listeners through one PropertyChangeSupport.
 * Listeners hear only changes made after they are added, and setting a property to its current
 * value notifies no one, since PropertyChangeSupport drops events whose old and new values are
 * equal.
 */
package toolbox.swing.layout;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class FlexibleConstraints implements Cloneable, Serializable  {

    public static final String PROP_ROW  = "row";
    public static final String PROP_COL  = "col";
    public static final String PROP_FLEXIBILITY  = "flexibility";

    private  int  row;
    private  int  col;
    private  float  flexibility;

    /**
     * Uses this object as the source of every event it fires.
     */
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public float getFlexibility() {
        return flexibility;
    }
    
    public void setRow(int value) {
        int oldValue = row;
        this.row = value;
        pcs.firePropertyChange(PROP_ROW, oldValue, row);
    }

    public void setCol(int value) {
        int oldValue = col;
        this.col = value;
        pcs.firePropertyChange(PROP_COL, oldValue, col);
    }

    public void setFlexibility(float value) {
        float oldValue = flexibility;
        this.flexibility = value;
        pcs.firePropertyChange(PROP_FLEXIBILITY, oldValue, flexibility);
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }
}
