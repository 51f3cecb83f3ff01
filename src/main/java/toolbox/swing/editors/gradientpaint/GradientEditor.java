/*
 * A property editor for LinearGradientPaint values that uses a GradientCustomizer as its custom
 * editor. getCustomEditor loads the current gradient into the customizer. Each "gradient" event
 * coming back from the customizer becomes setValue with a paint rebuilt from the customizer's
 * colour map. setValue stores the paint and re-fires it through this class's own listener list,
 * which replaces the inherited one. The value can be painted as a swatch, written as a Java
 * initializer, and stored in or read from a "Gradient" XML element that holds comma-separated
 * fractions and ARGB ints.
 */
package toolbox.swing.editors.gradientpaint;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditorSupport;
import java.io.IOException;

import org.openide.explorer.propertysheet.editors.XMLPropertyEditor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class GradientEditor extends PropertyEditorSupport implements
        XMLPropertyEditor {

    private LinearGradientPaint gradient;
    private GradientCustomizer customizer;
    /**
     * All listener registration and firing goes through this list, because add, remove and
     * firePropertyChange are all overridden to use it.
     */
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public GradientEditor() {
        customizer = new GradientCustomizer();
        customizer.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {

                if ("gradient".equals(evt.getPropertyName())) {
                    setValue(customizer.getGradient());
                }
            }
        });
    }

    /**
     * Returns the typed field that setValue keeps in step.
     */
    @Override
    public Object getValue() {
        return gradient;
    }

    /**
     * Text input is ignored; the value can only be changed through the custom editor or XML.
     */
    @Override
    public void setAsText(String text) throws IllegalArgumentException {
    }

    /**
     * Returning null tells property sheets that the value has no text form.
     */
    @Override
    public String getAsText() {
        return null;
    }

    @Override
    public boolean isPaintable() {
        return true;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    @Override
    public Component getCustomEditor() {
        return customizer.initialize(gradient);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    @Override
    public void firePropertyChange() {
        // The event has no property name or values, so listeners can only tell that something
        // changed.
        pcs.firePropertyChange(new PropertyChangeEvent(this, null, null, null));
    }

    @Override
    public void setValue(Object value) {
        super.setValue(value);
        // Any value that is not a LinearGradientPaint throws ClassCastException here, after the
        // superclass has already stored it.
        gradient = (LinearGradientPaint) value;
        pcs.firePropertyChange("gradient", null, gradient);
    }

    @Override
    public void paintValue(Graphics g, Rectangle box) {

        // The checker tile is 2*size square with four size-pixel cells, giving 10x10 pixels made
        // of 5x5 white and light-grey squares.
        int size = 5;

        Graphics2D g2 = (Graphics2D) g;
        BufferedImage checkers = g2.getDeviceConfiguration().createCompatibleImage(2 * size,
                2 * size, Transparency.TRANSLUCENT);
        Graphics2D gx = checkers.createGraphics();

        g2.setPaint(Color.BLACK);
        // The outline spans width-2 and the fills below span width-3 starting one pixel in, so for
        // a box of width 100 the fill covers x from 1 to 97 inside the border.
        g2.drawRect(box.x, box.y, box.width - 2, box.height - 2);

        gx.setPaint(Color.WHITE);
        gx.fillRect(0, 0, size, size);
        gx.fillRect(size, size, size, size);
        gx.setPaint(Color.LIGHT_GRAY);
        gx.fillRect(size, 0, size, size);
        gx.fillRect(0, size, size, size);

        gx.dispose();
        // The anchor rectangle is 11x11 at (1,1), so the 10-pixel tile is stretched by one pixel
        // and lines up with the inset fill.
        g2.setPaint(new TexturePaint(checkers, new Rectangle(1, 1, 2 * size + 1, 2 * size + 1)));
        g2.fillRect(box.x + 1, box.y + 1, box.width - 3, box.height - 3);

        // Without a gradient, only the border and the checkerboard are drawn.
        if (gradient != null) {
            Point pointA = new Point(box.x + 1, box.y + 1);
            // The end x includes box.x. For a box at 0,0,100,20 the gradient runs from x=1 to x=98,
            // matching the filled area.
            Point pointB = new Point(box.x + box.width - 2, box.y + 1);

            g2.setPaint(new LinearGradientPaint(pointA, pointB, gradient.getFractions(), gradient
                    .getColors()));
            g2.fillRect(box.x + 1, box.y + 1, box.width - 3, box.height - 3);
        }
    }

    @Override
    public String getJavaInitializationString() {
        // Returns the source text null, not a null reference.
        if (gradient == null) {
            return "null";
        }
        String fractions = "new float[]{";
        String colors = "new java.awt.Color[]{";

        // Each stop adds "f,"/"," and the trailing comma is cut off.
        // For example, stops 0 and 1 give "new float[]{0.0f,1.0f}". Colours are written as ARGB
        // ints with the alpha flag set.
        for (int i = 0; i < gradient.getColors().length; i++) {
            fractions += gradient.getFractions()[i] + "f,";
            colors += "new java.awt.Color(" + gradient.getColors()[i].getRGB() + ",true),";
        }

        fractions = fractions.substring(0, fractions.length() - 1) + "}";
        colors = colors.substring(0, colors.length() - 1) + "}";

        // The generated paint runs from (0,0) to (1,1), and the fraction and colour arrays use the
        // same stop order as the current value.
        String init = "new java.awt.LinearGradientPaint(new java.awt.Point(0,0), new java.awt.Point(1,1), "
                + fractions + ", " + colors + ")";

        return init;

    }

    @Override
    public void readFromXML(Node element) throws IOException {

        // Any element not named exactly "Gradient" is rejected.
        if (!"Gradient".equals(element.getNodeName())) {
            throw new IOException();
        }

        NamedNodeMap attributes = element.getAttributes();

        try {

            // A missing attribute makes getNamedItem return null, and the resulting
            // NullPointerException becomes the IOException below. The stop count is taken from the
            // fractions list.
            String fracString[] = attributes.getNamedItem("fractions").getNodeValue().split(",");
            String colorString[] = attributes.getNamedItem("colors").getNodeValue().split(",");
            int N = fracString.length;

            float fractions[] = new float[N];
            Color colors[] = new Color[N];

            for (int i = 0; i < N; i++) {
                fractions[i] = Float.parseFloat(fracString[i]);
                // The true flag keeps the alpha byte stored by storeToXML, so translucent stops
                // survive the round trip.
                colors[i] = new Color(Integer.parseInt(colorString[i]), true);
            }

            LinearGradientPaint newGradient = new LinearGradientPaint(new Point(0, 0), new Point(1,
                    1), fractions, colors);

            // Set through setValue so that the property change events are fired
            setValue(newGradient);
        } catch (java.lang.NullPointerException e) {
            throw new java.io.IOException();
        }
    }

    @Override
    public Node storeToXML(Document doc) {

        Element element = doc.createElement("Gradient");

        // A null value produces an element with no attributes, which readFromXML then rejects with
        // IOException.
        if (getValue() != null) {

            int N = gradient.getColors().length;

            String fractions = "";
            String colors = "";

            // Writes the first N-1 stops with a trailing comma and the last one without. Stops 0.0
            // and 1.0 in opaque black and white give fractions "0.0,1.0" and colors
            // "-16777216,-1".
            for (int i = 0; i < N - 1; i++) {
                fractions += gradient.getFractions()[i] + ",";
                colors += gradient.getColors()[i].getRGB() + ",";
            }
            fractions += gradient.getFractions()[N - 1];
            colors += gradient.getColors()[N - 1].getRGB();

            element.setAttribute("fractions", fractions);
            element.setAttribute("colors", colors);
        }

        return element;
    }
}
