package org.draroza.customlookandfeel.renderers;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the icon followed by its size. One panel is reused for every cell, so each call sets
 * everything a previous call may have changed.
 */
public class IconRenderer extends JPanel implements TableCellRenderer {

    private JLabel iconLabel;
    private JLabel textLabel;

    public IconRenderer() {
        initComponents();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Values that are not an Icon drop the icon and show their text, or "null" for null.
        if (!(value instanceof Icon)) {
            iconLabel.setIcon(null);
            textLabel.setText(value == null ? "null" : value.toString());
            return this;
        }
        Icon icon = (Icon) value;
        iconLabel.setIcon(icon);
        // Width then height, e.g. "[16 x 16]".
        textLabel.setText("[" + icon.getIconWidth() + " x " + icon.getIconHeight() + "]");
        return this;
    }

    private void initComponents() {
        iconLabel = new JLabel();
        textLabel = new JLabel();

        setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
        add(iconLabel);

        textLabel.setFont(new Font("Segoe UI", 0, 11)); // NOI18N
        // Placeholder text, replaced on the first render call.
        textLabel.setText("[0 x 0]");
        add(textLabel);
    }
}
