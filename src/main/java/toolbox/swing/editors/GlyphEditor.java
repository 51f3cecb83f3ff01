/*
 * A property editor for a single glyph, stored as a GlyphVector, that uses a GlyphCustomizer as
 * its visual chooser. The editor listens for the customizer's "glyph" events and copies the picked
 * glyph into its value, and setValue pushes the value back into the customizer. Re-entry stops
 * there because PropertyChangeSupport skips an event whose old and new values are the same object.
 * The value is shown by painting the glyph itself, since there is no text form, and it is turned
 * into source code that rebuilds the font and glyph.
 */
package toolbox.swing.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.font.GlyphVector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;

import toolbox.objects.GlyphIcon_old;

/**
 * A property editor that allows a user to select glyphs from a font using a visual table.
 */
public class GlyphEditor extends PropertyEditorSupport {

  private GlyphVector glyph;
  private GlyphCustomizer customizer;

  public GlyphEditor() {
    customizer = new GlyphCustomizer();
    customizer.addPropertyChangeListener(new PropertyChangeListener() {

      public void propertyChange(PropertyChangeEvent evt) {
        if ("glyph".equals(evt.getPropertyName())) {
          // Uses GlyphEditor.this because the unqualified setValue in the anonymous class would
          // not reach the editor.
          GlyphEditor.this.setValue(customizer.getGlyph());
        }
      }
    });
  }

  @Override
  public Component getCustomEditor() {
    // Rebuilds the grid and selects the current value each time the editor is opened, so it
    // reflects any font or value changes made since.
    customizer.populate();
    customizer.setGlyph((GlyphVector) getValue());
    return customizer;
  }

  @Override
  public void setValue(Object value) {
    // Any value that is not a GlyphVector is stored as null.
    glyph = value instanceof GlyphVector ? (GlyphVector) value : null;
    super.setValue(glyph);
    customizer.setGlyph(glyph);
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
  public void setAsText(String text) throws IllegalArgumentException {
    return;
  }

  @Override
  public String getAsText() {
    // Returns null because a glyph has no text form, so hosts must use paintValue or the custom
    // editor instead.
    return null;
  }

  @Override
  public void paintValue(Graphics g, Rectangle box) {
    // Redraws the first glyph at 10 points, offset 4 pixels right and 1 pixel down inside the box.
    GlyphIcon_old icon = new GlyphIcon_old(glyph.getFont().deriveFont(10f), glyph.getGlyphCode(0), Color.BLACK);
    icon.paintIcon(null, g, box.x + 4, box.y + 1);
  }

  @Override
  public String getJavaInitializationString() {
    if (glyph == null) {
      return "null";
    }
    String fontStyle, font, init;
    int style = glyph.getFont().getStyle();
    // Maps the style bits to the Font constant names; bold plus italic gives "BOLD |
    // java.awt.Font.ITALIC", which reads correctly after the "java.awt.Font." prefix.
    fontStyle = (style == (Font.BOLD | Font.ITALIC) ? "BOLD | java.awt.Font.ITALIC"
        : (style == Font.BOLD ? "BOLD" : (style == Font.ITALIC ? "ITALIC" : "PLAIN")));
    font = "new java.awt.Font(\"" + glyph.getFont().getName() + "\", java.awt.Font." + fontStyle + ", " + glyph.getFont().getSize() + ")";
    // Only the first glyph code is kept. For example, a plain 18-point Serif glyph with code 74
    // gives new java.awt.Font("Serif", java.awt.Font.PLAIN, 18).createGlyphVector(..., new int[]
    // {74}).
    init = font + ".createGlyphVector(new java.awt.font.FontRenderContext(null, true, false), new int[] {" + glyph.getGlyphCode(0) + "})";
    return init;
  }
}
