package toolbox.swing.painter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * AbstractPainter is a JComponent so that it can be added to Java containers. It does not
 * handle mouse input; its work is done by paint(Component, Graphics), which paints onto
 * the given component.
 * 
 * There is a single PropertyChangeSupport for all properties.
 */
public abstract class AbstractPainter extends JComponent implements Serializable
{
    /**
     * The PropertyChangeSupport used to notify listeners of property changes.
     */
    protected PropertyChangeSupport pcs;

    /**
     * Create and set up a painter with preferred size 200, 80 and a GridLayout. The
     * painter is neither opaque nor double buffered.
     */
    public AbstractPainter()
    {
        super();
        // Every subclass setter fires through this one support object. The listener methods below
        // are routed here, so registered listeners hear those events but not the ones JComponent
        // fires through its own support.
        pcs = new PropertyChangeSupport(this);
        setPreferredSize(new Dimension(200, 80));
        setLayout(new java.awt.GridLayout());
        // Not opaque, so Swing does not expect this component to fill its bounds, and whatever
        // lies behind shows through unpainted areas.
        setOpaque(false);
        setDoubleBuffered(false);
    }

    /**
     * Get the Insets for @comp if it is a Container. If not a Container, return Insets
     * with all zeros.
     * 
     * @param comp
     *            the target component.
     * @return the Insets of this component
     */
    public Insets getInsets(Component comp)
    {
        // A non-Container has no insets, so painters fill the component's full width and height.
        return comp instanceof Container ? ((Container) comp).getInsets() : new Insets(0,
                0, 0, 0);
    }

    /**
     * This is the basic workhorse method. The Graphics object is from a component that or
     * one of its parents contains this child component. Do not assume that this component
     * bounds have been set. Only assume that @comp has been set.
     * 
     * @param comp
     *            the parent component
     * @param g
     *            the Graphics context to be used.
     */
    public abstract void paint(Component comp, Graphics g);

    /**
     * This implementation is final and the abstract paint() method is called if isVisible
     * returns true.
     * 
     * @param g
     *            the graphics object to be used to do the painting.
     */
    @Override
    public final void paint(Graphics g)
    {
        // The body and border are drawn first, so the painter's output lands on top. Children
        // are left to paint(Component, Graphics): a composite paints them there, and the Swing
        // child pass would paint them a second time.
        paintComponent(g);
        paintBorder(g);

        // This painter itself is passed as the target, so its own size and insets decide the
        // painted area.
        if (isVisible())
            paint(this, g);
    }

    /**
     * Add an PropertyChangeListener
     * 
     * @param listener
     *            the listener.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        pcs.addPropertyChangeListener(listener);
    }

    /**
     * Remove an existing PropertyChangeListener
     * 
     * @param listener
     *            the listener.
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        pcs.removePropertyChangeListener(listener);
    }

    /**
     * Add an PropertyChangeListener for a specific property.
     * 
     * @param propName
     *            the property name.
     * @param listener
     *            the listener.
     */
    @Override
    public void addPropertyChangeListener(String propName,
            PropertyChangeListener listener)
    {
        pcs.addPropertyChangeListener(propName, listener);
    }

    /**
     * Remove an existing PropertyChangeListener
     * 
     * @param propName
     *            the property name
     * @param listener
     *            the listener.
     */
    @Override
    public void removePropertyChangeListener(String propName,
            PropertyChangeListener listener)
    {
        pcs.removePropertyChangeListener(propName, listener);
    }

    @Override
    public PropertyChangeListener[] getPropertyChangeListeners()
    {
        return pcs.getPropertyChangeListeners();
    }

    @Override
    public PropertyChangeListener[] getPropertyChangeListeners(String propname)
    {
        return pcs.getPropertyChangeListeners(propname);
    }
}
