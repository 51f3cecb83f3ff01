package org.draroza.expresscluster.swing.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

import org.jdesktop.swingx.graphics.ShadowRenderer;

/**
 * A label UI that paints the label's text over a blurred drop shadow of the given colour and
 * size. One instance may be shared by several labels.
 */
public class ShadowLabelUI extends BasicLabelUI {

    private final int offset;
    private final float opacity;
    private int shadowSize = 5;
    private Color shadowColor = Color.BLACK;

    public ShadowLabelUI() {
        this(2, 0.5f);
    }

    /**
     * @param offset how far the shadow is moved right and down from the text.
     * @param opacity the opacity of the shadow, from 0 to 1.
     */
    protected ShadowLabelUI(int offset, float opacity) {
        this.offset = offset;
        this.opacity = opacity;
    }

    public void setShadowSize(int value) {
        shadowSize = value;
    }

    public void setShadowColor(Color value) {
        shadowColor = value;
    }

    /**
     * Draws the text into an image of the label's size, blurs that image into the shadow, and
     * paints the shadow and then the text.
     */
    @Override
    protected void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY) {
        BufferedImage text = new BufferedImage(l.getWidth(), l.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = text.createGraphics();
        g2.setFont(g.getFont());
        super.paintEnabledText(l, g2, s, textX, textY);
        g2.dispose();

        // The shadow image is larger than the text image by shadowSize on every side.
        BufferedImage shadow = new ShadowRenderer(shadowSize, opacity, shadowColor).createShadow(text);
        g.drawImage(shadow, offset - shadowSize, offset - shadowSize, null);
        super.paintEnabledText(l, g, s, textX, textY);
    }
}
