/*
 * Puts a Font, an ImageIcon and a SolidBackgroundPainter in a one-column table that renders
 * through RendererDelegate, then prepares each cell. The two labels of each rendered panel are
 * checked: the sample font with its family, style and size, the icon with its width and height,
 * and the painter's swatch with its class name.
 */
package org.draroza.customlookandfeel.renderers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.draroza.customlookandfeel.painters.SolidBackgroundPainter;
import org.junit.jupiter.api.Test;

class RendererDelegateTest {

    /**
     * Returns child i of the rendered panel as a label. Child 0 is the sample, icon or swatch and
     * child 1 is the text, in the order the renderers add them.
     */
    private static JLabel label(Component c, int i) {
        return (JLabel) ((Container) c).getComponent(i);
    }

    @Test
    void rendersFontsIconsAndPaintersInATable() {
        Font font = new Font("Dialog", Font.BOLD, 14);
        ImageIcon icon = new ImageIcon(new BufferedImage(16, 8, BufferedImage.TYPE_INT_ARGB));
        JTable table = new JTable(new DefaultTableModel(new Object[][] {
            {font}, {icon}, {new SolidBackgroundPainter(Color.RED)}}, new Object[] {"value"}));
        // DefaultTableModel reports Object for every column, so every cell of this table goes
        // through this renderer.
        table.setDefaultRenderer(Object.class, new RendererDelegate());

        Component cell = table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
        assertSame(font, label(cell, 0).getFont());
        assertEquals("[Dialog, bold, 14]", label(cell, 1).getText());

        cell = table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0);
        assertSame(icon, label(cell, 0).getIcon());
        assertEquals("[16 x 8]", label(cell, 1).getText());

        cell = table.prepareRenderer(table.getCellRenderer(2, 0), 2, 0);
        assertEquals("SolidBackgroundPainter", label(cell, 1).getText());
        JLabel swatch = label(cell, 0);
        // The swatch has no size outside a layout, so it is given its preferred size before it is
        // painted. PainterRenderer makes that 100 by 24.
        swatch.setSize(swatch.getPreferredSize());
        BufferedImage image = new BufferedImage(swatch.getWidth(), swatch.getHeight(), BufferedImage.TYPE_INT_ARGB);
        swatch.paint(image.getGraphics());
        // (50, 12) is the centre of the 100 by 24 swatch, well inside its one-pixel black border,
        // so the pixel there must come from the red painter.
        assertEquals(Color.RED.getRGB(), image.getRGB(50, 12));
    }
}
