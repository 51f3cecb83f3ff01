/*
 * A panel strip with null layout that shows one ColorKey per stop of a ColorMap and places each
 * key at fraction times maxX on every paint. A double click adds a stop and asks for its color,
 * and dragging moves an interior stop between its neighbours. The bar listens to its ColorMap:
 * "set" rebuilds all keys, "entryAdded" appends one and "entryRemoved" drops the current key. It
 * is also registered on its own PropertyChangeSupport, which carries maximumKeys, currentColorKey,
 * colorMap and maxX.
 */
package toolbox.swing.editors.gradientpaint;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Iterator;

import javax.swing.BorderFactory;

import toolbox.swing.colorchooser.AlphaColorChooser;
import toolbox.swing.colorchooser.TrueColor;

public class ColorMapBar extends toolbox.swing.Panel implements MouseMotionListener {

    /**
     * Field initializers run after the superclass constructor, so pcs can still be null when the
     * listener overrides are first called; they check for it.
     */
    private PropertyChangeSupport pcs        = new PropertyChangeSupport(this);
    private transient ColorMap    colorMap;
    private ColorKey           currentKey;
    /**
     * Zero means no limit; formMouseClicked applies a limit only when it is 2 or more.
     */
    private int                maximumKeys = 0;

    /** Creates new form ColorMapBar */
    public ColorMapBar() {
        initComponents();
        pcs.addPropertyChangeListener(this);
    }

    public int getMaximumKeys() {
        return maximumKeys;
    }

    public int getMaxX() {
        // 12 is the key width, so a key at fraction 1 sits flush right: width 412 gives maxX 400
        // and places that key at 400 to 411.
        return super.getWidth() - 12;
    }

    public ColorKey getCurrentColorKey() {
        return currentKey;
    }

    public ColorMap getColorMap() {
        return colorMap;
    }

    public void setMaximumKeys(int n) {
        int old = maximumKeys;
        maximumKeys = n;
        pcs.firePropertyChange("maximumKeys", old, n);
    }

    public void setCurrentColorKey(ColorKey current) {
        ColorKey old = currentKey;
        currentKey = current;
        pcs.firePropertyChange("currentColorKey", old, current);
    }

    public void setColorMap(ColorMap map) {
        ColorMap old = colorMap;
        if(old != null) old.removePropertyChangeListener(this);
        colorMap = map;
        pcs.firePropertyChange("colorMap", old, colorMap);
        // A null map throws NullPointerException here.
        colorMap.addPropertyChangeListener(this);
        populateColorKeys();
    }

    public void populateColorKeys() {
        // All components are dropped, and one key is then added per entry in the set's order.
        removeAll();
        Iterator<MutableEntry<Float, TrueColor>> entries = colorMap.iterator();
        int i=0;
        for(i=0; i < colorMap.size(); i++) {
            MutableEntry<Float, TrueColor> entry = entries.next();
            add(new ColorKey(entry));
        }
        // The old keys are gone, so the first new key becomes current, or none when the map is empty.
        setCurrentColorKey(i != 0 ? (ColorKey)getComponent(0) : null);
    }

    protected void paintChildren(java.awt.Graphics g) {
        for(int i=0; i < getComponentCount(); i++) {
            if(getComponent(i) instanceof ColorKey) {
                ColorKey key = (ColorKey)getComponent(i);
                // Bounds are recomputed on each paint because there is no layout manager; fraction
                // 0.5 with maxX 400 gives x 200.
                key.setBounds((int)(key.getEntry().getKey() * getMaxX()),0,12,12);
            }
        }
        super.paintChildren(g);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        if("set".equals(evt.getPropertyName())) {
            populateColorKeys();
            repaint();
        } else if("entryAdded".equals(evt.getPropertyName())) {
            // The new key is added last; formMouseClicked relies on this to find it.
            add(new ColorKey((MutableEntry)evt.getNewValue()));
            repaint();
        } else if("entryRemoved".equals(evt.getPropertyName())) {
            // The current key is removed, not the key for the event's entry, so callers must make
            // that key current first.
            remove(currentKey);
            repaint();
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        super.addPropertyChangeListener(listener);
        // The listener is registered both with Swing and with the bar's own support, so it
        // receives both kinds of event.
        if(pcs != null) pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        super.removePropertyChangeListener(listener);
        if(pcs != null) pcs.removePropertyChangeListener(listener);
    }

    private void initComponents() {//GEN-BEGIN:initComponents

        setBackground(new java.awt.Color(0, 0, 0));
        setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        setMaximumSize(new java.awt.Dimension(32767, 14));
        setMinimumSize(new java.awt.Dimension(0, 14));
        setPreferredSize(new java.awt.Dimension(423, 14));
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        // Null layout; keys are placed by hand in paintChildren.
        setLayout(null);

    }//GEN-END:initComponents

    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        // The old value is given as 0, so the event does not fire when maxX is 0.
        pcs.firePropertyChange("maxX", 0, getMaxX());
    }//GEN-LAST:event_formComponentResized

    private void formMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
        // The limit counts components, so with maximumKeys 4 and four keys shown, double clicks
        // add nothing.
        if(maximumKeys >= 2 && getComponentCount() >= maximumKeys) return;
        if(evt.getClickCount() == 2) {
            // Click x to fraction, for example x 100 with maxX 400 gives 0.25. A click past maxX
            // gives 1, which the end key already holds.
            float key = Math.min((float)evt.getX() / (float)getMaxX(), 1f);
            // A stop the set already holds is rejected and nothing is added.
            if(!colorMap.add(new MutableEntry<Float, TrueColor>(key, new TrueColor(Color.BLACK)))) return;
            // The map's "entryAdded" event has already appended the key, so the last component is
            // the new stop.
            setCurrentColorKey((ColorKey)getComponent(getComponentCount() - 1));
            TrueColor value = new TrueColor(AlphaColorChooser.createDialog(null, "Chooser color", Color.BLACK));
            // Setting the value notifies both the key and the map, which recolors the key and
            // rebuilds the arrays.
            getCurrentColorKey().getEntry().setValue(value);
        }
    }//GEN-LAST:event_formMouseClicked

    public void mouseDragged(MouseEvent e) {
        ColorKey key = (ColorKey)e.getSource();
        // End stops never move.
        if(key.getEntry().getKey() == 0f || key.getEntry().getKey() == 1f) return;
        float oldValue = key.getEntry().getKey();
        float xA = colorMap.lower(key.getEntry()).getKey();
        float xZ = colorMap.higher(key.getEntry()).getKey();
        // The key-local x becomes a fraction, centring the key on the cursor. For key 0.5, maxX
        // 400 and x 10, the result is (200 - 6 + 10) / 400 = 0.51.
        float x = (key.getEntry().getKey()*getMaxX() - key.getWidth()/2 + e.getX()) / getMaxX();
        // A position at or past either neighbour keeps the old key, so stops never cross or meet.
        float newX = x <= xA ? oldValue : x;
        newX = newX >= xZ ? oldValue : newX;
        key.getEntry().setKey(newX);
        repaint();
    }

    public void mouseMoved(MouseEvent e) {
    }

}
