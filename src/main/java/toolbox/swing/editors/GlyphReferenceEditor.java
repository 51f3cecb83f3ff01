/*
 * Edits GlyphReference values through a GlyphCustomizer whose glyph is handled here as a
 * GlyphVector. getCustomEditor turns the stored font and glyph number into a one-glyph vector for
 * the customizer, and the listener turns the customizer's vector back into a reference. The value
 * paints as a black GlyphIcon_old and is written out as GlyphReference constructor source. There
 * is no text form.
 */
package toolbox.swing.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;

import toolbox.objects.GlyphIcon_old;
import toolbox.objects.GlyphReference;

/**
 * Property editor for GlyphReference values. Each "glyph" change becomes a new GlyphReference
 * built from the customizer glyph's font and first glyph code, or null when no glyph is chosen.
 */
public class GlyphReferenceEditor extends PropertyEditorSupport {

    private GlyphReference glyph;
    private GlyphCustomizer customizer = new GlyphCustomizer();

    public GlyphReferenceEditor() {
        customizer.addPropertyChangeListener(
                new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        if ("glyph".equals(evt.getPropertyName())) {
                            setValue(customizer.getGlyph() == null ? null : new GlyphReference(customizer.getGlyph().getFont(), customizer.getGlyph().getGlyphCode(0)));
                        }
                    }
                }
        );
    }


    public @Override
    Component getCustomEditor() {
        // The customizer is populated before it is given the glyph. The vector is built with no
        // transform, antialiasing on and fractional metrics off, or is null when no value is held.
        customizer.populate();
        customizer.setGlyph(glyph == null ? null : glyph.getFont().createGlyphVector(new FontRenderContext(null, true, false), new int[]{glyph.getGlyphNumber()}));
        return customizer;
    }

    public @Override
    void setValue(Object value) {
        // Values that are not GlyphReferences, null included, are stored as null.
        glyph = value instanceof GlyphReference ? (GlyphReference) value : null;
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
        GlyphIcon_old icon = new GlyphIcon_old(glyph.getFont(), glyph.getGlyphNumber(), Color.BLACK);
        // Painted in black at a fixed 4,1 offset in the box, whatever its size.
        icon.paintIcon(null, g, box.x + 4, box.y + 1);
    }

    public @Override
    String getJavaInitializationString() {
        if (glyph == null) {
            return "null";
        }
        int style = glyph.getFont().getStyle();
        String fontStyle = style == (Font.BOLD | Font.ITALIC) ? "BOLD | java.awt.Font.ITALIC" : style == Font.BOLD ? "BOLD" : style == Font.ITALIC ? "ITALIC" : "PLAIN";
        String font = "new java.awt.Font(\"" + glyph.getFont().getName() + "\", java.awt.Font." + fontStyle + ", " + glyph.getFont().getSize() + ")";
        // Example: Serif at style 3 (bold and italic), size 12, glyph 65 gives new
        // toolbox.objects.GlyphReference(new java.awt.Font("Serif", java.awt.Font.BOLD |
        // java.awt.Font.ITALIC, 12),65).
        String init = "new toolbox.objects.GlyphReference(" + font + "," + glyph.getGlyphNumber() + ")";
        return init;
    }
}
