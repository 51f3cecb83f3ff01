/*
 * Sets a color through a paint editor's text and its custom chooser, checking the value, text form
 * and Java initializer.
 */
package toolbox.swing.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import org.junit.jupiter.api.Test;

import toolbox.swing.colorchooser.AlphaColorChooser;

class PaintEditorTest {

    @Test
    void textAndCustomEditorSetTheColor() {
        PaintEditor editor = new PaintEditor();
        editor.setAsText("[10, 20, 30, 128]");
        assertEquals(new Color(10, 20, 30, 128), editor.getValue());
        // The text form drops the spaces of the input.
        assertEquals("[10,20,30,128]", editor.getAsText());
        assertEquals("new java.awt.Color(10, 20, 30, 128)", editor.getJavaInitializationString());

        // A color chosen in the custom editor becomes the edited value.
        AlphaColorChooser chooser = (AlphaColorChooser) editor.getCustomEditor();
        chooser.setColor(new Color(0, 128, 255));
        // An opaque color prints three components; the alpha appears only when it is not 255, as
        // with 128 above.
        assertEquals("[0,128,255]", editor.getAsText());
    }
}
