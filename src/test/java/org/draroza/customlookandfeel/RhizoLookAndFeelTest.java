/*
 * Installs RhizoLookAndFeel and checks three of its effects. A new check box gets a Synth-based
 * UI, and the selected check box icon painter in the UI defaults is a CheckBoxPainter. A new label
 * gets a font of size 11.
 */
package org.draroza.customlookandfeel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthCheckBoxUI;

import org.draroza.customlookandfeel.painters.checkbox.CheckBoxPainter;
import org.junit.jupiter.api.Test;

class RhizoLookAndFeelTest {

    @Test
    void componentsTakeTheNimbusBasedLookWithItsPaintersAndFont() throws Exception {
        // This sets the look and feel for the whole JVM, and nothing here restores the previous
        // one.
        UIManager.setLookAndFeel(new RhizoLookAndFeel());

        assertTrue(new JCheckBox().getUI() instanceof SynthCheckBoxUI);
        assertTrue(UIManager.get("CheckBox[Selected].iconPainter") instanceof CheckBoxPainter);
        // The style factory gives every component the look and feel's default font.
        assertEquals(11, new JLabel("x").getFont().getSize());
    }
}
