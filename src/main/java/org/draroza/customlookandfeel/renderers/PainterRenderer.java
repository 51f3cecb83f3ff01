package org.draroza.customlookandfeel.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.Painter;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a swatch painted by the painter, followed by the painter's class name. One panel is reused
 * for every cell, so each call sets everything a previous call may have changed.
 */
public class PainterRenderer extends JPanel implements TableCellRenderer {

    private Painter painter;
    private JLabel painterLabel;
    private JLabel textLabel;

    public PainterRenderer() {
        initComponents();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Values that are not a Painter hide the swatch and show their text, or "null" for null.
        if (!(value instanceof Painter)) {
            painter = null;
            painterLabel.setVisible(false);
            textLabel.setText(value == null ? "null" : value.toString());
            return this;
        }
        painter = (Painter) value;
        textLabel.setText(painter.getClass().getSimpleName());
        painterLabel.setVisible(true);
        return this;
    }

    private void initComponents() {
        // The swatch is the painter's output over the label's whole area; the label itself is the
        // object handed to the painter.
        painterLabel = new JLabel() {
            @Override
            protected void paintComponent(Graphics g) {
                if (painter != null) {
                    Graphics2D g2 = (Graphics2D) g.create();
                    painter.paint(g2, this, getWidth(), getHeight());
                    g2.dispose();
                }
            }
        };
        textLabel = new JLabel();

        setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        painterLabel.setBorder(BorderFactory.createLineBorder(new Color(0,0,0)));
        painterLabel.setPreferredSize(new Dimension(100, 24));
        add(painterLabel);

        textLabel.setFont(new Font("Segoe UI", 0, 11)); // NOI18N
        // Placeholder text, replaced on the first render call.
        textLabel.setText("Painter");
        add(textLabel);
    }
}
