/*
 * Extends the Synth look and feel and holds a border: a raised bevel around three pixels of empty
 * padding on each side.
 */
package org.draroza.customlookandfeel;

import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.synth.SynthLookAndFeel;

public class NimbusPopupMenuUI extends SynthLookAndFeel {
    private Border defaultBorder = new CompoundBorder(new BevelBorder(BevelBorder.RAISED), new EmptyBorder(3,3,3,3));
}
