/*
 * Declares a raw-typed sorted set that also registers as a property change listener, but every
 * method it overrides, including the listener callback, throws UnsupportedOperationException.
 */
package toolbox.objects;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.AbstractSet;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;

public class SortedHashMap extends AbstractSet implements SortedSet,PropertyChangeListener {
    
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    
    public void propertyChange(PropertyChangeEvent evt) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    /**
     * AbstractSet and AbstractCollection build contains, toArray, equals, hashCode and toString on
     * iterator, and isEmpty on size, so those inherited calls fail the same way; add, inherited
     * unchanged, also throws UnsupportedOperationException.
     */
    public Iterator iterator() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public int size() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public SortedSet subSet(Object fromElement, Object toElement) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public SortedSet headSet(Object toElement) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public SortedSet tailSet(Object fromElement) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public Object first() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public Object last() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public Comparator comparator() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
