/*
 * Checks that setting a color on a TrueColor fires an "htmlCode" property change carrying the new
 * hex code.
 */
package toolbox.swing.colorchooser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TrueColorTest {

    @Test
    void settingAColorAnnouncesItsHtmlCode() {
        TrueColor color = new TrueColor(Color.WHITE);
        List<Object> codes = new ArrayList<>();
        color.addPropertyChangeListener(e -> {
            if ("htmlCode".equals(e.getPropertyName())) codes.add(e.getNewValue());
        });

        color.setColor(new Color(0x33, 0x66, 0x99));
        // Exactly one event, and its value is the six uppercase hex digits with no leading #.
        assertEquals(List.of("336699"), codes);
    }
}
