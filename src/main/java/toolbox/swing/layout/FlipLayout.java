/*
 * Lays out a container by stretching the child at the selected index over the area inside the
 * combined insets and hiding every other child. The selected index and the extra insets are bean
 * properties reported to listeners. layoutContainer remembers the container it laid out, so a
 * later setSelectedIndex re-lays that container at once; before the first layout pass a new index
 * waits for the next pass.
 */
package toolbox.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/*
 * Shows only the component at the selected index, stretched over the container.
 */
public class FlipLayout implements Serializable, LayoutManager {


    private PropertyChangeSupport pcs;
    private Insets insets;
    private int selectedIndex;
    /**
     * Null until layoutContainer first runs.
     */
    private Container parent;

    public FlipLayout() {
        super();
        pcs = new PropertyChangeSupport(this);
        insets = new Insets(0, 0, 0, 0);
    }


    public Insets getInsets() {
        return insets;
    }
    
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int value) {
        int old = selectedIndex;
        this.selectedIndex = value;
        pcs.firePropertyChange("selectedIndex", old, value);
        if(parent != null) {
            layoutContainer(parent);
        }
    }
    
    public void setInsets(Insets value) {
        Insets oldValue = insets;
        this.insets = value;
        pcs.firePropertyChange("insets", oldValue, insets);
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }


    @Override
    public void addLayoutComponent(String name, Component comp) {

    }


    @Override
    public void removeLayoutComponent(Component comp) {

    }

    /**
     * Adds the layout's insets to the container's own, side by side; a layout left inset of 4 with
     * a border left inset of 2 gives 6.
     */
    public Insets getInsets(Container parent) {
        Insets i = parent.getInsets();
        return new Insets(insets.top + i.top , insets.left + i.left, insets.bottom + i.bottom, insets.right + i.right);
    }
    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Insets i = getInsets(parent);

        int maxWidth = 0;
        int maxHeight = 0;

        // Hidden children count too, so the preferred size, such as 100x80 for children of 100x20
        // and 40x80, does not change when the selection flips.
        for(Component comp : parent.getComponents()) {
            Dimension preferred = comp.getPreferredSize();
            maxWidth = maxWidth > preferred.width ? maxWidth : preferred.width;
            maxHeight = maxHeight > preferred.height ? maxHeight : preferred.height;
        }


        maxWidth += i.left  + i.right;
        maxHeight += i.bottom + i.top ;

        return new Dimension(maxWidth, maxHeight);

    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {

        Insets i = getInsets(parent);

        // Minimum size is only the insets, so the container may shrink the shown child to nothing.
        return new Dimension(i.left + i.right, i.top + i.bottom);
    }

    @Override
    public void layoutContainer(Container container) {
        this.parent = container;
        int N = container.getComponentCount();
        
        // An out-of-range index, or no children at all, returns before any visibility change, so
        // the child shown before stays shown.
        if(selectedIndex < 0 || selectedIndex >= N) {
            return;
        }


        Insets i = getInsets(container);

        Rectangle canvas = new Rectangle(i.left, i.top, container.getWidth() - i.left - i.right, container.getHeight() - i.top - i.bottom);
        parent.getComponent(selectedIndex).setBounds(canvas);
        for(int j = 0 ; j < parent.getComponentCount(); j++) {
            parent.getComponent(j).setVisible(j == selectedIndex);
        }

    }

}
