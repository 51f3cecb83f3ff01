package org.draroza.expresscluster.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;

/** Implements Observable-List by delegating Collection methods
 * to super and then firing changes.
 *
 * @param <E> Elements contained in the list.
 */
public class MyObservableList<E> extends ArrayList<E> implements ObservableList<E>, PropertyChangeListener {

    /**
     * A set, so adding the same listener twice registers it once. Notification order is not
     * defined.
     */
    HashSet<ObservableListListener> listeners = new HashSet<ObservableListListener>();
    private boolean supportsPcs=false;
    private boolean _determinedPcs=false;


    /** Notify list changed listeners that elements were added.
     * 
     * @param start Index of first element.
     * @param length Number of elements added.
     */
    private void fireListElementAdded(int start, int length) {
        for (ObservableListListener listener : this.listeners) {
            listener.listElementsAdded(this, start, length);
        }
    }

    /** Notify list changed listeners that elements were removed.
     *
     * @param start Index of first element.
     * @param removed The elements that were removed.
     */
    private void fireListElementRemoved(int start, List<E> removed) {
        for (ObservableListListener listener : this.listeners) {
            listener.listElementsRemoved(this, start, removed);
        }
    }

    /** Notify list changed listeners that element's properties were changed.
     *
     * @param index Index of element.
     */
    private void fireListElementPropertyChanged(int index) {
        for (ObservableListListener listener : this.listeners) {
            listener.listElementPropertyChanged(this, index);
        }
    }

    /** Notify list changed listeners that one element in the list was replaced by another.
     *
     * @param index Index of the replaced element.
     * @param o The element that was replaced.
     */
    private void fireListElementReplaced(int index, Object o) {
        for (ObservableListListener listener : this.listeners) {
            listener.listElementReplaced(this, index, o);
        }
    }

    /**
     * getDeclaredMethod only finds a method declared on the element's own class, not an inherited
     * one. The first non-null element added is probed. Either outcome marks the probe as done, and
     * once it has found the method every later element is subscribed too.
     */
    private void determinePcs(E e) {
        //check to see if elements are property-change-support
        // if they are, then listen for pcs
        try {
            Method addPcs = e.getClass().getDeclaredMethod("addPropertyChangeListener", PropertyChangeListener.class);
            addPcs.invoke(e, this);
            supportsPcs = true;
            _determinedPcs = true;
        } catch (Exception ee) {
            System.err.println("No such method: " + ee.getMessage());
            _determinedPcs = true;
        }
    }


    @Override
    public boolean add(E e) {
        // Routed through add(int, E) so the probe and the event happen in one place.
        add(size(), e);
        return true;
    }

    @Override
    public void add(int i, E e) {
        if((!this._determinedPcs || this.supportsPcs) && e!=null)
            this.determinePcs(e);

        super.add(i, e);
        this.fireListElementAdded(i, 1);
    }

    @Override
    public boolean addAll(Collection<? extends E> clctn) {
        addAll(size(), clctn);
        return true;
    }

    @Override
    public boolean addAll(int i, Collection<? extends E> clctn) {
        for (E e : clctn)
            if((!this._determinedPcs || this.supportsPcs) && e!=null)
                this.determinePcs(e);
        boolean result = super.addAll(i, clctn);
        // For an empty collection the event still fires, with a length of 0.
        this.fireListElementAdded(i, clctn.size());
        return result;
    }

    @Override
    public void clear() {
        List<E> removed = new ArrayList<E>(this);
        super.clear();
        this.fireListElementRemoved(0, removed);
    }

    @Override
    public boolean remove(Object o) {
            // The index is taken before removal. It is -1 when o is absent, and the event still
            // fires with it.
            int index = indexOf(o);
            boolean result = super.remove(o);
            this.fireListElementRemoved(index, result ? Collections.singletonList((E) o) : Collections.<E>emptyList());
            return result;
    }

    @Override
    public E remove(int i) {
        E item = super.remove(i);
        this.fireListElementRemoved(i, Collections.singletonList(item));
        return item;
    }

    @Override
    public boolean retainAll(Collection<?> clctn) {
        // Removed one at a time through remove(int), so each event names its own index.
        boolean result = false;
        for (int i = size() - 1; i >= 0; i--)
            if (!clctn.contains(get(i))) { remove(i); result = true; }
        return result;
    }

    @Override
    public boolean removeAll(Collection<?> clctn) {
        boolean result = false;
        for (int i = size() - 1; i >= 0; i--)
            if (clctn.contains(get(i))) { remove(i); result = true; }
        return result;
    }

    @Override
    protected void removeRange(int i, int i1) {
        // Unlike the other removals, this fires before the elements are gone.
        this.fireListElementRemoved(i, new ArrayList<E>(subList(i, i1)));
        super.removeRange(i, i1);
    }




    @Override
    public E set(int i, E e) {
        E item = super.set(i, e);
        // The replaced event carries the previous element returned by super.set.
        this.fireListElementReplaced(i, item);
        return item;
    }
    
    /***********************************
    * PropertyChangedListener interface
    ***********************************/

    public void propertyChange(PropertyChangeEvent pce) {
        // indexOf matches by equals, so the first equal element is reported. It reports -1 once
        // the source is no longer in the list.
        this.fireListElementPropertyChanged(this.indexOf(pce.getSource()));
    }

    /**************************
    * Implemented ListInterface
    **************************/

    @Override
    public void addObservableListListener(ObservableListListener ll) {
        listeners.add(ll);
    }

    @Override
    public void removeObservableListListener(ObservableListListener ll) {
        listeners.remove(ll);
    }

    /**
     * True only after the probe found the listener method on an element.
     */
    public boolean supportsElementPropertyChanged() {
        return this.supportsPcs;
    }

}
