/*
 * Renders a table cell as a color swatch next to its RGBA numbers. One panel instance is
 * reconfigured and returned for every cell. Values that are not a Color hide the swatch and show
 * only text.
 */
package org.draroza.customlookandfeel.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ColorRenderer extends JPanel implements TableCellRenderer {

    private JLabel colorLabel;
    private JLabel textLabel;

    public ColorRenderer() {
        initComponents();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The same panel serves every cell, so hiding the swatch here means the Color branch must
        // make it visible again.
        if (!(value instanceof Color)) {
            colorLabel.setVisible(false);
            textLabel.setText(value == null ? "null" : value.toString());
            return this;
        }
        Color color = (Color) value;
        colorLabel.setBackground(color);
        // For example, new Color(255, 0, 0) shows as "[255, 0, 0, 255]", with alpha last.
        textLabel.setText("[" + color.getRed() + ", " + color.getGreen() + ", " + color.getBlue() + ", " + color.getAlpha() + "]");
        colorLabel.setVisible(true);
        return this;
    }

    private void initComponents() {
        colorLabel = new JLabel();
        textLabel = new JLabel();

        setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        colorLabel.setBorder(BorderFactory.createLineBorder(new Color(0,0,0)));
        // Without opacity the label would not paint its background, and the swatch color set per
        // cell would never appear.
        colorLabel.setOpaque(true);
        colorLabel.setPreferredSize(new Dimension(100, 24));
        add(colorLabel);

        textLabel.setFont(new Font("Segoe UI", 0, 11)); // NOI18N
        textLabel.setText("[0,0,0]");
        add(textLabel);
    }
}
