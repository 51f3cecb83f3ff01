package toolbox.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.beans.PropertyChangeEvent;

import javax.swing.Icon;

import toolbox.fonts.InternalFontLoader;
import toolbox.objects.GlyphObject;

/**
 * An Icon-style component which displays a glyph instead of a pixel-based image.
 * This is intended to be used to allow things like drawing icons for menu items
 * from fonts like Wingdings.  However, another nice use is drawing non-raster icons
 * from a free font like Font Awesome.
 */
public class GlyphLabel extends Label implements Icon
{
    /**
     * Registers the bundled fonts once per class load, before any label builds a glyph vector from
     * them.
     */
    static
    {
    	InternalFontLoader.registerFonts();
    }
    
    /**
     * This field is not serialized. setGlyphVector rebuilds it from glyph.
     */
    protected transient GlyphVector _glyphVector;
    private GlyphObject             glyph;
    private Color                   glyphColor;
    
    
    /**
     * Create an empty GlyphLabel object
     */
    public GlyphLabel()
    {
        this(null);
    }
    
    /**
     * Create a GlyphLabel object for the specified glyph
     * @param icon	GlyphObject object from which to draw
     */
    public GlyphLabel(GlyphObject icon)
    {
    	initComponents();
        glyph = icon;
        setGlyph(icon);
        // The colour is taken from the glyph only here. Later colour changes on the glyph do not
        // update it.
        glyphColor = glyph==null ? Color.BLACK : glyph.getColor();
    }
    
    /**
     * Get the glyph reference represented by this icon
     * @return  The glyph reference represented by this icon
     */
    public GlyphObject getGlyph()
    {
        return glyph;
    }
    
    public Color getGlyphColor()
    {
        return glyphColor;
    }
    
    private void setGlyphVector()
    {
        _glyphVector = glyph==null ? null : 
        	glyph.getFont().createGlyphVector(new FontRenderContext(null, true, false), 
        			new int[] { glyph.getIndex() });
        
        repaint();        
    }

    public void setGlyphColor(Color value)
    {
        Color old = glyphColor;
        glyphColor = value;
        repaint();
        firePropertyChange("glyphColor", old, value);
    }
    
    /**
     * This method is final because the constructor calls it. The label listens only to its current
     * glyph; the old one is detached so its events stop rebuilding this vector.
     */
    public final void setGlyph(GlyphObject value)
    {
    	GlyphObject old = glyph;
        glyph = value;
        if (old != null)
        	old.removePropertyChangeListener(this);
        if (glyph != null)
        	glyph.addPropertyChangeListener(this);
        setGlyphVector();
        firePropertyChange("glyph", old, glyph);
    }
    
    /** {@inheritDoc} */
    public Icon getIcon()
    {
    	// An explicitly set icon wins. Otherwise the label paints its own glyph as its icon.
    	return super.getIcon()!=null ? super.getIcon() :
    		   glyph!=null ? this :
    		   null;
    }
    
    /** {@inheritDoc} */
    public Icon getDisabledIcon()
    {
    	// This uses the same fallback. paintIcon draws in gray when the label is disabled, so the
    	// glyph itself serves as the disabled icon.
    	return super.getDisabledIcon()!=null ? super.getDisabledIcon() :
 		   	   glyph!=null ? this :
 		   	   null;
    }
    
    /** {@inheritDoc} */
    public void propertyChange(PropertyChangeEvent evt)
    {
    	// Events from any source but the current glyph are ignored.
    	if (evt.getSource()==glyph)
    		setGlyphVector();
    }
    
    /** {@inheritDoc} */
    public int getIconWidth()
    {
        return glyph==null ? 0 :
            (int)_glyphVector.getPixelBounds(null, 0, 0).getWidth();
    }
    
    /** {@inheritDoc} */
    public int getIconHeight()
    {
        return glyph==null ? 0 :
            (int)_glyphVector.getPixelBounds(null, 0, 0).getHeight();
    }
    
    /** {@inheritDoc} */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        if (glyph==null)
            return;
        Graphics2D g2    = (Graphics2D)g.create();
        Rectangle rect  = _glyphVector.getPixelBounds(null, 0, 0);
        // A disabled label draws in gray instead of the glyph colour.
        g2.setPaint(isEnabled() ? getGlyphColor() : Color.GRAY);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
        g2.drawGlyphVector(_glyphVector, x-rect.x, y-rect.y);
        g2.dispose();
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        // JFormDesigner - Component Initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }
}
