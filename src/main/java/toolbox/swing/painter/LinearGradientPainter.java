/*
 * Keeps a LinearGradientPaint as the source of fractions and colors, and mirrors it into a sorted
 * set of editable fraction-to-color entries so that stops can be changed one at a time. Edits to
 * entries are relayed to the painter, as are adds and removes on the set made outside the quiet
 * refill in updateColorMap. The painter then rebuilds the paint from the set, installs it and
 * rebuilds the set from the new paint. paint computes the start and end points from the compass
 * direction and the component's inner area, and uses the stored points only in USER direction.
 */
package toolbox.swing.painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.Icon;

import toolbox.objects.GlyphIcon_old;
import toolbox.objects.MutableEntry;
import toolbox.swing.colorchooser.TrueColor;

/**
 * Paints a linear gradient across the component. It exposes a Direction
 * enumerated property that decides where the gradient starts and ends.
 */
public class LinearGradientPainter extends AbstractPainter implements PropertyChangeListener
{

    /**
     * A sorted set of stop entries that relays its own add and remove events, and the property
     * events of the entries it holds, to the listener given at construction.
     */
    public static class DynamicTreeSet extends TreeSet<MutableEntry<Float,TrueColor>> implements PropertyChangeListener
    {
        private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
        /**
         * When true, add still registers for entry events but does not announce the new entry.
         * updateColorMap sets it while refilling, which keeps the painter from being called back
         * mid-rebuild.
         */
        private boolean quietAdd = false;

        public DynamicTreeSet(PropertyChangeListener l)
        {
            addPropertyChangeListener(l);
        }

        /**
         * Registers for the entry's own events, so edits to its fraction or color are forwarded
         * through propertyChange.
         */
        @Override
        public boolean add(MutableEntry<Float, TrueColor> e) 
        {
            boolean value = super.add(e);
            e.addPropertyChangeListener(this);
            if(!quietAdd)
                pcs.firePropertyChange("entryAdded", null, e);
            return value;
        }

        /**
         * The argument must be a MutableEntry because it is cast before removal. The set stops
         * listening to it before it leaves the set.
         */
        @Override
        public boolean remove(Object o) 
        {
            MutableEntry<Float,TrueColor> item = (MutableEntry<Float,TrueColor>)o;
            item.removePropertyChangeListener(this);
            boolean value = super.remove(item);
            pcs.firePropertyChange("entryRemoved", null, o);
            return value;
        }

        /**
         * Re-fires the entry's event unchanged to this set's listeners, so the painter receives
         * entry edits as if they came from the set.
         */
        @Override
        public final void propertyChange(PropertyChangeEvent evt)
        {
            pcs.firePropertyChange(evt);
        }

        public final void addPropertyChangeListener(PropertyChangeListener listener)
        {
            pcs.addPropertyChangeListener (listener);
        }

        public final void removePropertyChangeListener(PropertyChangeListener listener)
        {
            pcs.removePropertyChangeListener (listener);
        }

    }

    public static enum Direction
    {

        /**
         * Each constant carries the character code that getIcon draws. USER makes paint use the
         * gradient's own start and end points.
         */
        NORTH(207), NORTHEAST(210), EAST(206), SOUTHEAST(212), SOUTH(208), SOUTHWEST(211), WEST(205), NORTHWEST(209), USER(146);
        private int value;

        private Direction(int v)
        {
            value = v;
        }

        /**
         * Builds a new icon on every call from a 16-point Wingdings font, this constant's code and
         * black.
         */
        public Icon getIcon()
        {
            return new GlyphIcon_old(new Font("Wingdings", Font.PLAIN, 16), value, Color.BLACK);
        }
    };
    /**
     * A near-white and a slightly darker grey, placed at fractions 0 and 1 by DEFAULT_STOPS and
     * used by the no-argument constructor.
     */
    private static Color[] DEFAULT_COLORS =
    {
        new Color(240, 240, 245),
        new Color(200, 200, 205)
    };
    private static float[] DEFAULT_STOPS =
    {
        0.0f, 1.0f
    };

    /**
     * Chooses how paint places the gradient's start and end points.
     */
    private Direction direction;
    /**
     * An editable mirror of the gradient's stops, kept in step by updateColorMap.
     */
    private DynamicTreeSet colorMap;
    /**
     * Supplies the fractions and colors for painting. Its start and end points matter only in USER
     * direction.
     */
    private LinearGradientPaint gradient;

    public LinearGradientPainter()
    {
        this(DEFAULT_COLORS, DEFAULT_STOPS, Direction.SOUTH);
    }

    /**
     * fractions and colors must satisfy LinearGradientPaint: equal lengths, at least two stops and
     * ascending fractions within 0..1, or the constructor throws.
     */
    public LinearGradientPainter(Color[] colors, float[] fractions, Direction dir)
    {
        direction = dir;
        gradient = new LinearGradientPaint(new Point(0, 0), new Point(1, 0), fractions, colors);
        //<editor-fold defaultstate="collapsed" desc="init color map">
        colorMap = new DynamicTreeSet(this);
        // colorMap must exist before this call. The painter is already its listener, so later
        // entry edits reach propertyChange.
        updateColorMap();
        //</editor-fold>
    }

    //<editor-fold defaultstate="collapsed" desc="getters">
    public Direction getDirection()
    {
        return direction;
    }

    public DynamicTreeSet getColorMap()
    {
        return colorMap;
    }

    public LinearGradientPaint getGradient()
    {
        return gradient;
    }
    //</editor-fold>

    private void updateGradient()
    {
        // Arrays follow ascending fraction order, which the paint constructor checks. Entries are
        // sorted afresh, since an edited key does not move its entry within the set.
        List<MutableEntry<Float, TrueColor>> sorted = new ArrayList<MutableEntry<Float, TrueColor>>(colorMap);
        Collections.sort(sorted);
        Iterator<MutableEntry<Float, TrueColor>> entries = sorted.iterator();
        Color[] colors = new Color[colorMap.size()];
        float[] fractions = new float[colorMap.size()];
        for (int i = 0; i < colorMap.size(); i++)
        {
            MutableEntry<Float, TrueColor> entry = entries.next();
            fractions[i] = entry.getKey();
            colors[i] = entry.getValue();
        }
        // setGradient fires "gradient" and then refills colorMap with fresh entries, so entry
        // objects held from before this call no longer belong to the set.
        setGradient(new LinearGradientPaint(new Point(0, 0), new Point(1, 0), fractions, colors));
    }

    //<editor-fold defaultstate="collapsed" desc="Map generation">
    public final void updateColorMap()
    {
        // Detaches the set from the old entries first, because clear() drops them without going
        // through remove, and they would otherwise keep forwarding edits.
        for (MutableEntry<Float, TrueColor> old : colorMap) old.removePropertyChangeListener(colorMap);
        colorMap.clear();
        // Quiet mode keeps the refill from firing entryAdded. Otherwise the painter would re-enter
        // updateGradient while the set is still being filled.
        colorMap.quietAdd = true;

        for (int i = 0; i < gradient.getColors().length; i++)
        {
            // Stops are copied in the paint's order, with each color wrapped as a TrueColor.
            colorMap.add(new MutableEntry<Float, TrueColor>(gradient.getFractions()[i], new TrueColor(gradient.getColors()[i])));
        }
        colorMap.quietAdd = false;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="setters">
    public void setDirection(Direction d)
    {
        Direction old = direction;
        direction = d;
        // Only records and announces the new direction; paint reads it on the next repaint.
        pcs.firePropertyChange("direction", old, d);
    }

    public void setGradient(LinearGradientPaint g)
    {
        // A null gradient is ignored and no event fires.
        if (g == null)
        {
            return;
        }
        LinearGradientPaint old = gradient;
        gradient = g;
        pcs.firePropertyChange("gradient", old, g);
        // The refill runs after the event, so listeners of "gradient" see the new paint while
        // colorMap still holds the old entries.
        updateColorMap();
    }
    //</editor-fold>

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // With fewer than two entries no gradient is built, because LinearGradientPaint needs at
        // least two colors. The current paint stays in place until a second stop exists.
        if (colorMap.size() >= 2)
        {
            updateGradient();
        }
    }

    @Override
    public void paint(Component component, Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        // The composite in effect on entry is put back after the fill.
        Composite ogc = g2.getComposite();

        Insets insets = getInsets(component);
        int w = component.getWidth() - insets.left - insets.right;
        int h = component.getHeight() - insets.top - insets.bottom;

        Point2D pointA = null;
        Point2D pointB = null;

        // pointA holds fraction 0, pointB fraction 1. Points are measured from the inner area and
        // then shifted by the insets to match the fill. Example, no insets, w=100, h=40, NORTHEAST:
        // from (0,40) to (100,0).
        switch (direction)
        {
            case NORTH:
                pointA = new Point(0, h);
                pointB = new Point(0, 0);
                break;

            case NORTHWEST:
                pointA = new Point(w, h);
                pointB = new Point(0, 0);
                break;

            case WEST:
                pointA = new Point(w, 0);
                pointB = new Point(0, 0);
                break;

            case SOUTHWEST:
                pointA = new Point(w, 0);
                pointB = new Point(0, h);
                break;

            case SOUTH:
                pointA = new Point(0, 0);
                pointB = new Point(0, h);
                break;

            case SOUTHEAST:
                pointA = new Point(0, 0);
                pointB = new Point(w, h);
                break;

            case EAST:
                pointA = new Point(0, 0);
                pointB = new Point(w, 0);
                break;

            case NORTHEAST:
                pointA = new Point(0, h);
                pointB = new Point(w, 0);
                break;

            default:
                // USER takes the stored paint's points as they are, in component coordinates.
                // Gradients built by this class run from (0,0) to (1,0).
                pointA = getGradient().getStartPoint();
                pointB = getGradient().getEndPoint();
                break;
        }

        // Only compass directions are shifted. For example, with insets left 5 and top 3, w=100,
        // h=40 and SOUTHWEST, A moves from (100,0) to (105,3) and B from (0,40) to (5,43).
        if (direction != Direction.USER)
        {
            pointA.setLocation(pointA.getX() + insets.left, pointA.getY() + insets.top);
            pointB.setLocation(pointB.getX() + insets.left, pointB.getY() + insets.top);
        }
        // Builds a new paint on each call from the computed points and the stored fractions and
        // colors; the stored gradient itself is not changed.
        g2.setPaint(new LinearGradientPaint(pointA, pointB, getGradient().getFractions(), getGradient().getColors()));
        g2.fillRect(insets.left, insets.top, w, h);

        g2.setComposite(ogc);
    }
}
