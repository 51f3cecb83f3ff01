package toolbox.swing.painter;

import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.jdesktop.swingx.graphics.BlendComposite;
import toolbox.swing.editors.EnumPropertyEditor;

/**
 * Paints a background image on the host JComponent.
 */
public class ImagePainter extends AbstractPainter implements Serializable
{
    /**
     * The "opacity" property.
     */
    public static final String PROPERTY_OPACITY = "opacity";

    /**
     * The "blendingMode" property.
     */
    public static final String PROPERTY_BLENDING_MODE = "blendingMode";

    /**
     * The "image" property.
     */
    public static final String PROPERTY_IMAGE = "image";

    /**
     * The "stretch" property.
     */
    public static final String PROPERTY_STRETCH = "stretch";

    /**
     * Enum editor for the blendingMode property
     */
    public static class BlendingModeEnumEditor extends
            EnumPropertyEditor<BlendComposite.BlendingMode>
    {
        public BlendingModeEnumEditor()
        {
            super(BlendComposite.BlendingMode.class);
        }
    }

    private boolean stretch;
    private float opacity;
    private Icon icon;
    private BlendComposite.BlendingMode blendMode;
    private BlendComposite blendComposite;

    /**
     * Create a default Image painter which uses no image by default.
     */
    public ImagePainter()
    {
        super();
        icon = null;
        stretch = false;
        opacity = 1.0f;
        // This replaces the support object made by the superclass constructor, so only listeners
        // added after construction are kept.
        pcs = new PropertyChangeSupport(this);
        blendMode = BlendComposite.BlendingMode.AVERAGE;
        // The composite is rebuilt whenever opacity or blend mode changes, so it always reflects
        // both.
        blendComposite = BlendComposite.getInstance(blendMode, opacity);
    }

    public ImagePainter(Icon image, boolean flag, float alpha)
    {
        super();
        icon = image;
        stretch = flag;
        opacity = alpha;
        pcs = new PropertyChangeSupport(this);
        blendMode = BlendComposite.BlendingMode.AVERAGE;
        blendComposite = BlendComposite.getInstance(blendMode, opacity);
    }

    /**
     * @return the current image.
     */
    public Icon getImage()
    {
        return icon;
    }

    public float getOpacity()
    {
        return opacity;
    }

    public boolean getStretch()
    {
        return stretch;
    }

    public BlendComposite.BlendingMode getBlendMode()
    {
        return blendMode;
    }

    /**
     * Set the opacity.
     * 
     * @param value
     *            the opacity to be used.
     */
    public void setOpacity(float value)
    {
        float oldValue = opacity;
        opacity = value;
        blendComposite = BlendComposite.getInstance(blendMode, opacity);
        pcs.firePropertyChange(PROPERTY_OPACITY, oldValue, opacity);
    }

    public void setBlendMode(BlendComposite.BlendingMode mode)
    {
        BlendComposite.BlendingMode oldValue = blendMode;
        blendMode = mode;
        blendComposite = BlendComposite.getInstance(blendMode, opacity);
        pcs.firePropertyChange(PROPERTY_BLENDING_MODE, oldValue, blendMode);
    }

    /**
     * Set the image.
     * 
     * @param image
     *            the image to be used.
     */
    public void setImage(Icon image)
    {
        Icon oldValue = icon;
        icon = image;
        pcs.firePropertyChange(PROPERTY_IMAGE, oldValue, icon);
    }

    /**
     * Determine if the user wishes to stretch or fit the image.
     * 
     * @param value
     *            a flag value to use stretch.
     */
    public void setStretch(boolean value)
    {
        boolean oldValue = stretch;
        stretch = value;
        pcs.firePropertyChange(PROPERTY_STRETCH, oldValue, stretch);
    }

    /**
     * Convert a general Icon to an image. An ImageIcon returns its own image; any other
     * Icon is painted to a BufferedImage which is returned.
     * 
     * @param icon
     *            the icon to be converted.
     * @return the recovered Image or null.
     */
    public Image iconToImage(Icon icon)
    {
        if (icon == null)
            return null;

        if (icon instanceof ImageIcon)
            return ((ImageIcon) icon).getImage();

        // A non-ImageIcon is rendered into an ARGB image of its reported size; a width or height
        // of zero or less makes BufferedImage throw. paintIcon receives null as its component.
        BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = bi.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        return bi;
    }

    /**
     * Do the painting.
     * 
     * @param component
     *            the component painted upon.
     * @param g
     *            the Graphics object used to do the painting.
     */
    @Override
    public void paint(Component component, Graphics g)
    {
        // Only this painter's own visibility is checked, not the target's.
        if (!isVisible())
            return;

        Insets insets = getInsets(component);
        int w = component.getWidth() - insets.left - insets.right;
        int h = component.getHeight() - insets.top - insets.bottom;
        // With no icon, the image spans the inner area and stays blank, and the fill uses the
        // target's background instead.
        int iconW = (icon == null) ? w : icon.getIconWidth();
        int iconH = (icon == null) ? h : icon.getIconHeight();
        Graphics2D g2 = (Graphics2D) g;
        Composite ogc = g2.getComposite();

        // Create image based on icon, or of the painted area's size if there is no icon.
        BufferedImage bi = g2.getDeviceConfiguration().createCompatibleImage(iconW, iconH,
                Transparency.TRANSLUCENT);
        Graphics2D G = bi.createGraphics();
        G.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        // For a non-ImageIcon, iconToImage builds a new image on every paint.
        G.drawImage(iconToImage(icon), 0, 0, null);
        G.dispose();

        // With stretch, the tile equals the inner area, so the image is scaled to fill it once.
        // For example, a 100x50 icon in a 300x200 area is drawn 3x wider and 4x taller.
        int tileWidth = (stretch) ? w : iconW;
        int tileHeight = (stretch) ? h : iconH;

        // At full opacity the caller's composite is kept, so the blend mode takes effect only when
        // opacity is not exactly 1.0f.
        if (opacity != 1.0f)
            g2.setComposite(blendComposite);
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        // The tile is anchored at the inset corner, so the image's top-left meets the inner area's
        // top-left.
        g2.setPaint((icon == null) ? component.getBackground() : new TexturePaint(bi,
                new Rectangle(insets.left, insets.top, tileWidth, tileHeight)));
        g2.fillRect(insets.left, insets.top, w, h);
        // Restoring the composite keeps the blend set above from carrying over to later painting
        // with g.
        g2.setComposite(ogc);
    }
}
