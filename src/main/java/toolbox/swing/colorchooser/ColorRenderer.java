/*
 * Shows a list cell as a color swatch, using one panel for every cell.
 * getListCellRendererComponent sets the panel's background from the cell value and returns the
 * same panel. paintComponent lays a checkerboard down first, then lets the superclass paint over
 * it.
 */
package toolbox.swing.colorchooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import toolbox.swing.Panel;
import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.painter.CheckerBoardPainter;

public class ColorRenderer extends Panel implements ListCellRenderer {

    private CheckerBoardPainter checkerBoardPainter;


    /**
     * Creates new form ColorRenderer
     */
    public ColorRenderer() {
        initComponents();
    }


    private void initComponents() {
        checkerBoardPainter = new CheckerBoardPainter();
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(new Color(0, 0, 0)),
                BorderFactory.createLineBorder(new Color(0, 0, 0))));
        setLayout(new EbbNFlowLayout());
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Any value that is not a Color, null included, gives a white cell.
        setBackground((value instanceof Color ? (Color) value : Color.WHITE));
        return this;
    }

    @Override
    public void paintComponent(Graphics g) {
        // The checkerboard goes first, so whatever the superclass paints lands on top of it rather
        // than being covered by it.
        checkerBoardPainter.paint(this, g);
        super.paintComponent(g);
    }


}
