package org.draroza.customlookandfeel.renderers;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a sample text in the font, followed by its family, style and size. One panel is reused for
 * every cell, so each call sets everything a previous call may have changed.
 */
public class FontRenderer extends JPanel implements TableCellRenderer {

    private JLabel sampleLabel;
    private JLabel textLabel;

    public FontRenderer() {
        initComponents();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Values that are not a Font hide the sample and show their text, or "null" for null.
        if (!(value instanceof Font)) {
            sampleLabel.setVisible(false);
            textLabel.setText(value == null ? "null" : value.toString());
            return this;
        }
        Font font = (Font) value;
        sampleLabel.setFont(font);
        String style = font.isBold() ? (font.isItalic() ? "bold italic" : "bold") : (font.isItalic() ? "italic" : "plain");
        // e.g. "[Segoe UI, bold, 11]".
        textLabel.setText("[" + font.getFamily() + ", " + style + ", " + font.getSize() + "]");
        sampleLabel.setVisible(true);
        return this;
    }

    private void initComponents() {
        sampleLabel = new JLabel();
        textLabel = new JLabel();

        setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        sampleLabel.setText("AaBbCc");
        add(sampleLabel);

        textLabel.setFont(new Font("Segoe UI", 0, 11)); // NOI18N
        // Placeholder text, replaced on the first render call.
        textLabel.setText("[Dialog, plain, 12]");
        add(textLabel);
    }
}
