package toolbox.swing.painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

import javax.swing.JPanel;

import org.jdesktop.swingx.graphics.BlendComposite;
import com.jhlabs.image.BoxBlurFilter;
import com.jhlabs.image.GaussianFilter;

/**
 * A simple Painter that can produce a background rectangle the size of the JComponent. The
 * GlassPainter can use either the component's background color or one of its own choosing
 * as a background. In either case this color can be blended against the existing colors
 * instead of over writing them. This allows this background to appear "tinted" such as
 * frosted glass.
 * 
 * In addition to the blend mode, the color, and opacity, the parent image can be blurred
 * using either a Gaussian or a Box blur.
 */
public class GlassPainter extends AbstractPainter
{
    /**
     * Blur options using either a Gaussian or Box filter.
     */
    public enum Blur
    {
        BOX, GAUSSIAN;

        public BufferedImageOp getImageOp(int strength)
        {
            // BOX passes strength as both of its first two arguments plus 3; GAUSSIAN takes
            // strength alone.
            return (this == BOX) ? new BoxBlurFilter(strength, strength, 3)
                    : new GaussianFilter(strength);
        }
    }

    private boolean useComponentColor;
    private float opacity;
    private Color color;
    private BlendComposite.BlendingMode blendMode;
    private Blur blur;
    private int blurStrength;

    /**
     * Create a default GlassPainter. This uses black at 50% opacity with a MULTIPLY blend.
     */
    public GlassPainter()
    {
        this(Color.BLACK, 0.5f, BlendComposite.BlendingMode.MULTIPLY, false);
    }

    /**
     * Create a new GlassPainter with the given color and blend mode. A useComp value of
     * true uses the background color of the parent component.
     * 
     * @param c
     *            the new color
     * @param alpha
     *            the accompanying opacity
     * @param blend
     *            the blend mode
     * @param useComp
     *            true to use the component's background color.
     */
    public GlassPainter(Color c, float alpha, BlendComposite.BlendingMode blend, boolean useComp)
    {
        super();
        // These setters each fire a property change, but no listener can be registered yet, so
        // none is notified.
        setColor(c);
        setOpacity(alpha);
        setBlendMode(blend);
        setUseComponentColor(useComp);
        // Blur and blur strength are not constructor parameters; they always start as GAUSSIAN
        // with strength 3.
        setBlur(Blur.GAUSSIAN);
        setBlurStrength(3);
    }

    public Color getColor()
    {
        return color;
    }

    public float getOpacity()
    {
        return opacity;
    }

    public boolean getUseComponentColor()
    {
        return useComponentColor;
    }

    public BlendComposite.BlendingMode getBlendMode()
    {
        return blendMode;
    }

    public Blur getBlur()
    {
        return blur;
    }

    public int getBlurStrength()
    {
        return blurStrength;
    }

    public void setBlendMode(BlendComposite.BlendingMode mode)
    {
        BlendComposite.BlendingMode oldValue = blendMode;
        blendMode = mode;
        pcs.firePropertyChange("blendMode", oldValue, blendMode);
    }

    public void setColor(Color c)
    {
        Color oldValue = color;
        color = c;
        pcs.firePropertyChange("color", oldValue, c);
    }

    public void setOpacity(float alpha)
    {
        float oldValue = opacity;
        opacity = alpha;
        pcs.firePropertyChange("opacity", oldValue, alpha);
    }

    public void setUseComponentColor(boolean value)
    {
        boolean old = useComponentColor;
        useComponentColor = value;
        pcs.firePropertyChange("useComponentColor", old, value);
    }

    public void setBlur(Blur b)
    {
        Blur old = blur;
        blur = b;
        pcs.firePropertyChange("blur", old, b);
    }

    public void setBlurStrength(int s)
    {
        int oldValue = blurStrength;
        blurStrength = s;
        pcs.firePropertyChange("blurStrength", oldValue, s);
    }

    /**
     * A JPanel whose paintComponent() method is publicly accessible.
     */
    class ExposedPanel extends JPanel
    {
        /**
         * Widens paintComponent from protected to public so code outside the panel's class
         * hierarchy can call it.
         */
        @Override
        public void paintComponent(Graphics g)
        {
            super.paintComponent(g);
        }
    }

    @Override
    public void paint(Component component, Graphics g)
    {
        Insets insets = getInsets(component);
        int w = component.getWidth() - insets.left - insets.right;
        int h = component.getHeight() - insets.top - insets.bottom;
        // With useComponentColor set, the target's background is used and the color property is
        // ignored.
        Color c = useComponentColor ? component.getBackground() : color;

        // unfinished: get an image of the parent graphics
        BufferedImage blurredImage = new BufferedImage(component.getWidth(),
                component.getHeight(), BufferedImage.TYPE_INT_ARGB);

        blurredImage.createGraphics().dispose();

        Graphics2D g2 = (Graphics2D) g;
        // The caller's composite is saved so that the blend mode applies only to the fill below
        // and is restored afterwards.
        Composite ogc = g2.getComposite();

        // draw background
        g2.drawImage(blurredImage, blur.getImageOp(blurStrength), 0, 0);
        // Blend mode and opacity decide how c mixes with the pixels already drawn, instead of
        // replacing them.
        Composite comp = BlendComposite.getInstance(blendMode, opacity);
        g2.setComposite(comp);
        g2.setPaint(c);

        int x = insets.left;
        int y = insets.top;
        // The fill covers only the area inside the target's insets.
        g2.fillRect(x, y, w, h);

        g2.setComposite(ogc);
    }
}
