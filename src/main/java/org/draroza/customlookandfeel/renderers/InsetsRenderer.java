/*
 * Renders a table cell as a picture of an Insets value, with the numbers as text beside it. The
 * picture is a 100x24 label with three nested borders: an outer gray line, empty space sized by
 * the insets, and an inner red line. One panel is reused for every cell, so each call replaces the
 * label's border.
 */
package org.draroza.customlookandfeel.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

public class InsetsRenderer extends JPanel implements TableCellRenderer {

    private LineBorder lineBorderA = new LineBorder(new Color(153,153,153));
    private LineBorder lineBorderB = new LineBorder(Color.RED);
    private JLabel insetsLabel;
    private JLabel textLabel;

    public InsetsRenderer() {
        initComponents();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (!(value instanceof Insets)) {
            // Clearing the border hides the picture and also drops the one left over from the
            // previous Insets cell.
            insetsLabel.setBorder(null);
            textLabel.setText(value == null ? "null" : value.toString());
            return this;
        }
        Insets insets = (Insets) value;
        // The gap between the gray and red lines equals the insets. For Insets(2, 4, 2, 4), the
        // red line sits 2 pixels in from the top and bottom and 4 from the sides.
        insetsLabel.setBorder(new CompoundBorder(
            new CompoundBorder(lineBorderA, new EmptyBorder(insets)),
            lineBorderB
        ));
        // Text order is top, left, bottom, right, the same as the Insets constructor, so new
        // Insets(1, 2, 3, 4) reads "[1, 2, 3, 4]".
        textLabel.setText("[" + insets.top + ", " + insets.left + ", " + insets.bottom + ", " + insets.right + "]");
        return this;
    }

    private void initComponents() {
        insetsLabel = new JLabel();
        textLabel = new JLabel();

        setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        // This black starting border lasts only until the first render call, since every call sets
        // a new border or null.
        insetsLabel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(new Color(0,0,0)),
                BorderFactory.createEmptyBorder(3, 3, 3, 3)
            ),
            BorderFactory.createLineBorder(new Color(0,0,0))
        ));
        insetsLabel.setPreferredSize(new Dimension(100, 24));
        add(insetsLabel);

        textLabel.setFont(new Font("Segoe UI", 0, 11)); // NOI18N
        textLabel.setText("[0,0,0]");
        add(textLabel);
    }
}
