package org.draroza.expresscluster.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Point;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.jfree.chart.renderer.PaintScale;

import toolbox.swing.painter.SimpleGradientPainter;

/**
 * Maps any range of values to a continuous spectrum of colors.
 * Normally, this is implemented as a JComponent to be displayed, but it
 * can also be used as a PaintScale for a JFreeChart.
 */
public class GradientColormap extends SimpleGradientPainter implements PaintScale {

    /**
     *  Predefined colormaps.
     */
    public enum ColorScale {
        MIDNIGHT("Midnight", new Color[]{Color.BLACK, Color.BLUE, Color.WHITE }),
        HOT("Hot", new Color[]{Color.BLACK, Color.RED, Color.YELLOW, Color.WHITE }),
        ROYAL("Royal", new Color[]{Color.BLUE, Color.BLACK, Color.RED }),
        SUNSET("Sunset", new Color[]{Color.BLACK, Color.BLUE, Color.RED, Color.YELLOW }),
        FOREST("Forest", new Color[]{Color.BLACK, Color.GREEN }),
        JHILL("JHill", new Color[]{Color.BLUE, Color.YELLOW, Color.RED}),
        RAINBOW("Rainbow", new Color[]{Color.BLACK, Color.BLUE, new Color(  0, 128, 255),
                                       new Color(  0, 255, 255), new Color(128, 255, 128),
                                       Color.YELLOW, new Color(255, 128, 0), Color.RED }),
        SPECTRUM("Spectrum", new Color[]{Color.BLACK, Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED }),
        AFRICA("Kenya", new Color[]{Color.GREEN, Color.BLACK, Color.RED }),
        GENEPATTERN("GenePattern", new Color[]{ Color.BLUE, Color.WHITE, Color.RED});

        private Color[] colormap;
        private String name;
        private Icon icon;

        ColorScale(String desc, Color[] colors) {
            name = desc;
            colormap = colors;
            icon = new ImageIcon() {
                public int getIconWidth() { return 22; }
                public int getIconHeight() { return 14; }
                public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
                    Graphics2D g2 = (Graphics2D) g;
                    // These are the same evenly spaced fractions as in generateGradient, so the
                    // icon matches the colormap's anchor spacing.
                    float dx = (float) (1.0 / (colormap.length-1));
                    float[] fractions = new float[colormap.length];
                    for (int i=1; i < colormap.length-1; i++) {
                        fractions[i] = i * dx;
                    }
                    fractions[colormap.length-1] = 1;
                    // The gradient and fill are inset one pixel so the black border drawn
                    // afterwards frames them.
                    g2.setPaint(new LinearGradientPaint(new Point(x+1,0), new Point(x+getIconWidth()-1,0), fractions, colormap));
                    g2.fillRect(x+1, y+1, getIconWidth()-1, getIconHeight()-1);
                    g2.setPaint(Color.BLACK);
                    g2.drawRect(x, y, getIconWidth(), getIconHeight());
                }
            };
        }

        /**
         * Returns the display name, which can differ from the constant name, as AFRICA shows
         * "Kenya".
         */
        public String toString() {
            return name;
        }

        /**
         * Returns the enum's own array, which is shared by every colormap built from this scale.
         */
        public Color[] getColorMap() {
            return colormap;
        }

        public Icon getIcon() {
            return icon;
        }
    }

    /**
     * Number of colors in the generated gradient.
     */
    private int colorDepth;

    /**
     * (colorDepth / (colors.length-1)) * (colors.length-1), [256 / 4] * 4 = 256; [219 / 4] * 4 = 216
     */
    private int actualColorDepth;

    /**
     * Minimum value represented by the gradient.
     */
    private double lowerBound;

    /**
     * Maxium value represented by the gradient.
     */
    private double upperBound;

    /**
     * Defined so that we only have to check once whether upperBound == lowerBound.
     */
    private double _spread;

    /**
     *  List of predetermined colors (the colormap standard points).
     */
    private Color[] colors;

    /**
     * Generated gradient colors.
     */
    private Color[] gradient;

    /**
     * Current predefined color scheme.
     */
    private ColorScale colorScale;

    /**
     * Creates a new GradientColormap with the default HOT color scheme.
     */
    public GradientColormap() {
        this(ColorScale.HOT);
    }

    /**
     * Creates a new GradientColormap with one of the predefined color schemes
      * and default settings (256 colors over the range 0.0 - 1.0)
     */
    public GradientColormap(ColorScale scale) {
        this(scale.colormap);
        colorScale = scale;
    }

    /**
     * Creates a new GradientColormap with a given list of Colors and
     * default settings (256 colors over the range 0.0 - 1.0).
     */
    public GradientColormap(Color[] colors) {
        this(colors, 256, 0, 1);
    }

    /**
     * Creates a new GradientColormap with a given list of Colors and
     * color depth and default range (0.0 - 1.0).
     */
    public GradientColormap(Color[] colors, int depth) {
        this(colors, depth, 0, 1);
    }

    /**
     * Creates a new GradientColormap.
     *
     * @param palette Colors to use.
     * @param depth Number of colors in the generated gradient.
     * @param lower Minimum value represented by the gradient.
     * @param upper Maximum value represented by the gradient.
     */
    public GradientColormap(Color[] palette, int depth, double lower, double upper) {
        initComponents();
        colorScale = ColorScale.HOT;
        // The array is kept by reference, not copied. Changing its entries alters this colormap,
        // and for predefined scales the enum constant as well, but the gradient is only rebuilt
        // through setColors.
        colors = palette;
        colorDepth = depth;
        lowerBound = lower;
        upperBound = upper;
        _spread = upperBound - lowerBound;
        // Equal bounds would make the index computation divide by zero. With a spread of 1, every
        // value clamps to lowerBound and gets gradient[0].
        _spread = (_spread == 0) ? 1 : _spread;
        generateGradient();
    }

    public int getActualColorDepth() {
        // Rounds the depth down to a multiple of the transition count so every segment gets the
        // same length, e.g. 219 colors over 5 anchors gives (219 / 4) * 4 = 216. Needs at least
        // two colors, since one color makes this divide by zero.
        return (colorDepth / (colors.length - 1)) * (colors.length - 1);
    }

    public int getColorDepth() {
        return colorDepth;
    }

    public Color[] getColors() {
        return colors;
    }

    public ColorScale getColorScale() {
        return colorScale;
    }

    /**
     * For each pair of colors in color array get the color ramp between them of depth (color depth/number of colors -1).
     * [Black, Red, White] => segments of 256 colors / 2 => start=ramp(BLACK,RED)[0..127] + end=ramp(RED,WHITE)[128..255]
     * [black, blue, red, yellow] => segments of 255 colors / 3 => start=ramp(BLACK,BLUE)[0..84] + middle=ramp(BLUE,RED)[85..169] + end=ramp(RED,YELLOW)[170..254]
     * The creation of the gradient colors is linear between points of matching indices...
     */
    private void generateGradient() {
        actualColorDepth = getActualColorDepth();
        // allocate space for the colors we need
        gradient = new Color[actualColorDepth];

        int numTransitions = colors.length-1;
        int subRange = actualColorDepth / numTransitions;  // 256 / 2 = 128; 256/4 = 64
        // The integer division is intended: it makes increment equal subRange - 1, so the last
        // entry of each segment lands exactly on the next anchor color. For 256 colors over 3
        // anchors, subRange is 128 and increment is 255 / 2 = 127, and i = 127 gives colors[n] +
        // 127 * (diff / 127).
        float increment = (actualColorDepth-1)/numTransitions;  // integer division: 255/2 = 127
        for (int n=0; n < numTransitions; n++ ) {
            // delta-R, delta-G, delta-B, delta-alpha
            float dR = (colors[n+1].getRed() - colors[n].getRed())/increment; // (R2-R1)/127, (R3-R2)/127
            float dG = (colors[n+1].getGreen() - colors[n].getGreen())/increment; // (G2-G1)/127, (G3-G2)/127
            float dB = (colors[n+1].getBlue()  - colors[n].getBlue())/increment;
            float dA = (colors[n+1].getAlpha() - colors[n].getAlpha())/increment;

            // increments R, G, B, and A are used for every point in the ramp
            for (int i=0; i < subRange; i++)
            {
                // expand this "color ramp" by subRange increments
                int red   = (int) (colors[n].getRed()   + i*dR);
                int green = (int) (colors[n].getGreen() + i*dG);
                int blue  = (int) (colors[n].getBlue()  + i*dB);
                // Alpha is interpolated too, so translucent anchor colors blend their transparency
                // along the ramp.
                int alpha = (int) (colors[n].getAlpha() + i*dA);
                // Segments are written back to back, and numTransitions * subRange equals
                // actualColorDepth, so every slot of gradient is filled.
                int index = n * subRange + i;
                gradient[index] = new Color(red, green, blue, alpha);
            }
        } // next segment of the color ramp

        // Calculate the set of fractions between 0 and 1 (length of color array, e.g., 0, 0.33, 0.66, 1)
        float dx = (float) (1.0 / (colors.length-1));
        // LinearGradientPaint needs one fraction per color, increasing from 0 to 1. fractions[0]
        // keeps its default of 0, and the last entry is set to exactly 1 so float rounding cannot
        // leave it short, e.g. 0, 0.33, 0.67, 1 for four colors.
        float[] fractions = new float[colors.length];
        for (int i=1; i < colors.length-1; i++) {
            fractions[i] = i * dx;
        }
        fractions[colors.length-1] = 1;

        setGradient(new LinearGradientPaint(new Point(0,0), new Point(0,1), fractions, colors));

    }


    // implements PaintScale interface
    public double getLowerBound() {
        return lowerBound;
    }


    public double getUpperBound() {
        return upperBound;
    }


    public Paint getPaint(double value) {
        // if value is outside the bounds on the gradient, snug it to the nearest boundary.
        value = (value > upperBound) ? upperBound : value;
        value = (value < lowerBound) ? lowerBound : value;
        // Clamping keeps the index within 0 to actualColorDepth - 1, and the cast truncates. With
        // bounds 0 to 1 and 256 colors, 0.5 maps to 127.5, which becomes 127, and 1.0 maps to 255.
        return gradient[(int) ((value - lowerBound) / _spread * (actualColorDepth - 1))];
    }

    /**
     * Return the gradient entry that represents 'value'.
     * @param value Value for which a color is to be found.
     * @return Color.
     */
    public Color getColor(double value) {
        value = (value > upperBound) ? upperBound : value;
        value = (value < lowerBound) ? lowerBound : value;
        // Uses the same clamping and index mapping as getPaint, with a Color return type.
        return gradient[(int) ((value - lowerBound) / _spread * (actualColorDepth - 1))];
    }

    /**
     * Set color of gradient by using a predefined color scheme.
     * @param colorscale Colorscheme to be used.
     */
    public void setColorScale(ColorScale colorscale) {
        ColorScale old = colorScale;
        colorScale = colorscale;
        // setColors rebuilds the gradient and fires "colors" before "colorScale" is fired.
        setColors(colorScale.getColorMap());
        repaint();
        firePropertyChange("colorScale", old, colorScale);
    }

    /**
     * Change depth (number of gradient colors) of gradient.
     * @param depth Desired depth.
     */
    public void setColorDepth(int depth) {
        int old = colorDepth;
        colorDepth = depth;
        generateGradient();
        firePropertyChange("colorDepth", old, depth);
    }

    /**
     * Set the color array (the ordinate anchor points of the colormap)
     * @param newColors Array of Color objects to act as ordinate table of colormap.
     */
    public void setColors(Color[] newColors) {
        Color[] old = colors;
        colors = newColors;
        generateGradient();
        firePropertyChange("colors", old, colors);
    }

    /**
     * Define value range represented by gradient.
     * @param lower Lower bound.
     * @param upper Upper bound.
     */
    public void setBounds(double lower, double upper) {
        // Two separate properties here
        double oldL = lowerBound;
        double oldU = upperBound;
        lowerBound = lower;
        upperBound = upper;
        _spread = upperBound - lowerBound;
        _spread = (_spread == 0) ? 1 : _spread;
        generateGradient();
        // Listeners receive the lower bound change first, after the gradient has already been
        // rebuilt for both new bounds.
        firePropertyChange("lowerBound", oldL, lowerBound);
        firePropertyChange("upperBound", oldU, upperBound);
    }

    /**
     * Define lower limit of value range represented by gradient.
     * @param lower Lower limit of the colormap.
     */
    public void setLowerBound(double lower) {
        double old = lowerBound;
        lowerBound = lower;
        _spread = upperBound - lowerBound;
        generateGradient();
        firePropertyChange("lowerBound", old, lowerBound);
    }

    /**
     * Define upper limit of value range represented by gradient.
     * @param upper Upper limit of the colormap.
     */
    public void setUpperBound(double upper) {
        double old = upperBound;
        upperBound = upper;
        _spread = upperBound - lowerBound;
        generateGradient();
        firePropertyChange("upperBound", old, upperBound);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        setDirection(Direction.EAST);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 200, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 80, Short.MAX_VALUE)
        );
    }

}
