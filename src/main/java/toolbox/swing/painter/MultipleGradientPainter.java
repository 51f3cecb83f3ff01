/*
 * Fills a component's inner area with a linear or radial gradient, built on every paint from
 * parallel arrays of fractions and colors, two control points, a style and a cycle pattern. Each
 * setter stores its value and fires an event under one of the PROPERTY_ names through the
 * inherited pcs support. Fractions and colors are not checked when set; paint builds the Java2D
 * paint, whose constructor throws on invalid stops.
 */
package toolbox.swing.painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.Point;
import java.awt.RadialGradientPaint;

import toolbox.swing.editors.EnumPropertyEditor;

/**
 * A painter that can be used to paint a rectangular area with a linear or
 * radial gradient and any number of stops according to a fraction vector
 */
public class MultipleGradientPainter extends AbstractPainter
{

    //<editor-fold defaultstate="collapsed" desc="inner classes">
    public static class StylePropertyEditor extends EnumPropertyEditor<GradientType>
    {

        /**
         * Editor for the style property, built over the GradientType constants.
         */
        public StylePropertyEditor()
        {
            super(GradientType.class);
        }
    }

    public static class PatternPropertyEditor extends EnumPropertyEditor<MultipleGradientPaint.CycleMethod>
    {

        /**
         * Editor for the pattern property, built over the CycleMethod constants.
         */
        public PatternPropertyEditor()
        {
            super(MultipleGradientPaint.CycleMethod.class);
        }
    }

    public static enum GradientType
    {

        LINEAR, RADIAL
    };
    /**
     * Typed as raw Enum so they can be passed straight to setStyle and setPattern. paint compares
     * style with LINEAR by identity.
     */
    public static final Enum<? extends Enum> LINEAR = GradientType.LINEAR;
    public static final Enum<? extends Enum> RADIAL = GradientType.RADIAL;
    public static final Enum<? extends Enum> NO_CYCLE = MultipleGradientPaint.CycleMethod.NO_CYCLE;
    public static final Enum<? extends Enum> REFLECT = MultipleGradientPaint.CycleMethod.REFLECT;
    public static final Enum<? extends Enum> REPEAT = MultipleGradientPaint.CycleMethod.REPEAT;
    /**
     * Event names fired by the matching setters. Both point setters share PROPERTY_POINTS.
     */
    public final static String PROPERTY_COLORS = "colors";
    public final static String PROPERTY_FRACTIONS = "fractions";
    public final static String PROPERTY_PATTERN = "pattern";
    public final static String PROPERTY_STYLE = "style";    
    public final static String PROPERTY_POINTS = "points"; 
    //</editor-fold>    
    //<editor-fold desc="instance fields" defaultstate="collapsed">
    private float[] fractions;
    private Color[] colors;
    private Point[] points; 
    /**
     * Any value other than LINEAR paints a radial gradient.
     */
    private Enum style;
    /**
     * Must be a MultipleGradientPaint.CycleMethod constant, because paint casts it and otherwise
     * throws ClassCastException.
     */
    private Enum pattern;    
    //</editor-fold> 
    //<editor-fold desc="constructors" defaultstate="collapsed">

    public MultipleGradientPainter()
    {
        // The default runs from a fully transparent light grey to opaque black, between (0,0) and
        // (1,0), without cycling.
        colors = new Color[] 
        { 
            new Color(240, 240, 245, 0), 
            new Color(0, 0, 0, 255)
        };
        fractions = new float[] {0.0f, 1.0f};
        points = new Point[]{new Point(0,0),new Point(1,0)};
        style = LINEAR;
        pattern = NO_CYCLE;
    }

    /**
     * The arrays are stored as given, not copied, so later changes to them show on the next paint.
     * The points default to (0,0) and (1,0).
     */
    public MultipleGradientPainter(Color[] colors, float[] fractions, Enum<? extends Enum> style, Enum<? extends Enum> pattern)
    {
        this.colors = colors;
        this.fractions = fractions;
        this.style = style;
        this.pattern = pattern;
        this.points = new Point[]{new Point(0,0),new Point(1,0)};
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="getters">

    public float[] getFractions()
    {
        return fractions;
    }

    public Color[] getColors()
    {
        return colors;
    }  
    
    /**
     * Returns the live array, where index 0 is point A and index 1 is point B.
     */
    public Point[] getPoints()
    {
        return points;
    }
    
    public Point getPointA()
    {
        return points[0];
    }
    
    public Point getPointB()
    {
        return points[1];
    }
    
    public Enum getStyle()
    {
        return style;
    }

    public Enum getPattern()
    {
        return pattern;
    }
    //</editor-fold>  
    //<editor-fold defaultstate="collapsed" desc="setters">   
    
    public void setPointA(Point p)
    {
        // A point equal to B is refused without an event. Equal end points make
        // LinearGradientPaint throw and would give a radial radius of zero.
        if(p.equals(points[1]))return;
        Point oldValue = points[0]; 
        points[0] = p;      
        // The event carries the single old and new point, not the array.
        pcs.firePropertyChange(PROPERTY_POINTS, oldValue, points[0]);
        
    }
    
    public void setPointB(Point p)
    {
        if(p.equals(points[0]))return;
        Point oldValue = points[1]; 
        points[1] = p;
        pcs.firePropertyChange(PROPERTY_POINTS, oldValue, points[1]);
    }
    
    public void setStyle(Enum value)
    {
        Enum oldValue = style;
        style = value;
        pcs.firePropertyChange(PROPERTY_STYLE, oldValue, style);
    }

    public void setPattern(Enum value)
    {
        Enum oldValue = pattern;
        pattern = value;
        pcs.firePropertyChange(PROPERTY_PATTERN, oldValue, pattern);
    }

    /**
     * Setting the same array again fires nothing: PropertyChangeSupport skips equal old and new
     * values, and arrays compare by identity.
     */
    public void setColors(Color[] value)
    {
        Color[] oldValue = colors;
        colors = value;
        pcs.firePropertyChange(PROPERTY_COLORS, oldValue, colors);
    }

    public void setFractions(float[] newFractions)
    {
        float[] oldValue = fractions;
        fractions = newFractions;
        pcs.firePropertyChange(PROPERTY_FRACTIONS, oldValue, fractions);
    }
    //</editor-fold>

    @Override
    public void paint(Component component, Graphics g)
    {
        // Points are not shifted by the insets. They stay in component coordinates while the fill
        // covers only the inner area.
        Insets insets = getInsets(component);
        int w = component.getWidth() - insets.left - insets.right;
        int h = component.getHeight() - insets.top - insets.bottom;

        Graphics2D g2 = (Graphics2D) g;
        Composite ogc = g2.getComposite();

        Point pointA = null;
        Point pointB = null;

        
        pointA = points[0];
        pointB = points[1];

        MultipleGradientPaint.CycleMethod cycle = (MultipleGradientPaint.CycleMethod) pattern;
        // Radial example: A at (10,10) and B at (40,50) give a circle centred on A with radius 50,
        // with the fractions running outward from the centre.
        g2.setPaint(style == LINEAR ? new LinearGradientPaint(pointA, pointB, fractions, colors, cycle) : new RadialGradientPaint(pointA, (float)pointA.distance(pointB), fractions, colors, cycle));
        g2.fillRect(insets.left, insets.top, w, h);

        // Only the composite is restored afterwards.
        g2.setComposite(ogc);
    }
}
