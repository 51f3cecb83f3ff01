package toolbox.swing.painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;

import org.jdesktop.swingx.graphics.BlendComposite;
import toolbox.swing.editors.EnumPropertyEditor;
import toolbox.swing.editors.EnumeratedPropertyEditor;

/**
 * Draw a gradient color from left to right, top to bottom, or diagonally. The gradient
 * colors can be selected by the user.
 */
public class GradientPainter extends AbstractPainter
{
    /**
     * Manage the property for direction.
     */
    public static class DirectionPropertyEditor extends EnumeratedPropertyEditor
    {
        public DirectionPropertyEditor()
        {
            // These labels follow the order of the direction constants 0 to 3; keep the two in
            // step.
            super(new String[] { "W - E", "N - S", "NW - SE", "SW - NE" });
        }
    }

    public static class BlendModePropertyEditor extends
            EnumPropertyEditor<BlendComposite.BlendingMode>
    {
        public BlendModePropertyEditor()
        {
            super(BlendComposite.BlendingMode.class);
        }
    }

    /**
     * The directions are the contiguous range 0..3. setDirection rejects anything outside it, so a
     * new direction must extend the range.
     */
    public static final int LEFT_TO_RIGHT = 0;
    public static final int TOP_DOWN = 1;
    public static final int DIAGONAL_TOP_DOWN = 2;
    public static final int DIAGONAL_BOTTOM_UP = 3;
    private Color colorA;
    private Color colorB;
    /**
     * Alphas default to fully opaque. They are applied at paint time and replace any alpha carried
     * by colorA or colorB.
     */
    private float colorAalpha = 1.0f;
    private float colorBalpha = 1.0f;
    private int direction;
    private BlendComposite.BlendingMode blendMode;
    private BlendComposite blendComposite;

    /**
     * Create a default GradientPainter which draws a top to bottom gradient from 240, 240,
     * 245 to 200, 200, 205.
     */
    public GradientPainter()
    {
        super();
        colorA = new Color(240, 240, 245);
        colorB = new Color(200, 200, 205);
        direction = TOP_DOWN;
        blendMode = BlendComposite.BlendingMode.AVERAGE;
        blendComposite = BlendComposite.getInstance(blendMode);
    }

    /**
     * Initialize the gradient painter to draw from colorA to colorB in the specified
     * direction.
     * 
     * @param cA
     *            color to draw on the west, north, or north west.
     * @param cB
     *            color to draw on the east,south, or south east.
     * @param dir
     *            direction of the gradient. use LEFT_TO_RIGHT, etc.
     */
    public GradientPainter(Color cA, Color cB, int dir)
    {
        super();
        colorA = cA;
        colorB = cB;
        direction = dir;
        blendMode = BlendComposite.BlendingMode.AVERAGE;
        blendComposite = BlendComposite.getInstance(blendMode);
    }

    /**
     * @return the starting color for the gradient.
     */
    public Color getColorA()
    {
        return colorA;
    }

    /**
     * @return the ending color for the gradient.
     */
    public Color getColorB()
    {
        return colorB;
    }

    public float getColorAalpha()
    {
        return colorAalpha;
    }

    public float getColorBalpha()
    {
        return colorBalpha;
    }

    /**
     * @return the current intended direction of draw for the gradient.
     */
    public int getDirection()
    {
        return direction;
    }

    public BlendComposite.BlendingMode getBlendMode()
    {
        return blendMode;
    }

    public void setBlendMode(BlendComposite.BlendingMode mode)
    {
        BlendComposite.BlendingMode oldValue = blendMode;
        blendMode = mode;
        // The composite is rebuilt on every mode change so it always matches blendMode.
        blendComposite = BlendComposite.getInstance(blendMode);
        pcs.firePropertyChange("blendMode", oldValue, blendMode);
    }

    public void setColorA(Color value)
    {
        Color oldValue = colorA;
        colorA = value;
        pcs.firePropertyChange("colorA", oldValue, colorA);
    }

    public void setColorB(Color value)
    {
        Color oldValue = colorB;
        colorB = value;
        pcs.firePropertyChange("colorB", oldValue, colorB);
    }

    public void setColorAalpha(float alpha)
    {
        float oldValue = colorAalpha;
        colorAalpha = alpha;
        pcs.firePropertyChange("colorAalpha", oldValue, colorAalpha);
    }

    public void setColorBalpha(float alpha)
    {
        float oldValue = colorBalpha;
        colorBalpha = alpha;
        pcs.firePropertyChange("colorBalpha", oldValue, colorBalpha);
    }

    public void setDirection(int value)
    {
        // An out-of-range value is ignored silently: nothing changes and no event fires.
        if (value < LEFT_TO_RIGHT || value > DIAGONAL_BOTTOM_UP)
            return;
        int oldValue = direction;
        direction = value;
        pcs.firePropertyChange("direction", oldValue, direction);
    }

    /**
     * Do the actual painting by simply drawing the gradient determined by the given
     * parameters and the direction passed in.
     * 
     * @param component
     *            the parent component.
     * @param g
     *            the Graphics object used to do the painting.
     */
    @Override
    public void paint(Component component, Graphics g)
    {
        Insets insets = getInsets(component);
        // This is the inner area of the target. For example, 300x100 with 2-pixel insets gives
        // 296x96.
        int w = component.getWidth() - insets.left - insets.right;
        int h = component.getHeight() - insets.top - insets.bottom;
        Graphics2D g2 = (Graphics2D) g;
        Composite ogc = g2.getComposite();
        Point pointA = null, pointB = null;
        // Only RGB is taken from colorA and colorB; alpha comes from colorAalpha and colorBalpha
        // scaled to 0..255, so 0.5f gives 127. A value outside 0..1 makes the Color constructor
        // throw.
        Color cA = new Color(colorA.getRed(), colorA.getGreen(), colorA.getBlue(),
                (int) (colorAalpha * 255));
        Color cB = new Color(colorB.getRed(), colorB.getGreen(), colorB.getBlue(),
                (int) (colorBalpha * 255));

        // Endpoints are measured from the inset corner where the fill starts. For example,
        // DIAGONAL_BOTTOM_UP runs from colorA at the bottom-left to colorB at the top-right.
        switch (direction)
        {
            case LEFT_TO_RIGHT:
                pointA = new Point(0, 0);
                pointB = new Point(w, 0);
                break;
            case TOP_DOWN:
                pointA = new Point(0, 0);
                pointB = new Point(0, h);
                break;
            case DIAGONAL_TOP_DOWN:
                pointA = new Point(0, 0);
                pointB = new Point(w, h);
                break;
            case DIAGONAL_BOTTOM_UP:
                pointA = new Point(0, h);
                pointB = new Point(w, 0);
                break;
        }

        // This GradientPaint is acyclic, so pixels beyond either endpoint take that endpoint's
        // color.
        g2.setPaint(new GradientPaint(insets.left + pointA.x, insets.top + pointA.y, cA, insets.left + pointB.x, insets.top + pointB.y, cB));
        g2.fillRect(insets.left, insets.top, w, h);
        g2.setComposite(ogc);
    }

}
