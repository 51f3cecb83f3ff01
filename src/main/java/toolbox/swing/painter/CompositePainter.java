package toolbox.swing.painter;

import java.awt.Component;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import toolbox.swing.layout.OverlayLayout;

/**
 * Allows multiple Painter classes to be composed (painted on top of each other). This
 * class can layout its components with an OverlayLayout or can delegate that function to
 * the calling class.
 */
public class CompositePainter extends AbstractPainter implements PropertyChangeListener
{
    /**
     * Create a default composite painter.
     */
    public CompositePainter()
    {
        // With OverlayLayout, paint() lets each child draw straight onto the target. Any other
        // layout switches paint() to laying out and painting the children.
        setLayout(new toolbox.swing.layout.OverlayLayout());
    }

    /**
     * Add a new child component. Only AbstractPainters are accepted; this is added as
     * their PropertyChangeListener.
     * 
     * @param comp
     *            the child component.
     * @return the child if accepted, else null.
     */
    @Override
    public Component add(Component comp)
    {
        // do not add if component is not an abstract painter.
        if (!(comp instanceof AbstractPainter))
            return null;

        ((AbstractPainter) comp).addPropertyChangeListener(this);
        // The child now reports its property changes to this painter. remove() detaches it to stop
        // the forwarding.
        return super.add(comp);
    }

    /**
     * Remove an existing child component. Remove this from the PropertyChangeListener list
     * if appropriate.
     * 
     * @param comp
     *            the child component.
     */
    @Override
    public void remove(Component comp)
    {
        if (comp instanceof AbstractPainter)
            ((AbstractPainter) comp).removePropertyChangeListener(this);
        super.remove(comp);
    }

    /**
     * Have each child paint. Note that this super class itself does no painting.
     * 
     * @param c
     *            the component where we think we will be painted.
     * @param g
     *            the Graphics object to be used.
     */
    @Override
    public void paint(Component c, Graphics g)
    {
        if (getLayout() instanceof OverlayLayout)
        {
            // Each child AbstractPainter paints directly onto the target component
            for (int i = 0; i < getComponentCount(); i++)
            {
                // Children paint in index order, so later children cover earlier ones.
                if (getComponent(i) instanceof AbstractPainter)
                    ((AbstractPainter) getComponent(i)).paint(c, g);
            }
        }
        else
        {
            // case: child not managed. Arrange sizes for the layout then paint.
            setSize(c.getSize());
            // This painter is resized to the target first, so the layout gives the children bounds
            // that match it before paintChildren draws them.
            this.doLayout();
            paintChildren(g);
        }
    }

    /**
     * A property change event was received from a child. React by firing your own event
     * then doing a repaint()
     * 
     * @param evt
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // The child's event is re-fired unchanged, so its source is still the child.
        pcs.firePropertyChange(evt); // forwards event
        repaint();
    }
}
