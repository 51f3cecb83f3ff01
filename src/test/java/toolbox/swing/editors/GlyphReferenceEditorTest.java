/*
 * Opens a glyph reference editor's custom editor, clicks the glyph cell whose tooltip is "36", and
 * checks the new value and the Java code that recreates it.
 */
package toolbox.swing.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import toolbox.objects.GlyphReference;

class GlyphReferenceEditorTest {

    /**
     * Depth-first search for a label whose tooltip equals the code; a match inside a child is
     * searched for twice.
     */
    private static JLabel cell(Container c, String code) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel && code.equals(((JLabel) child).getToolTipText())) return (JLabel) child;
            if (child instanceof Container && cell((Container) child, code) != null) return cell((Container) child, code);
        }
        return null;
    }

    @Test
    void customEditorOpensWithoutAValueAndAClickedGlyphBecomesTheValue() {
        GlyphReferenceEditor editor = new GlyphReferenceEditor();
        // The customizer is built before any value exists, which is why the value is still null
        // here.
        Container customizer = (Container) editor.getCustomEditor();
        assertNull(editor.getValue());

        JLabel glyph = cell(customizer, "36");
        // A synthetic single left click at 4,4 dispatched straight to the label, with no window
        // needed.
        glyph.dispatchEvent(new MouseEvent(glyph, MouseEvent.MOUSE_CLICKED, 0, 0, 4, 4, 1, false, MouseEvent.BUTTON1));
        GlyphReference value = (GlyphReference) editor.getValue();
        assertEquals(36, value.getGlyphNumber());
        // The string rebuilds the value from its font's name and size in plain style plus the
        // glyph number, here 36.
        assertEquals("new toolbox.objects.GlyphReference(new java.awt.Font(\"" + value.getFont().getName()
                + "\", java.awt.Font.PLAIN, " + value.getFont().getSize() + "),36)", editor.getJavaInitializationString());
    }
}
