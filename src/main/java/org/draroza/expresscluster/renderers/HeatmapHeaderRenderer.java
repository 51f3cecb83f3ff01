/*
 * Renders column headers for a HeatmapTable as one panel holding a GlyphLabel. Each call reads the
 * table's mouse-over column and sort key, then shows a sort glyph on the sorted column and colours
 * the hovered header blue. Text turns vertical for heatmap columns once the header is tall enough.
 * getHeight reports the viewport's height when a viewport is set, so the vertical decision follows
 * that viewport. The table passed in must be a HeatmapTable.
 */
package org.draroza.expresscluster.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import org.draroza.expresscluster.swing.HeatmapTable;

import toolbox.objects.GlyphObject;
import toolbox.swing.GlyphLabel;
import toolbox.swing.Label;
import toolbox.swing.Panel;
import toolbox.swing.layout.EbbNFlowLayout;

public class HeatmapHeaderRenderer extends Panel implements TableCellRenderer {
	
    private static final GlyphObject DOWN_VERTICAL = new GlyphObject(new Font("Wingdings 3", 0, 10), 0x5f, new Color(0, 0, 0));
    private static final GlyphObject DOWN_HORIZONTAL = new GlyphObject(new Font("Wingdings 3", 0, 10), 0x62, new Color(0, 0, 0));
    private static final GlyphObject UP_VERTICAL = new GlyphObject(new Font("Wingdings 3", 0, 10), 0x60, new Color(0, 0, 0));
    private static final GlyphObject UP_HORIZONTAL = new GlyphObject(new Font("Wingdings 3", 0, 10), 0x61, new Color(0, 0, 0));
    /**
     * Indexed as sort order (0 ascending, 1 descending) plus 2 when vertical, matching the index
     * built in the render method.
     */
    private static final GlyphObject ICONS[] = new GlyphObject[] { UP_HORIZONTAL, DOWN_HORIZONTAL, UP_VERTICAL, DOWN_VERTICAL };
	
    private JViewport viewport;
    private RowSorter.SortKey sortKey;
    private GlyphLabel label ;

    @Override public int getHeight() {
        // The height test in the render method reads this, so resizing the viewport switches
        // headers between vertical and horizontal.
        return viewport == null ? super.getHeight() : viewport.getSize().height;
    }

    public HeatmapHeaderRenderer() {
        initComponents();
    }
    
    public JViewport getViewport() { return viewport; }
    public void setViewport( final JViewport vp ) {
        final JViewport old = viewport;
        viewport = vp;
        firePropertyChange("viewport", old, viewport);
    }
    
    private void initComponents() {
        label = new GlyphLabel();

        //======== this ========
        setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 0, 0)),
            BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(0x999999))));
        EbbNFlowLayout layout = new EbbNFlowLayout();
        layout.setInsets( new Insets( 2, 4, 4, 4 ) );
        setLayout(layout);

        //---- label ----
        label.setFont(new Font("Arial", Font.BOLD, 11));
        // A placeholder glyph; the render method replaces it or clears it on each call.
        label.setGlyph(new GlyphObject(new Font("Wingdings 3", 0, 10), 0x62, new Color(0, 0, 0)));
        label.setGlyphColor(new Color(0x004194));
        label.setHorizontalTextPosition(SwingConstants.LEADING);
        label.setText("label");
        label.setVerticalAlignment(SwingConstants.BOTTOM);
        label.setAlignmentX(Component.CENTER_ALIGNMENT);
        add(label);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        final int mouseOver = ((HeatmapTable)table).getMouseOverColumn();
        final int lastColumn = table.getColumnCount() - 1;
        // Only columns before the last three can be vertical. With 10 columns, lastColumn is 9, so
        // columns 0–6 turn vertical at heights of 80 or more, while 7–9 stay horizontal.
        final boolean vertical = column < lastColumn - 2 && getHeight() >= 80;
        
        sortKey = ((HeatmapTable)table).sortKey;
        if ( sortKey != null && sortKey.getColumn() == column ) {
            // Example: a descending sort on a vertical column gives 1 + 2 = 3, which is
            // DOWN_VERTICAL.
            final int index = (sortKey.getSortOrder() == SortOrder.ASCENDING ? 0 : 1) + (vertical ? 2 : 0);
                label.setGlyph( ICONS[index] );
        } else {
            // Clearing the glyph matters because the label is reused; otherwise the sort arrow
            // would appear on every header.
            label.setGlyph( null );
        }

        label.setDirection(vertical ? Label.Direction.VERTICAL_UP : Label.Direction.HORIZONTAL);
        // The value must be non-null because toString is called on it.
        label.setText(value.toString());
        label.setHorizontalTextPosition(vertical ? SwingConstants.TRAILING : SwingConstants.LEADING);
        label.setVerticalAlignment(vertical ? SwingConstants.CENTER : SwingConstants.BOTTOM);
        label.setForeground(mouseOver == column ? Color.BLUE : Color.BLACK);

        return this;
    }
}
