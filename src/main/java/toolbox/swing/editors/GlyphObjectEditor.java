/*
 * Edits GlyphObject property values through one GlyphObjectCustomizer held for the editor's
 * lifetime. Each "glyph" event from the customizer becomes the editor's value, and getCustomEditor
 * loads the current value into the customizer before handing it out. The value is painted with a
 * GlyphLabel and written out as Java constructor source. It has no text form: getAsText returns
 * null and setAsText does nothing.
 */
package toolbox.swing.editors;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;

import toolbox.objects.GlyphObject;
import toolbox.swing.GlyphLabel;

public class GlyphObjectEditor extends PropertyEditorSupport {

    private GlyphObject glyph;
    private GlyphObjectCustomizer customizer = new GlyphObjectCustomizer();

    public GlyphObjectEditor() {
        customizer.addPropertyChangeListener(
                new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        if ("glyph".equals(evt.getPropertyName())) {
                            setValue(customizer.getGlyph());
                        }
                    }
                }
        );
    }


    public @Override
    Component getCustomEditor() {
        // initializeTo can fire "glyph", which the listener above turns into another setValue call
        // with the same glyph.
        customizer.initializeTo(glyph);
        return customizer;
    }

    public @Override
    void setValue(Object value) {
        // Anything that is not a GlyphObject, null included, is stored as null; paintValue then
        // skips it and getJavaInitializationString writes "null".
        glyph = value instanceof GlyphObject ? (GlyphObject) value : null;
        super.setValue(glyph);
    }

    public @Override
    boolean isPaintable() {
        return true;
    }

    public @Override
    boolean supportsCustomEditor() {
        return true;
    }

    public @Override
    void setAsText(String text) throws IllegalArgumentException {
    }

    public @Override
    String getAsText() {
        return null;
    }

    public @Override
    void paintValue(Graphics g, Rectangle box) {
        if (glyph == null) {
            return;
        }
        GlyphLabel glyphLabel = new GlyphLabel();
        glyphLabel.setGlyph(glyph);
        // Painted at a fixed 4,1 offset in the box, whatever its size.
        glyphLabel.paintIcon(null, g, box.x + 4, box.y + 1);
    }

    public @Override
    String getJavaInitializationString() {
        if (glyph == null) {
            return "null";
        }

        int R = glyph.getColor().getRed();
        int G = glyph.getColor().getGreen();
        int B = glyph.getColor().getBlue();
        int style = glyph.getFont().getStyle();
        // Maps the style to a java.awt.Font constant name. BOLD and ITALIC together emit both
        // constants joined with "|"; any other value emits PLAIN.
        String fontStyle = style == (Font.BOLD | Font.ITALIC) ? "BOLD | java.awt.Font.ITALIC" : style == Font.BOLD ? "BOLD" : style == Font.ITALIC ? "ITALIC" : "PLAIN";
        String font = "new java.awt.Font(\"" + glyph.getFont().getName() + "\", java.awt.Font." + fontStyle + ", " + glyph.getFont().getSize() + ")";
        String color = "new java.awt.Color(" + R + "," + G + "," + B + ")";
        // Example: a Serif bold 12 font, index 65 and pure red give new
        // toolbox.objects.GlyphObject(new java.awt.Font("Serif", java.awt.Font.BOLD, 12),65,new
        // java.awt.Color(255,0,0)).
        String init = "new toolbox.objects.GlyphObject(" + font + "," + glyph.getIndex() + "," + color + ")";
        return init;
    }
}
