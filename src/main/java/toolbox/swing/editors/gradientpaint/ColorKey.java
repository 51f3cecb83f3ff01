/*
 * A 12-pixel square label that marks one stop of a ColorMap inside a ColorMapBar, filled with the
 * entry's opaque color and kept current by listening to the entry. A left press makes it the bar's
 * current key, a right click removes an interior stop, and drags are passed to the bar, which
 * moves the stop. Its parent must be a ColorMapBar, since each handler casts getParent().
 */
package toolbox.swing.editors.gradientpaint;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

import toolbox.swing.colorchooser.TrueColor;

public final class ColorKey extends JLabel implements PropertyChangeListener {

    private MutableEntry<Float, TrueColor> entry;

    /** Creates new form ColorKey */
    public ColorKey() {
        // With a null entry no background is set until setEntry is called with an entry.
        this(null);
    }

    public ColorKey(MutableEntry<Float, TrueColor> e) {
        initComponents();
        setEntry(e);
    }

    public MutableEntry<Float, TrueColor> getEntry() {
        return entry;
    }

    public void setEntry(MutableEntry<Float, TrueColor> e) {
        MutableEntry<Float, TrueColor> old = entry;
        entry = e;
        firePropertyChange("entry", old, e);
        if(entry != null) {
            entry.addPropertyChangeListener(this);
            setBackground(entry.getValue().getOpaqueColor());
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // The color is read from the held entry, not from the event.
        if(evt.getSource() instanceof MutableEntry) {
            setBackground(entry.getValue().getOpaqueColor());
            System.err.println(evt.getPropertyName());
        }
    }

    private void initComponents() {//GEN-BEGIN:initComponents

        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        setMaximumSize(new java.awt.Dimension(12, 12));
        setMinimumSize(new java.awt.Dimension(12, 12));
        setOpaque(true);
        setPreferredSize(new java.awt.Dimension(12, 12));
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }
        });
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                formMouseDragged(evt);
            }
        });

    }//GEN-END:initComponents

    /**
     * The event is rebuilt with this key as its source and key-local x and y.
     * ColorMapBar.mouseDragged casts the source to ColorKey and measures x from the key's left
     * edge.
     */
    private void formMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseDragged
        ((ColorMapBar)getParent()).mouseDragged(new MouseEvent(this, MouseEvent.MOUSE_DRAGGED, 0, 0, evt.getX(), evt.getY(),0, false));
    }//GEN-LAST:event_formMouseDragged

    private void formMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
        // Stops at 0 and 1 are the gradient ends and cannot be removed.
        if(evt.getButton() == MouseEvent.BUTTON3 && entry.getKey() != 0 && entry.getKey() != 1) {
            ColorMapBar parent = (ColorMapBar)getParent();
            // This key is made current first because the bar's "entryRemoved" handler, run during
            // remove, takes out the current key.
            parent.setCurrentColorKey(this);
            parent.getColorMap().remove(entry);
            parent.remove(this);
            // The first remaining component becomes current; the cast assumes the bar holds only
            // ColorKeys.
            parent.setCurrentColorKey((ColorKey)parent.getComponent(0));
        }
    }//GEN-LAST:event_formMouseClicked

    private void formMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMousePressed
        if(evt.getButton() == MouseEvent.BUTTON1) ((ColorMapBar)getParent()).setCurrentColorKey(this);
    }//GEN-LAST:event_formMousePressed


}
