/*
 * Lets the user drag the selected row up or down, swapping its cell values with the neighbouring
 * row in the table model each time the pointer passes far enough. The mouse handler and paint
 * share the outer fields: a press records the start y and row, drags swap rows and set dyOffset
 * and draggingRow, and release clears the flag. While the flag is set, paint shifts the selected
 * row's image by dyOffset so it follows the pointer.
 */
package toolbox.swing.table;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableModel;

public class DragDropRowTableUI extends BasicTableUI {

    private boolean draggingRow = false;
    private int startDragPoint;
    private int startDragRow;
    /**
     * Pointer y minus startDragPoint; positive when the pointer is below it.
     */
    private int dyOffset;
    
    @Override
    protected MouseInputListener createMouseInputListener() {
        return new DragDropRowMouseInputHandler();
    }
    
    @Override
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        if (draggingRow) {
            g.setColor(table.getParent().getBackground());
            Rectangle cellRect = table.getCellRect(table.getSelectedRow(), 0, false);
            // Moves the drawn row by dyOffset and fills the strip it uncovered with the parent
            // background: the top 10 pixels of the row for 10, the bottom 10 for -10.
            g.copyArea(cellRect.x, cellRect.y, table.getWidth(), table.getRowHeight(), cellRect.x, dyOffset);
            if (dyOffset < 0) {
                g.fillRect(cellRect.x, cellRect.y + (table.getRowHeight() + dyOffset), table.getWidth(), dyOffset * -1);
            } else {
                g.fillRect(cellRect.x, cellRect.y, table.getWidth(), dyOffset);
            }
        }
    }
    
    
    class DragDropRowMouseInputHandler extends MouseInputHandler {
        
        @Override
        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);
            startDragPoint = (int)e.getPoint().getY();
            startDragRow = table.rowAtPoint(e.getPoint());
            // A press below the last row clears the selection, so a following drag finds no
            // selected row and does nothing.
            if (startDragRow < 0) table.getSelectionModel().clearSelection();
        }
        
        @Override
        public void mouseDragged(MouseEvent e) {
            int fromRow = table.getSelectedRow();
            
            if (fromRow >= 0 && startDragRow >= 0) {
                draggingRow = true;

                int rowHeight = table.getRowHeight();
                // Assumes uniform row height: rowHeight 16 and fromRow 3 give 56, so the row moves
                // up below y 40 and down above 72.
                int middleOfSelectedRow = (rowHeight * fromRow) + (rowHeight / 2);

                int toRow = -1;

                int yMousePoint = (int)e.getPoint().getY();
                if ((yMousePoint < (middleOfSelectedRow - rowHeight))) {
                    toRow = fromRow - 1;
                } else if (yMousePoint > (middleOfSelectedRow + rowHeight)) {
                    toRow = fromRow + 1;
                }
                if ((toRow >= 0) && (toRow < table.getRowCount())) {
                    TableModel model = table.getModel();
                    for (int i = 0; i < model.getColumnCount(); i++) {
                        Object fromValue = model.getValueAt(fromRow, i);
                        Object toValue = model.getValueAt(toRow, i);
                        model.setValueAt(toValue, fromRow, i);
                        model.setValueAt(fromValue, toRow, i);
                    }
                    table.setRowSelectionInterval(toRow, toRow);
                    // Restarting from the current y zeroes dyOffset, so the drawn row snaps into
                    // its new slot.
                    startDragPoint = yMousePoint;
                }

                dyOffset = (startDragPoint - yMousePoint) * -1;

                int scrollAmount = 0;
                if (table.getParent() instanceof JViewport) {
                    JViewport parent = (JViewport)table.getParent();
                    Rectangle view = parent.getViewRect();
                    // The rectangle is in viewport coordinates, so -15 scrolls up and view.height
                    // + 15 scrolls down when the pointer is within 15 pixels of an edge.
                    if (e.getPoint().getY() <= (view.getMinY() + 15)) {
                        scrollAmount = -15;
                    } else if (e.getPoint().getY() >= (view.getMaxY() - 15)) {
                        scrollAmount = view.height + 15;
                    }
                    if (scrollAmount != 0) {
                        parent.scrollRectToVisible(new Rectangle(1, scrollAmount, 1, 1));
                    }
                }
                table.repaint();
            }
        }
        
        @Override
        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            draggingRow = false;

            table.repaint();
        }
    
    }
    
}
