/*
 * Copies a selection and pastes it through the items of a text field's context menu, with the
 * field set as the menu's invoker.
 */
package toolbox.swing.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import toolbox.swing.TextField;

class ContextMenuTest {

    /**
     * Looks only at the menu's direct children and fails the test when no item has the text.
     */
    private static JMenuItem item(JPopupMenu menu, String text) {
        for (Component c : menu.getComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        throw new AssertionError("no item " + text);
    }

    @Test
    void copiesAndPastesInTheTextFieldThatShowedIt() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            TextField field = new TextField();
            field.setText("hello");
            JPopupMenu menu = field.getComponentPopupMenu();
            // The menu is never shown, so the invoker is set by hand; the items act on that field.
            menu.setInvoker(field);

            // Selects "hel" and copies it, then puts the caret at the end, so the paste appends it
            // to give "hellohel".
            field.select(0, 3);
            item(menu, "Copy").doClick();
            field.setCaretPosition(5);
            item(menu, "Paste").doClick();
            assertEquals("hellohel", field.getText());
        });
    }
}
