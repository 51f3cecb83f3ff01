package toolbox.objects;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Mutable key and value pair that can be used as a {@link java.util.Map.Entry Map.Entry}.
 * Changes to the key or value are fired as property change events, and property change
 * events of keys and values that support listeners are forwarded to the listeners of
 * this entry.
 */
public final class MutableEntry<K,V> implements Map.Entry<K,V>,Comparable,PropertyChangeListener {
    
    /** Support property changes. */
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    /** The key. */
    private K key;
    /** The value. */
    private V value;
    
    
    
    /** Constructor. 
     * @param key the entry key.
     * @param value the entry value. */
    public MutableEntry(K key, V value) {
        // Both setters run before any listener can be added, so these first events reach no one.
        // They still attach this entry to a key or value that accepts listeners.
        setKey(key);
        setValue(value);
    }
    
  
    
    public K getKey() { return key; }
    public V getValue() { return value; }
    
    public void setKey(K key) {
        K old = this.key;
        detach(old);
        this.key = key;
        this.pcs.firePropertyChange("key", old, this.key);
        
        // attempt to attach the property listener to objects that can fire property events
        try {
            // Any key with a public addPropertyChangeListener(PropertyChangeListener) gets this
            // entry as a listener. A null key makes getClass throw NullPointerException, which the
            // catch absorbs, so null keys are accepted.
            Method addPCL = this.key.getClass().getMethod("addPropertyChangeListener", PropertyChangeListener.class);
            addPCL.invoke(this.key, this);
        } catch(Exception ex) {
            // ignore ... object does not support property change listeners
        }
    }
    
    public V setValue(V value) {
        V old = this.value;
        detach(old);
        this.value = value;
        // PropertyChangeSupport fires nothing when old and new are equal and non-null.
        this.pcs.firePropertyChange("value", old, this.value);
        
        // attempt to attach the property listener to objects that can fire property events
        try {
            Method addPCL = this.value.getClass().getMethod("addPropertyChangeListener", PropertyChangeListener.class);
            addPCL.invoke(this.value, this);
        } catch(Exception ex) {
            // ignore ... object does not support property change listeners
        }
        return old;
    }

    /** Removes this entry as a listener from an object that supports property change listeners. */
    private void detach(Object obj) {
        try {
            Method removePCL = obj.getClass().getMethod("removePropertyChangeListener", PropertyChangeListener.class);
            removePCL.invoke(obj, this);
        } catch(Exception ex) {
            // ignore ... object does not support property change listeners
        }
    }

    
    /**
     * Orders by key only when the key is Comparable; otherwise every pair compares as 0. Passing
     * anything but a MutableEntry throws ClassCastException.
     */
    public int compareTo(Object o) {
        MutableEntry<K,V> obj = (MutableEntry<K,V>) o;
        return key instanceof Comparable
                ? ((Comparable)key).compareTo(obj.getKey())
                : 0;
    }
    
    
    /**
     * The event is re-fired unchanged, so its source stays the key or value object, not this
     * entry.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        pcs.firePropertyChange(evt);
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.pcs.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.pcs.removePropertyChangeListener(listener);
    }
}
