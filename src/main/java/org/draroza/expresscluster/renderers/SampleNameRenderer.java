/*
 * Renders a sample name as table cell text, with the same name as its tooltip. Non-String values
 * show as empty. Row striping and selection colouring follow the same rules as the float renderer.
 */
package org.draroza.expresscluster.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class SampleNameRenderer extends JLabel implements TableCellRenderer {
	
    /**
     * Creates new form SampleNameRenderer
     */
    public SampleNameRenderer() {
        initComponents();
    }

    private void initComponents() {
        //======== this ========
        setBorder(BorderFactory.createEmptyBorder(1, 6, 1, 6));
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Null and non-String values both become an empty string, so the text and tooltip are
        // always set.
        final String sampleName = value instanceof String ? (String)value : "";
        final Color colorA = (Color)UIManager.get("Table:\"Table.cellRenderer\".background");
        final Color colorB = (Color)UIManager.get("Table.alternateRowColor");
        // Even rows prefer the alternate row colour, then the cell background, then white. Odd
        // rows use the cell background or white.
        final Color bgcolor = row % 2 == 0 ? (colorB == null ? (colorA == null ? Color.WHITE : colorA) : colorB) : (colorA == null ? Color.WHITE : colorA);

        setText( sampleName );
        setToolTipText( sampleName );
        setBackground(isSelected ? table.getSelectionBackground() : bgcolor);
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());

        return this;
    }

}
