/*
 * Paints a tree node's expand or collapse handle. Four shared GlyphIcons are created once as
 * constants, built from two glyph codes, each in a normal color and in white for selection. The
 * State enum maps each state to one of them. The constructor resolves the icon once, so paint only
 * draws it.
 */
package org.draroza.customlookandfeel.painters.tree;

import javax.swing.Painter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import javax.swing.Icon;

public class TreePainter implements Painter {

    /**
     * These instances are shared by every TreePainter; collapsed and expanded differ only in glyph
     * code and color.
     */
    public static final GlyphIcon ICON_COLLAPSED          = new GlyphIcon(new Font("Wingdings 3", Font.PLAIN, 11), 102, new Color(144, 147, 160));
    public static final GlyphIcon ICON_EXPANDED           = new GlyphIcon(new Font("Wingdings 3", Font.PLAIN, 11), 100, new Color( 20,  20,  25));
    public static final GlyphIcon ICON_COLLAPSED_SELECTED = new GlyphIcon(new Font("Wingdings 3", Font.PLAIN, 11), 102, Color.WHITE);
    public static final GlyphIcon ICON_EXPANDED_SELECTED  = new GlyphIcon(new Font("Wingdings 3", Font.PLAIN, 11), 100, Color.WHITE);

    public enum State {
        COLLAPSED,
        EXPANDED,
        COLLAPSED_SELECTED,
        EXPANDED_SELECTED;

        public Icon getIcon() {
            switch(this) {
                case COLLAPSED:
                    return ICON_COLLAPSED;
                case EXPANDED:
                    return ICON_EXPANDED;
                case COLLAPSED_SELECTED:
                    return ICON_COLLAPSED_SELECTED;
                case EXPANDED_SELECTED:
                    return ICON_EXPANDED_SELECTED;
            }
            // Reached only if a constant is added without a case; paint then draws nothing because
            // it checks for null.
            return null;
        }
    }

    private Icon icon;

    public TreePainter(State state) {
        this.icon = state.getIcon();
    }

    @Override
    public void paint(Graphics2D g, Object object, int width, int height) {
        if (icon!=null) {
            // Width, height and the object are ignored; the icon is drawn at its own size from the
            // top-left corner, with no component.
            icon.paintIcon(null, g, 0, 0);
        }
    }
}
