/*
 * Builds an Icon from a single font glyph drawn in one fixed color. The constructor builds the
 * GlyphVector once. The size getters and paintIcon all measure that same vector through its pixel
 * bounds at origin 0,0, so the reported size and the drawn position agree.
 */
package org.draroza.customlookandfeel.painters.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;

import javax.swing.Icon;

public class GlyphIcon implements Icon {

    private int  index;
    private Font   font;
    private Color  color;
    private GlyphVector glyph;

    public GlyphIcon(Font font, int index, Color color) {
        this.font  = font;
        this.index = index;
        this.color = color;
        // The index is a glyph code inside the font, not a character. The vector is built once
        // here and reused for every size query and paint.
        glyph = font.createGlyphVector(
                new FontRenderContext(
                        null,     // use identity AffineTransform.
                        true,     // anti-aliased.
                        false),   // no fractional metrics.
                new int[] { index });
    }

    @Override
    public int getIconWidth() {
        // Width is the glyph's pixel width plus 4 pixels of room, so a glyph 7 pixels wide gives
        // an icon 11 wide; height gets no padding.
        return (int) glyph.getPixelBounds(null, 0, 0).getWidth()+4;
    }

    @Override
    public int getIconHeight() {
        return (int) glyph.getPixelBounds(null, 0, 0).getHeight();
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Drawing on a copy keeps the color and hints set below from leaking back into the
        // caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        final Rectangle rect = glyph.getPixelBounds(null, 0, 0);

        g2.setPaint(color);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
        // Pixel bounds are relative to the baseline, so a glyph rising 8 pixels has rect.y of -8.
        // Drawing at y + 8 puts its top edge at y.
        g2.drawGlyphVector(glyph, x, y - rect.y);
        g2.dispose();
    }
}
