/*
 * An ArrayList that can also be passed where an ObservableList is expected, and that stores
 * property change listeners. No list change fires an event, because nothing here calls pcs; it
 * only keeps the listeners.
 */
package toolbox.objects;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;

import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;

public class BoundList<E> extends ArrayList<E> implements ObservableList<E>, Serializable{
    private PropertyChangeSupport pcs=new PropertyChangeSupport(this);
    
    public BoundList(){
    }

    /**
     * Returns the ArrayList count, and the override satisfies both the List and the ObservableList
     * declarations.
     */
    public int size() { return super.size();}

    public void addPropertyChangeListener(PropertyChangeListener l) {pcs.addPropertyChangeListener(l);}
    public void removePropertyChangeListener(PropertyChangeListener l) {pcs.removePropertyChangeListener(l);}

    /**
     * Registering an ObservableListListener throws UnsupportedOperationException, so this list
     * cannot feed binding code that relies on element notifications.
     */
    public void addObservableListListener(ObservableListListener observableListListener) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void removeObservableListListener(ObservableListListener observableListListener) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean supportsElementPropertyChanged() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
