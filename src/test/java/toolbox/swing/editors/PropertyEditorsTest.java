/*
 * Checks two property editors: one maps compass labels to a gradient painter's int constants and
 * back, the other lists an enum's constants as tags and sets a painter's cycle method.
 */
package toolbox.swing.editors;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.MultipleGradientPaint.CycleMethod;
import java.beans.PropertyEditor;

import org.junit.jupiter.api.Test;

import toolbox.swing.painter.GradientPainter;
import toolbox.swing.painter.MultipleGradientPainter;

class PropertyEditorsTest {

    @Test
    void enumeratedEditorMapsLabelsToTheIntValues() {
        // "NW - SE" names the diagonal top-down direction and "N - S" the top-down one.
        PropertyEditor editor = new GradientPainter.DirectionPropertyEditor();
        editor.setAsText("NW - SE");
        assertEquals(GradientPainter.DIAGONAL_TOP_DOWN, editor.getValue());
        editor.setValue(GradientPainter.TOP_DOWN);
        assertEquals("N - S", editor.getAsText());
    }

    @Test
    void enumEditorKnowsItsConstantsBeforeAnyValue() {
        PropertyEditor editor = new MultipleGradientPainter.PatternPropertyEditor();
        // The tags are available from a fresh editor and follow the enum's declaration order.
        assertArrayEquals(new String[] {"NO_CYCLE", "REFLECT", "REPEAT"}, editor.getTags());

        editor.setAsText("REPEAT");
        MultipleGradientPainter painter = new MultipleGradientPainter();
        // The value is an enum constant, passed on as a raw Enum.
        painter.setPattern((Enum) editor.getValue());
        assertEquals(CycleMethod.REPEAT, painter.getPattern());
    }
}
