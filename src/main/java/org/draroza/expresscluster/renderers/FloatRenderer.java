/*
 * Renders a Float table cell as centred text with five decimals. Backgrounds alternate between the
 * look-and-feel's alternate-row and cell colours, and selected cells use the table's selection
 * colours in bold.
 */
package org.draroza.expresscluster.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import toolbox.swing.Label;

public class FloatRenderer extends Label implements TableCellRenderer {

    public FloatRenderer() {
        initComponents();
    }

    private void initComponents() {
        setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        setBorder(BorderFactory.createEmptyBorder(1, 6, 1, 6));
        setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        // The value must be a Float or null; String.format prints a null argument as "null".
        final Float correlation = (Float)value;
        final Color colorA = (Color)UIManager.get("Table:\"Table.cellRenderer\".background");
        final Color colorB = (Color)UIManager.get("Table.alternateRowColor");
        // Even rows use the alternate row colour, falling back to the cell background and then
        // white. Odd rows use the cell background or white.
        final Color bgcolor = row % 2 == 0 ? (colorB == null ? (colorA == null ? Color.WHITE : colorA) : colorB) : (colorA == null ? Color.WHITE : colorA);

        // The font is derived again on every call, so bold from a selected row doesn't carry over
        // to the next cell.
        setFont(getFont().deriveFont(isSelected ? Font.BOLD : Font.PLAIN));
        setText(String.format("%1.05f", correlation));
        setBackground(isSelected ? table.getSelectionBackground() : bgcolor);
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());

        return this;
    }

}
