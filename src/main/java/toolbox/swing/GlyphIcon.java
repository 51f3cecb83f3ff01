package toolbox.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import toolbox.objects.GlyphReference;

/**
 * An Icon-style component which displays a glyph instead of a pixel-based image.
 * This is intended to be used to allow things like drawing icons for menu items
 * from fonts like Wingdings.  However, another nice use is drawing non-raster icons
 * from a free font like Font Awesome.
 */
@Deprecated
public class GlyphIcon extends JLabel implements Serializable, Icon
{
    /**
     * Define alignment / orientation enum values
     */
    public static Object[] HAlignmentEnumValues = {
        "TRAILING", new Integer(SwingConstants.TRAILING), "javax.swing.SwingConstants.TRAILING",
        "RIGHT", new Integer(SwingConstants.RIGHT), "javax.swing.SwingConstants.RIGHT",
        "LEFT", new Integer(SwingConstants.LEFT), "javax.swing.SwingConstants.LEFT",
        "LEADING", new Integer(SwingConstants.LEADING), "javax.swing.SwingConstants.LEADING",
        "CENTER", new Integer(SwingConstants.CENTER), "javax.swing.SwingConstants.CENTER",
    };
    public static Object[] VAlignmentEnumValues = {
        "TOP", new Integer(SwingConstants.TOP), "javax.swing.SwingConstants.TOP",
        "CENTER", new Integer(SwingConstants.CENTER), "javax.swing.SwingConstants.CENTER",
        "BOTTOM", new Integer(SwingConstants.BOTTOM), "javax.swing.SwingConstants.BOTTOM",
    };
    
    private PropertyChangeSupport   pcs;
    private GlyphVector             glyphVector;
    private GlyphReference          glyph;
    private Color                   color; 
    
    
    /**
     * Create a GlyphIcon object showing a default Wingdings glyph
     */
    public GlyphIcon()
    {
        // 153 is passed as a glyph index within the font, not as a character code.
        this(new Font("Wingdings", Font.PLAIN, 18), 153, Color.BLACK);
    }
    
    /**
     * Create a GlyphIcon object for the specified Glyph reference
     * @param g GlyphReference object from which to draw
     */
    public GlyphIcon(GlyphReference g)
    {
        // g must not be null. Its font and number are copied into a new GlyphReference.
        this(g.getFont(), g.getGlyphNumber(), Color.BLACK);
    }
    
    /**
     * Create a GlyphIcon object for the specified Glyph reference
     * @param font          The Font to use when drawing the glyph
     * @param index         The index of the glyph within the font
     * @param c             The Color in which to draw the glyph
     */
    public GlyphIcon(Font font, int index, Color c)
    {
        pcs = new PropertyChangeSupport(this);
        color = c;
        setGlyph(new GlyphReference(font, index));
        // The label uses itself as its icon, so paintIcon below draws the glyph wherever JLabel
        // places the icon.
        setIcon(this);
    }
    
    /**
     * Get the color in which the glyph will be drawn
     * @return  The Color in which the glyph will be drawn
     */
    public Color getColor()
    {
        return color;
    }
    
    /**
     * Get the glyph reference represented by this icon
     * @return  The glyph reference represented by this icon
     */
    public GlyphReference getGlyph()
    {
        return glyph;
    }
    
    /**
     * Set the color in which the glyph will be drawn
     * @param value Set the color in which the glyph will be drawn
     */
    public void setColor(Color value)
    {
        Color oldValue = color;
        color = value;
        pcs.firePropertyChange("color", oldValue, color);
        repaint();
    }
    
    /**
     * Set the glyph reference represented by this icon
     * @param value The glyph reference to be represented by this icon
     */
    public void setGlyph(GlyphReference value)
    {
        GlyphReference oldValue = glyph;
        glyph = value;
        // The vector is built once per glyph with an identity transform, antialiasing on and
        // fractional metrics off. Sizing and painting reuse it. A null glyph leaves it null, and
        // those methods test glyph first.
        glyphVector = glyph==null ? null : 
                      glyph.getFont().createGlyphVector(new FontRenderContext(null, true, false), new int[] { glyph.getGlyphNumber() });
        pcs.firePropertyChange("glyph", oldValue, glyph);
        repaint();        
    }
    
    /**
     * Add the specified property change listener
     * @param listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        super.addPropertyChangeListener(listener);
        // The JLabel constructor can add listeners before pcs is assigned. Those go only to the
        // component's own support. Listeners added later are registered with both.
        if (pcs!=null)
            pcs.addPropertyChangeListener(listener);
    }
    
    /**
     * Remove the specified property change listener
     * @param listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        super.removePropertyChangeListener(listener);
        pcs.removePropertyChangeListener(listener);
    }
    
    /** {@inheritDoc} */
    public int getIconWidth()
    {
        // Pixel bounds cover the glyph's inked area, so the icon is sized to the shape rather than
        // the font's advance. The size is truncated to int.
        return glyph==null ? 0 :
            (int)glyphVector.getPixelBounds(null, 0, 0).getWidth();
    }
    
    /** {@inheritDoc} */
    public int getIconHeight()
    {
        return glyph==null ? 0 :
            (int)glyphVector.getPixelBounds(null, 0, 0).getHeight();
    }
    
    /** {@inheritDoc} */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        if (glyph==null)
            return;
        Graphics2D g2    = (Graphics2D)g.create();
        // Pixel bounds are relative to the glyph origin. Subtracting them puts the top-left of the
        // ink at (x, y). For example, bounds at (1, -14) draw the origin at (x - 1, y + 14).
        Rectangle rect  = glyphVector.getPixelBounds(null, 0, 0);
        g2.setPaint(getColor());
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
        g2.drawGlyphVector(glyphVector, x-rect.x, y-rect.y);
        g2.dispose();
    }
}
