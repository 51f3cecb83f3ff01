/*
 * Lays out a container by giving every visible child the same rectangle, the area inside the
 * layout's insets plus the container's own, so the children stack over one another. Hidden
 * children keep their old bounds. Preferred and minimum size are a fixed 100 by 100 whatever the
 * children or insets.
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
 * Places every visible component over the whole container area.
 */
public class OverlayLayout implements Serializable, LayoutManager  {


    private PropertyChangeSupport pcs;
    private Insets insets;
    /**
     * Rebuilt on each layout pass from the current container size.
     */
    private Rectangle canvas;

    public OverlayLayout() {
        super();
        pcs = new PropertyChangeSupport(this);
        insets = new Insets(0,0,0,0);
    }


    public Insets getInsets() {
        return insets;
    }
    
    /**
     * Sums the layout's and the container's insets side by side into a new Insets.
     */
    public Insets getInsets(Container parent) {
        Insets i = parent.getInsets();
        return new Insets(insets.top + i.top , insets.left + i.left, insets.bottom + i.bottom, insets.right + i.right);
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
    @Override
    public Dimension preferredLayoutSize(Container parent) {

        Insets i = getInsets(parent);
        return new Dimension(100,100);

    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {

        Insets i = getInsets(parent);
        return new Dimension(100, 100);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets i = getInsets(parent);
        canvas = new Rectangle(i.left, i.top, parent.getWidth() - i.left - i.right, parent.getHeight() - i.top - i.bottom);

        // Swing paints children from the last index to the first, so among overlapping children
        // the one at index 0 is drawn on top.
        for(Component comp : parent.getComponents()) {
            if(comp.isVisible()) {
                comp.setBounds(canvas);
            }
        }
    }

}
