/*
 * A set of MutableEntry stops, each a Float fraction with a TrueColor, that mirrors its contents
 * into parallel keys and values arrays in the set's iteration order. The map listens to every
 * entry it holds. Adding, removing or changing an entry rebuilds the arrays through update, then
 * raises "entryAdded", "entryRemoved" or the forwarded entry event for its own listeners. While
 * _quiet is set those events are held back, so setEntries can rebuild everything and raise a
 * single "set".
 */
package toolbox.swing.editors.gradientpaint;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeSet;

import toolbox.swing.colorchooser.TrueColor;

public class ColorMap extends TreeSet<MutableEntry<Float, TrueColor>> implements Serializable, PropertyChangeListener {

    /**
     * Default map with two stops, at 0 and 1.
     */
    private static float[]     DEFAULT_FRACTIONS = new float[] {0f, 1f};
    private static Color[] DEFAULT_COLORS    = new Color[] {new Color(240, 240, 245, 255), new Color(200,200,205,255)};

    /**
     * Transient, so it is null after deserialization; the listener methods recreate it.
     */
    public transient PropertyChangeSupport pcs;
    /**
     * When true, key, value, add and remove events are not fired.
     */
    private          boolean _quiet = false;

    /**
     * Parallel to values and rebuilt by update to match the set's contents and order.
     */
    private float[] keys;
    private Color[] values;

    public ColorMap() {
        this(DEFAULT_FRACTIONS, DEFAULT_COLORS);
    }

    public ColorMap(float[] keys, Color[] values) {
        pcs = new PropertyChangeSupport(this);
        setEntries(keys, values);
    }

    public float[] getKeys() {
        return keys;
    }

    public Color[] getValues() {
        return values;
    }

    private void setKeys(float[] k) {
        float[] old = keys;
        keys = k;
        if(!_quiet) pcs.firePropertyChange("keys", old, keys);
    }

    private void setValues(Color[] c) {
        Color[] old = values;
        values = c;
        if(!_quiet) pcs.firePropertyChange("values", old, values);
    }

    @SuppressWarnings("unchecked") public final boolean setEntries(float[] keys, Color[] values) {
        // Null or mismatched arrays return false and leave the map unchanged.
        if(keys == null || values == null || keys.length != values.length) return false;
        _quiet = true;
        // keys and values are rebuilt from the set once the entries are added.
        setKeys(keys);
        setValues(values);
        // Old entries are detached before clear so they stop notifying this map.
        for(MutableEntry<Float, TrueColor> old : this) old.removePropertyChangeListener(this);
        clear();
        // Entries the set treats as equal are dropped, so the arrays from update may be shorter
        // than the input.
        for(int i=0; i < keys.length; i++) add(new MutableEntry<Float, TrueColor>(keys[i], new TrueColor(values[i])));
        update();
        _quiet = false;
        // A null old value means this event always fires.
        pcs.firePropertyChange("set", null, this);
        return true;
    }

    public void update() {
        Iterator<MutableEntry<Float, TrueColor>> entries = iterator();
        float[] fractions = new float[size()];
        Color[] colors    = new Color[size()];
        for(int i=0; i < size(); i++) {
            MutableEntry<Float,TrueColor> entry = entries.next();
            fractions[i] = entry.getKey();
            // Each TrueColor is stored directly in the Color array.
            colors[i]    = entry.getValue();
        }
        // Update never fires key or value events, and it always leaves _quiet false, whatever it
        // was before.
        _quiet = true;
        setKeys(fractions);
        setValues(colors);
        _quiet = false;
    }

    public boolean add(MutableEntry<Float, TrueColor> e) {
        boolean value = super.add(e);
        // The listener is attached only to entries the set accepted.
        if(!value) return false;
        e.addPropertyChangeListener(this);
        if(!_quiet) {
            update();
            pcs.firePropertyChange("entryAdded", null, e);
        }
        return value;
    }

    public boolean remove(Object o) {
        // An argument that is not a MutableEntry throws ClassCastException; the listener is
        // removed even if the item was not in the set.
        MutableEntry<Float, TrueColor> item = (MutableEntry)o;
        item.removePropertyChangeListener(this);
        boolean value = super.remove(item);
        if(!_quiet) {
            update();
            pcs.firePropertyChange("entryRemoved", null, o);
        }
        return value;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // An entry change, such as a key moved by a drag, rebuilds the arrays, and the same event
        // is passed on to this map's listeners.
        update();
        if(!_quiet) pcs.firePropertyChange(evt);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if(pcs == null) pcs = new PropertyChangeSupport(this);
        pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if(pcs == null) pcs = new PropertyChangeSupport(this);
        pcs.removePropertyChangeListener(listener);
    }

    public Object clone() {
        // The clone gets copied arrays and fresh entries, but it shares this map's listeners.
        float[] keyCopy   = keys   == null ? null : Arrays.copyOf(keys, keys.length);
        Color[] valueCopy = values == null ? null : Arrays.copyOf(values, values.length);
        ColorMap copy = new ColorMap(keyCopy, valueCopy);
        PropertyChangeListener[] listeners = pcs.getPropertyChangeListeners();
        for(int i=0; i < listeners.length; i++) {
            copy.addPropertyChangeListener(listeners[i]);
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return false; 
    }

}
