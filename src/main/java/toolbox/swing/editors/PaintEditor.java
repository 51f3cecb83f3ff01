/*
 * Acts as a JavaBeans property editor for Color values, keeping the value as a Color, or null for
 * anything else. It parses and prints the value as "[r,g,b]" or "[r,g,b,a]", paints a swatch with
 * its components, and builds a Java constructor expression for it. The custom editor is an
 * AlphaColorChooser, filled with the current color each time it is fetched. When the chooser
 * reports a "color" change, that color becomes the value and is added to AlphaColorChooser.RECENT.
 */
package toolbox.swing.editors;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;

import toolbox.swing.colorchooser.AlphaColorChooser;

public class PaintEditor extends PropertyEditorSupport {

    /**
     * Color view of the current value, read by text, painting and code generation; null when the
     * value is not a Color.
     */
    private Color                 color;
    private AlphaColorChooser customizer = new AlphaColorChooser();

    public PaintEditor() {
        customizer.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if("color".equals(evt.getPropertyName())) {
                    setValue(customizer.getColor());
                    // Runs after setValue, so color already holds the chooser's new color.
                    AlphaColorChooser.RECENT.addColor(color);
                }
            }
        });
    }

    public boolean isPaintable() {
        return true;
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    public java.awt.Component getCustomEditor() {
        // Filling the chooser on each fetch makes it open on the current value rather than the
        // last one chosen.
        customizer.init(color);
        return customizer;
    }

    public void setValue(Object value) {
        // A non-Color value is still stored by the superclass, but it shows as "null" and paints
        // as an empty swatch.
        color = value instanceof Color ? (Color)value : null;
        super.setValue(value);
    }

    public void setAsText(String text) throws IllegalArgumentException {
        // Stripping spaces and brackets lets "[10, 20, 30]" and "10,20,30" parse alike; three
        // parts give an opaque color, four add alpha.
        text = text.replace(" ", "").replace("[", "").replace("]", "");
        String[] parts = text.split(",");
        if(parts.length != 3 && parts.length != 4) throw new IllegalArgumentException();
        int[] values = new int[parts.length];
        for(int i=0; i < values.length; i++) {
            // A part that is not an integer is reported as IllegalArgumentException; the Color
            // constructor also throws it for values outside 0 to 255.
            try { values[i] = Integer.parseInt(parts[i]); }
            catch (Exception e) { e.printStackTrace(); throw new IllegalArgumentException(); }
        }
        setValue(values.length == 3 ? new Color(values[0], values[1], values[2]) : new Color(values[0], values[1], values[2], values[3]));
    }

    public String getAsText() {
        // Alpha is left out when it is 255, so Color(10,20,30,128) prints "[10,20,30,128]" and an
        // opaque one prints "[10,20,30]". Both parse back through setAsText.
        return color == null ? "null" : "[" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + (color.getAlpha() == 255 ? "" : "," + color.getAlpha()) + "]";
    }

    public void paintValue(java.awt.Graphics g, java.awt.Rectangle box) {
        int size = 4;
        int H = box.height;
        Graphics2D g2 = (Graphics2D)g;
        // An 8x8 tile of four 4-pixel squares, white on one diagonal and light gray on the other.
        BufferedImage checkers = g2.getDeviceConfiguration().createCompatibleImage(2*size, 2*size, Transparency.TRANSLUCENT);
        java.awt.Graphics2D G = checkers.createGraphics();
        G.setPaint(Color.WHITE);
        G.fillRect(0,0, size, size);
        G.fillRect(size,size, size, size);
        G.setPaint(Color.LIGHT_GRAY);
        G.fillRect(size, 0, size, size);
        G.fillRect(0, size, size, size);
        G.dispose();
        g2.setPaint(new TexturePaint(checkers, new Rectangle(1,1,2*size+1,2*size+1)));
        // The checkerboard lies under the swatch, so a translucent color shows the pattern through
        // it.
        g2.fillRect(box.x+1, box.y+2, 15, 15);
        g2.setPaint(Color.BLACK);
        g2.drawRect(box.x,box.y+1,15,15);
        if(color != null) {
            String alpha = color.getAlpha() == 255 ? "" : ", " + color.getAlpha();
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setPaint(color);
            g2.fillRect(box.x+1, box.y+2, 14, 14);
            g2.setPaint(Color.BLACK);
            // The text starts H+7 to the right of the box, with its baseline at three quarters of
            // the height; a height of 16 gives box.y+12.
            g2.drawString("[" + color.getRed() + ", " + color.getGreen() + ", " + color.getBlue() + alpha + "]" , box.x + H + 7 , box.y + 3*box.height / 4);
        }
    }

    @Override
    public String getJavaInitializationString() {
        // A null color gives the null literal.
        if(color == null) return "null";
        // Alpha is left out when it is 255, which gives the three-argument constructor.
        String alpha = color.getAlpha() == 255 ? "" : ", " + color.getAlpha();
        return "new java.awt.Color(" + color.getRed() + ", " + color.getGreen() + ", " + color.getBlue() + alpha + ")";
    }
}
