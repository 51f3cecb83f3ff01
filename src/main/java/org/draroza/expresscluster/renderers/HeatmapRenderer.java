/*
 * Renders HeatmapTable cells in two ways. The last three columns are text, with alternating row
 * backgrounds: two labels followed by a number with five decimals. Every other column is a data
 * cell with no text. Its background comes from the heatmap's colormap legend, its border depends
 * on selection and the grid setting, and its tooltip joins the row's two labels with the value.
 * setHeatmap must be called before any data cell is rendered.
 */
package org.draroza.expresscluster.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.draroza.expresscluster.swing.HeatmapTable;

public class HeatmapRenderer extends DefaultTableCellRenderer {

    /**
     * A transparent matte border that reloads its colour from the heatmap's grid colour on each
     * paint, so grid colour changes apply without rebuilding the borders.
     */
    private class MyBorder extends MatteBorder {
        public MyBorder(int t, int l, int b, int r, Color color) {
            super(t, l, b, r, color);
        }

        @Override
        public boolean isBorderOpaque() { return false; }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            this.color = heatmap.getGridColor();
            super.paintBorder(c, g, x, y, width, height);
        }
    }

    /**
     * Indices into BORDERS.
     */
    private static final int COLUMN1 = 0;
    private static final int COLUMN2 = 1;
    private static final int NORMAL = 2;
    private static final int NORMALGRID = 3;
    private static final int SELECTED = 4;
    private static final int SELECTEDGRID = 5;

    /**
     * The array belongs to each instance because MyBorder is an inner class and needs the
     * enclosing renderer's heatmap.
     */
    private Border[] BORDERS = new Border[] {
        new EmptyBorder(1, 6, 1, 6),                                                                                    // column1
        new CompoundBorder(new MatteBorder(0, 2, 0, 0, Color.BLACK), new EmptyBorder(1, 6, 1, 4)),                     // column2
        null,                                                                                                           // normal, without grid
        new MyBorder(0, 0, 1, 1, Color.BLACK),                                                                          // normal, with grid
        new MatteBorder(1, 0, 1, 0, Color.WHITE),                                                                       // selected, without grid
        new CompoundBorder(new MatteBorder(1, 0, 1, 0, Color.WHITE), new MyBorder(0, 0, 0, 1, Color.BLACK))            // selected, with grid
    };

    private HeatmapTable heatmap;
    private Color rowColorA;
    private Color rowColorB;
    private Color _bgColor;

    public HeatmapRenderer() {
        initComponents();
        // The stripe colours are resolved once, at construction. A missing cell background becomes
        // white, and a missing alternate colour reuses the cell background.
        rowColorA = (Color)UIManager.get("Table:\"Table.cellRenderer\".background");
        rowColorB = (Color)UIManager.get("Table.alternateRowColor");
        rowColorA = rowColorA == null ? Color.WHITE : rowColorA;
        rowColorB = rowColorB == null ? rowColorA : rowColorB;
    }

    public HeatmapTable getHeatmap() { return heatmap; }
    public void setHeatmap(HeatmapTable heatmap) {
        HeatmapTable oldHeatmap = this.heatmap;
        this.heatmap = heatmap;
        firePropertyChange("heatmap", oldHeatmap, heatmap);
    }

    private void initComponents() {
        //======== this ========
        setHorizontalTextPosition(SwingConstants.CENTER);
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        final int lastColumn = table.getColumnCount() - 1;
        // Example: with 10 columns, lastColumn is 9, and columns 7, 8 and 9 take this text branch.
        if ( column > lastColumn - 3 ) {
            _bgColor = row % 2 == 0 ? rowColorB : rowColorA;
            // Column lastColumn-2, the first text column, gets a 2 px black left line that
            // separates it from the heatmap; the other two get plain padding.
            setBorder( BORDERS[ column == lastColumn - 2 ? COLUMN2 : COLUMN1 ] );
            // The last column is formatted as a number, so its value must be numeric; the other
            // two use toString and must be non-null.
            setText( column < lastColumn ? value.toString() : String.format("%1.05f", value) );
            setHorizontalAlignment( column == lastColumn ? SwingConstants.CENTER : SwingConstants.LEADING );
            setToolTipText( null );
            setBackground( isSelected ? table.getSelectionBackground() : this._bgColor );
            setForeground( isSelected ? table.getSelectionForeground() : table.getForeground() );
        } else {
            final Float val = (Float)value;
            setText( null );
            // A null value skips the remaining setup, leaving the cell without text.
            if ( val != null ) {
                setBorder( !isSelected 
                        ? !heatmap.isDrawGrid() ? BORDERS[ NORMAL ] : BORDERS[ NORMALGRID ]
                        : !heatmap.isDrawGrid() ? BORDERS[ SELECTED ] : BORDERS[ SELECTEDGRID ] );
                setBackground( heatmap.getColormapLegend().getColor(val.floatValue()) );
                if (table.getRowCount() > 0 && table.getColumnCount() >= 3) {
                    // When normalized values are shown, the value line is empty. Otherwise the
                    // value has three decimals, and log-transformed data is converted back with
                    // 2^val: a value of 3.0 shows as 8.000.
                    final String valStr = heatmap.isShowNormalizedValues() ? "" :
                        String.format("%.03f", heatmap.getAnalysis().isLogTransform() ? Math.pow( 2, val.floatValue() ) : val.floatValue());
                    // The tooltip has three centred lines: the label from column lastColumn-2, the
                    // bold label from lastColumn-1, then the value.
                    setToolTipText("<html><center>" + table.getValueAt(row, lastColumn - 2) + "<br><b>" + table.getValueAt(row, lastColumn -1) + "</b><br>" + valStr + "</center></html>");
                }
            }
        }

        return this;
    }

}
