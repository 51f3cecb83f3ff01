package org.draroza.expresscluster.swing.plaf;

/**
 * A label UI that paints the label's text over a glow of the given colour and size: a shadow
 * centred on the text rather than dropped below it.
 */
public class GlowLabelUI extends ShadowLabelUI {

    public GlowLabelUI() {
        super(0, 1f);
    }
}
