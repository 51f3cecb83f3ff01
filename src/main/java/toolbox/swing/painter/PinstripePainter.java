/*
 * Fills a component's inner area with repeating stripes of two colors, each with its own width and
 * alpha, at one of four angles. paint renders one period of the pattern into a small translucent
 * tile and repeats it with a TexturePaint. A theme index applies preset colors and widths through
 * the line setters. Each of those setters resets the theme to user defined, so setTheme(int)
 * restores the index afterwards. Setters report changes through the inherited pcs support.
 */
package toolbox.swing.painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import toolbox.swing.editors.EnumeratedPropertyEditor;

/**
 * A simple texture painter that fills the area with alternating stripes of
 * two colors.
 */
public class PinstripePainter extends AbstractPainter {

    /**
     * Event names fired by the matching setters.
     */
    public static final String PROPERTY_LINE_A_COLOR = "lineAcolorProperty";
    public static final String PROPERTY_LINE_A_ALPHA = "lineAalphaProperty";
    public static final String PROPERTY_LINE_A_WIDTH = "lineAwidthProperty";
    public static final String PROPERTY_LINE_B_COLOR = "lineBcolorProperty";
    public static final String PROPERTY_LINE_B_ALPHA = "lineBalphaProperty";
    public static final String PROPERTY_LINE_B_WIDTH = "lineBwidthProperty";
    public static final String PROPERTY_ANGLE = "angleProperty";
    public static final String PROPERTY_THEME = "themeProperty";

    /**
     * Labels listed in the order of the angle constants, so each label's position equals its
     * value.
     */
    public static class AnglePropertyEditor extends EnumeratedPropertyEditor {

        public AnglePropertyEditor() {
            super(new String[]{"HORIZONTAL", "VERTICAL", "BACKSLASH", "FORWARDSLASH"});
        }
    }

    /**
     * Labels listed in the order of USER_DEFINED, OSX_LEOPARD and BUSINESS_BLACK.
     */
    public static class ThemePropertyEditor extends EnumeratedPropertyEditor {

        public ThemePropertyEditor() {
            super(new String[]{"<user defined>", "OSX_LEOPARD", "BUSINESS_BLACK"});
        }
    }
    /**
     * Values for angle.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int BACKSLASH = 2;
    public static final int FORWARDSLASH = 3;
    /**
     * Values for theme. They share numbers with the angle values but belong to a separate
     * property.
     */
    public static final int USER_DEFINED = 0;
    public static final int OSX_LEOPARD = 1;
    public static final int BUSINESS_BLACK = 2;

    //<editor-fold defaultstate="collapsed" desc="instancedata">
    private Color lineA_color = Color.BLACK;
    private Color lineB_color;
    private float lineA_alpha = 1.0f;
    private float lineB_alpha;
    private int lineA_width = 1;
    private int lineB_width;
    private int angle;
    private int theme;

    /**
     * Line B defaults to an opaque dark blue-grey, one pixel wide. The theme keeps its default of
     * 0, which is USER_DEFINED.
     */
    public PinstripePainter() {

        lineB_color = new Color(51, 55, 78);
        lineB_alpha = 1.0f;
        lineB_width = 1;

        angle = HORIZONTAL;
    }

    public int getAngle() {
        return angle;
    }

    public int getTheme() {
        return theme;
    }

    public Color getLineAcolor() {
        return lineA_color;
    }

    public Color getLineBcolor() {
        return lineB_color;
    }

    public float getLineAalpha() {
        return lineA_alpha;
    }

    public float getLineBalpha() {
        return lineB_alpha;
    }

    public int getLineAWidth() {
        return lineA_width;
    }

    public int getLineBWidth() {
        return lineB_width;
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="filter methods">

    public void setAngle(int value) {
        int oldValue = angle;
        angle = value;
        pcs.firePropertyChange(PROPERTY_ANGLE, oldValue, angle);
    }

    /**
     * For example, switching from USER_DEFINED to BUSINESS_BLACK applies six line values, each
     * firing its own event, and then fires themeProperty from 0 to 2.
     */
    public void setTheme(int newTheme) {
        int oldValue = theme;
        theme = newTheme;
        switch (theme) {
            case USER_DEFINED:
                break;
            case OSX_LEOPARD:
                setTheme(new Color(233, 233, 233), new Color(237, 237, 237), 2, 2, 1, 1);
                // the line setters reset the theme to user defined
                theme = newTheme;
                break;
            case BUSINESS_BLACK:

                setTheme(new Color(47, 47, 47), new Color(0, 0, 0), 2, 1, 1, 1);
                // Restores the index after the preset's setters cleared it, as in the case above.
                theme = newTheme;
                break;

            // Any other value falls back to USER_DEFINED, and the event reports that value rather
            // than the number passed.
            default:
                theme = USER_DEFINED;
                break;

        }
        // Compares the requested value, so reselecting the current theme sends no theme event even
        // though the preset is reapplied.
        if (newTheme != oldValue) {
            pcs.firePropertyChange(PROPERTY_THEME, oldValue, theme);
        }
    }

    /**
     * Applies all six values in turn and leaves the theme at USER_DEFINED; setTheme(int) resets it
     * after the call.
     */
    public void setTheme(Color colorA, Color colorB, int lineWidthA, int lineWidthB, float alphaA, float alphaB) {
        setLineAcolor(colorA);
        setLineBcolor(colorB);
        setLineAWidth(lineWidthA);
        setLineBWidth(lineWidthB);
        setLineAalpha(alphaA);
        setLineBalpha(alphaB);
    }

    /**
     * Every line setter clears the theme, so a manual edit marks the painter as user defined
     * without firing themeProperty.
     */
    public void setLineAWidth(int newValue) {
        theme = USER_DEFINED;
        int oldValue = lineA_width;
        lineA_width = newValue;
        if (oldValue != newValue) {
            theme = USER_DEFINED;
        }
        pcs.firePropertyChange(PROPERTY_LINE_A_WIDTH, oldValue, lineA_width);
    }

    public void setLineBWidth(int newValue) {
        theme = USER_DEFINED;
        int oldValue = lineB_width;
        lineB_width = newValue;
        if (oldValue != newValue) {
            theme = USER_DEFINED;
        }
        pcs.firePropertyChange(PROPERTY_LINE_B_WIDTH, oldValue, lineB_width);
    }

    public void setLineAcolor(Color color) {
        theme = USER_DEFINED;
        Color oldValue = lineA_color;
        lineA_color = color;
        pcs.firePropertyChange(PROPERTY_LINE_A_COLOR, oldValue, lineA_color);
    }

    public void setLineBcolor(Color color) {
        theme = USER_DEFINED;
        Color oldValue = lineB_color;
        lineB_color = color;
        pcs.firePropertyChange(PROPERTY_LINE_B_COLOR, oldValue, lineB_color);
    }

    public void setLineAalpha(float alpha) {
        theme = USER_DEFINED;
        float oldValue = lineA_alpha;
        lineA_alpha = alpha;
        pcs.firePropertyChange(PROPERTY_LINE_A_ALPHA, oldValue, lineA_alpha);
    }

    public void setLineBalpha(float alpha) {
        theme = USER_DEFINED;
        float oldValue = lineB_alpha;
        lineB_alpha = alpha;
        pcs.firePropertyChange(PROPERTY_LINE_B_ALPHA, oldValue, lineB_alpha);

    }
    //</editor-fold>

    @Override
    public void paint(Component component, Graphics g) {
        // A hidden painter draws nothing.
        if (!isVisible()) {
            return;
        }
        Insets insets = this.getInsets(component);
        int w = component.getWidth() - insets.left - insets.right;
        int h = component.getHeight() - insets.top - insets.bottom;

        // Alpha is scaled from 0..1 to 0..255 and truncated, so 0.5 gives 127. Values outside 0..1
        // make the Color constructor throw.
        Color colorA = new Color(lineA_color.getRed(), lineA_color.getGreen(), lineA_color.getBlue(), (int) (lineA_alpha * 255));
        Color colorB = new Color(lineB_color.getRed(), lineB_color.getGreen(), lineB_color.getBlue(), (int) (lineB_alpha * 255));

        Graphics2D g2 = (Graphics2D) g;
        // For horizontal stripes the tile is 20 wide and widthA+widthB tall. With widths 2 and 1 it
        // is 20x3: rows 0-1 color A, row 2 color B. A total of 0 makes image creation throw.
        int period = lineA_width + lineB_width;
        boolean diagonal = angle == BACKSLASH || angle == FORWARDSLASH;
        int tileW = (angle == VERTICAL || diagonal) ? period : 20;
        int tileH = angle == VERTICAL ? 20 : period;
        // The tile is a translucent image compatible with the target device, so the alpha of both
        // colors is kept in the tile.
        BufferedImage stripes = g2.getDeviceConfiguration().createCompatibleImage(tileW, tileH, Transparency.TRANSLUCENT);
        Graphics2D stripeGraphics = stripes.createGraphics();
        if (angle == VERTICAL) {
            stripeGraphics.setPaint(colorA);
            stripeGraphics.fillRect(0, 0, lineA_width, 20);
            stripeGraphics.setPaint(colorB);
            stripeGraphics.fillRect(lineA_width, 0, lineB_width, 20);
        } else if (diagonal) {
            for (int y = 0; y < period; y++) {
                for (int x = 0; x < period; x++) {
                    // Example with widths 2 and 1 (period 3) and FORWARDSLASH: pixel (1,1) has d=2
                    // and gets color B, while (0,1) has d=1 and gets color A. Adding period before
                    // the modulo keeps BACKSLASH's d from going negative.
                    int d = angle == FORWARDSLASH ? (x + y) % period : (x - y + period) % period;
                    // setRGB writes the ARGB value straight into the pixel, so alpha is stored
                    // rather than blended.
                    stripes.setRGB(x, y, (d < lineA_width ? colorA : colorB).getRGB());
                }
            }
        } else {
            stripeGraphics.setPaint(colorA);
            stripeGraphics.fillRect(0, 0, 20, lineA_width);
            stripeGraphics.setPaint(colorB);
            stripeGraphics.fillRect(0, lineA_width, 20, lineB_width);
        }
        // The anchor rectangle starts at (0,0), so the pattern lines up with the graphics origin,
        // not with the insets.
        g2.setPaint(new TexturePaint(stripes, new Rectangle(0, 0, tileW, tileH)));
        g2.fillRect(insets.left, insets.top, w, h);
        // The tile's graphics is released after the fill; the image keeps its pixels.
        stripeGraphics.dispose();
    }

}
