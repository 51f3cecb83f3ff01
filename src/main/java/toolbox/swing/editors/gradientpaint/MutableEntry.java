/*
 * A Map.Entry whose key and value can both be replaced, with each replacement reported as a "key"
 * or "value" event. When the key or value has public add/removePropertyChangeListener methods,
 * found by reflection, the entry subscribes to it and re-fires its events as its own. Listeners on
 * the entry therefore also hear changes made inside the key or value. Entries are ordered by key
 * when the key is Comparable.
 */
package toolbox.swing.editors.gradientpaint;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Map;

public final class MutableEntry<K, V> implements Map.Entry<K, V>, Serializable, Comparable,
        PropertyChangeListener {

    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private K key;
    private V value;

    public MutableEntry() {
        this(null, null);
    }

    /**
     * Going through the setters subscribes the entry to the initial key and value.
     */
    public MutableEntry(K k, V v) {
        setKey(k);
        setValue(v);
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    public void setKey(K k) {

        K old = key;
        key = k;

        // The event fires before the old key is detached, and PropertyChangeSupport skips it when
        // the old and new keys are equal and non-null.
        pcs.firePropertyChange("key", old, key);

        if (old != null) {
            detach(old);
        }

        if (key != null) {
            try {

                // getMethod finds only public methods. Any failure is swallowed, so objects
                // without the method are simply not observed.
                Method addPCL = key.getClass().getMethod("addPropertyChangeListener",
                        PropertyChangeListener.class);
                addPCL.invoke(key, this);

            } catch (Exception ex) {
            }
        }
    }

    @Override
    public V setValue(V v) {

        V old = value;
        value = v;

        pcs.firePropertyChange("value", old, value);

        if (old != null) {
            detach(old);
        }

        if (value != null) {
            try {

                Method addPCL = value.getClass().getMethod("addPropertyChangeListener",
                        PropertyChangeListener.class);
                addPCL.invoke(value, this);

            } catch (Exception ex) {
            }
        }

        // Returns the previous value, as the Map.Entry contract requires.
        return old;
    }

    /**
     * Unsubscribes from a replaced key or value so that its later changes no longer reach this
     * entry's listeners.
     */
    private void detach(Object old) {
        try {

            Method removePCL = old.getClass().getMethod("removePropertyChangeListener",
                    PropertyChangeListener.class);
            removePCL.invoke(old, this);

        } catch (Exception ex) {
        }
    }

    @Override
    public int compareTo(Object o) {
        MutableEntry<K, V> obj = (MutableEntry<K, V>) o;
        // Entries whose keys are not Comparable always compare as equal, and comparing with
        // anything other than a MutableEntry throws ClassCastException.
        return key instanceof Comparable ? ((Comparable) key).compareTo(obj.getKey()) : 0;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // Events from the key are relabelled "key", and all others "value".
        String property = evt.getSource() == key ? "key" : "value";

        // The relabelled event names this entry as its source and carries the inner event's old
        // and new values.
        pcs.firePropertyChange(new PropertyChangeEvent(this, property, evt.getOldValue(), evt
                .getNewValue()));
    }
}
