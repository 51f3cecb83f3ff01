/*
 * Checks that a text field handed to the color button shows the starting color as six hex digits
 * and sets the button's color when its action fires.
 */
package toolbox.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class ColorChooserButtonTest {

    @Test
    void textFieldGivenToTheConstructorShowsAndSetsTheColor() {
        JTextField field = new JTextField();
        ColorChooserButton button = new ColorChooserButton(Color.RED, field);
        assertEquals("FF0000", field.getText());

        field.setText("#00FF80");
        // postActionEvent fires the field's action listeners as Enter would, and the text with a
        // leading # is still read as the color.
        field.postActionEvent();
        assertEquals(new Color(0, 255, 128), button.getColor());
    }
}
