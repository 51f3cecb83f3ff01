package toolbox.swing.painter;

import java.awt.Component;
import java.awt.Graphics;

/**
 * DelegatePainter is an Abstract painter whose paint() method merely delegates this task
 * to another AbstractPainter (or null).
 */
public class DelegatePainter extends AbstractPainter
{
    private AbstractPainter painter;

    /**
     * Create a DelegatePainter that delegates to a null painter.
     */
    public DelegatePainter()
    {
        painter = null;
    }

    /**
     * @return the current painter being used.
     */
    public AbstractPainter getPainter()
    {
        return painter;
    }

    /**
     * Set the new painter to be used for paint() calls.
     * 
     * @param value
     *            the new painter value.
     */
    public void setPainter(AbstractPainter value)
    {
        AbstractPainter old = painter;
        painter = value;
        // Setting the same non-null painter again fires no event, since PropertyChangeSupport
        // skips equal old and new values.
        pcs.firePropertyChange("painter", old, value);
    }

    /**
     * Pass the request off to our own private painter.
     * 
     * @param c
     *            target component.
     * @param g
     *            the Graphics object to be used.
     */
    @Override
    public void paint(Component c, Graphics g)
    {
        // With no painter set, nothing is drawn. The target is passed through, so the delegate
        // paints the target's area, not this painter's.
        if (painter != null)
            painter.paint(c, g);
    }
}
