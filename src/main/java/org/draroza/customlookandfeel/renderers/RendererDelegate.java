/*
 * Renders a table cell by choosing a display based on the value's type. Colors, fonts, icons,
 * insets and painters go to a dedicated renderer for that type; each of these renderers is created
 * once and reused. Any other value, null included, is shown as text on this label itself. The type
 * checks run in a fixed order, so a value matching several types goes to the first match.
 */
package org.draroza.customlookandfeel.renderers;

import javax.swing.Painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.TableCellRenderer;

public class RendererDelegate extends JLabel implements TableCellRenderer {

    private ColorRenderer   colorRenderer;
    private FontRenderer    fontRenderer;
    private IconRenderer    iconRenderer;
    private InsetsRenderer  insetsRenderer;
    private PainterRenderer painterRenderer;

    public RendererDelegate() {
        initComponents();
    }

    private void initComponents() {
        colorRenderer    = new ColorRenderer();
        fontRenderer     = new FontRenderer();
        iconRenderer     = new IconRenderer();
        insetsRenderer   = new InsetsRenderer();
        painterRenderer  = new PainterRenderer();

        // The white background and 2/5 pixel padding apply only to values this label renders
        // itself.
        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The first matching check wins, so a Painter that also implements Icon goes to the icon
        // renderer.
        if (value instanceof Color) {
            return colorRenderer.getTableCellRendererComponent(table, (Color) value, isSelected, hasFocus, row, column);
        }
        if (value instanceof Font) {
            return fontRenderer.getTableCellRendererComponent(table, (Font) value, isSelected, hasFocus, row, column);
        }
        if (value instanceof Icon) {
            return iconRenderer.getTableCellRendererComponent(table, (Icon) value, isSelected, hasFocus, row, column);
        }
        if (value instanceof Insets) {
            return insetsRenderer.getTableCellRendererComponent(table, (Insets) value, isSelected, hasFocus, row, column);
        }
        if (value instanceof Painter) {
            return painterRenderer.getTableCellRendererComponent(table, (Painter) value, isSelected, hasFocus, row, column);
        }
        // Null fails every instanceof test above; without this check, the final toString call
        // would throw a NullPointerException.
        if (value == null) {
            setText("null");
            return this;
        }
        // Shows only the delegate's simple class name, for example BasicButtonUI, instead of
        // whatever its toString returns.
        if (value instanceof ComponentUI) {
            setText(((ComponentUI) value).getClass().getSimpleName());
            return this;
        }
        // Class values drop their package, so java.lang.String shows as "String".
        if (value instanceof Class) {
            setText(((Class) value).getSimpleName());
            return this;
        }
        setText(value.toString());
        return this;
    }
}
