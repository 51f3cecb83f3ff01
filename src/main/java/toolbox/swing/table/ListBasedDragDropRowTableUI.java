/*
 * Lets rows of a table backed by a List be reordered by dragging the selected row with the first
 * mouse button, swapping that row's element with its neighbour's in the list. The list must be set
 * through setList before a drag reaches a swap. A press records the start y and row, drags swap
 * elements and set dyOffset and draggingRow, release clears the flag, and paint then shifts the
 * row image by dyOffset. Every mouse handler returns early while a cell is being edited.
 */
package toolbox.swing.table;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeSupport;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableUI;

/*
 * Table UI that lets rows be reordered by dragging; the rows are swapped in the backing list.
 */
public class ListBasedDragDropRowTableUI extends BasicTableUI {

    private static Cursor CURSOR_DEFAULT;
    private static Cursor CURSOR_GRAB;
    private static Cursor CURSOR_HAND;
    private static Cursor CURSOR_MOVE;

    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private boolean draggingRow = false;
    /**
     * Button of the last press, reset to 0 on release; mouseDragged acts only when it is 1, the
     * first button.
     */
    private int mouseButton;
    private int startDragPoint;
    private int startDragRow;
    private int dyOffset;

    /**
     * Row objects indexed by model row; the list must support set, since mouseDragged swaps two
     * elements in place.
     */
    private List list;

    /**
     * Constructor
     */
    public ListBasedDragDropRowTableUI() {
        super();
        Toolkit toolkit = Toolkit.getDefaultToolkit();
    }

    /**
     * <b>Bean Getter</b>: List getList()
     */
    public List getList() {
        return list;
    }

    /**
     * <b>Bean Setter</b>: (List value)
     */
    public void setList(List value) {
        final List oldValue = list;
        list = value;
        pcs.firePropertyChange("list", oldValue, list);
    }

    @Override
    protected MouseInputListener createMouseInputListener() {
        return new DragDropRowMouseInputHandler();
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        if (draggingRow) {
            // mouseDragged sets the viewport background to the table's, so the uncovered strip
            // filled here matches the table.
            g.setColor(table.getParent().getBackground());
            Rectangle cellRect = table.getCellRect(table.getSelectedRow(), 0,
                    false);
            g.copyArea(cellRect.x, cellRect.y, table.getWidth(), table
                    .getRowHeight(), cellRect.x, dyOffset);
            if (dyOffset < 0) {
                g.fillRect(cellRect.x, cellRect.y
                        + (table.getRowHeight() + dyOffset), table.getWidth(),
                        dyOffset * -1);
            } else {
                g.fillRect(cellRect.x, cellRect.y, table.getWidth(), dyOffset);
            }
        }
    }

    public class DragDropRowMouseInputHandler extends MouseInputHandler {

        public DragDropRowMouseInputHandler() {
            super();
        }

        @Override
        public void mouseMoved(MouseEvent e) {

            // Ignorar se uma linha estiver sendo editada
            if (table.getEditingRow() >= 0) {
                return;
            }

            super.mouseMoved(e);

            boolean overRow = !draggingRow
                    && (e.getY() <= (table.getRowHeight() * table.getRowCount()));

        }

        @Override
        public void mousePressed(MouseEvent e) {

            // Stored before the editing check, so the button is known even when the press itself
            // is ignored.
            mouseButton = e.getButton();

            // Ignorar se uma linha estiver sendo editada
            if (table.getEditingRow() >= 0) {
                return;
            }

            super.mousePressed(e);

            startDragPoint = e.getPoint().y;
            startDragRow = table.rowAtPoint(e.getPoint());
            if (startDragRow < 0) {
                table.getSelectionModel().clearSelection();
            }
        }

        @Override
        public void mouseDragged(MouseEvent e) {

            // Ignorar se uma linha estiver sendo editada
            if (table.getEditingRow() >= 0) {
                return;
            }

            // Usar somente com botão 1
            if (mouseButton != 1) {
                return;
            }

            int fromRow = table.getSelectedRow();

            if (fromRow >= 0 && startDragRow >= 0) {
                draggingRow = true;

                int rowHeight = table.getRowHeight();
                int middleOfSelectedRow = (rowHeight * fromRow)
                        + (rowHeight / 2);

                int toRow = -1;

                int yMousePoint = (int) e.getPoint().getY();
                // rowHeight 20 and fromRow 2 give a middle of 50, so the row moves up below y 30
                // and down above 70.
                if ((yMousePoint < (middleOfSelectedRow - rowHeight))) {
                    toRow = fromRow - 1;
                } else if (yMousePoint > (middleOfSelectedRow + rowHeight)) {
                    toRow = fromRow + 1;
                }
                if ((toRow >= 0) && (toRow < table.getRowCount())) {
                    // View rows are converted to model rows before indexing the list, so the swap
                    // moves the elements the user sees even when a sorter reorders the view; the
                    // table shows the result once it repaints, provided its model reads from this
                    // list.
                    Object fromValue = list.get(table.convertRowIndexToModel(fromRow));
                    Object toValue = list.get(table.convertRowIndexToModel(toRow));
                    list.set(table.convertRowIndexToModel(fromRow), toValue);
                    list.set(table.convertRowIndexToModel(toRow), fromValue);
                    table.setRowSelectionInterval(toRow, toRow);
                    // Restarting from the current y zeroes dyOffset, so the drawn row snaps into
                    // its new position.
                    startDragPoint = yMousePoint;
                }

                dyOffset = (startDragPoint - yMousePoint) * -1;

                int scrollAmount = 0;
                if (table.getParent() instanceof JViewport) {
                    JViewport parent = (JViewport) table.getParent();
                    parent.setBackground(table.getBackground());
                    Rectangle view = parent.getViewRect();
                    // The rectangle is in viewport coordinates, so -15 scrolls up and view.height
                    // + 15 scrolls down when the pointer is within 15 pixels of an edge.
                    if (e.getPoint().getY() <= (view.getMinY() + 15)) {
                        scrollAmount = -15;
                    } else if (e.getPoint().getY() >= (view.getMaxY() - 15)) {
                        scrollAmount = view.height + 15;
                    }
                    if (scrollAmount != 0) {
                        parent.scrollRectToVisible(new Rectangle(1,
                                scrollAmount, 1, 1));
                    }
                }
                table.repaint();
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {

            // Reset o botão do mouse
            mouseButton = 0;

            // Ignorar se uma linha estiver sendo editada
            if (table.getEditingRow() >= 0) {
                return;
            }

            super.mouseReleased(e);
            // With the flag cleared, paint draws the rows unshifted.
            draggingRow = false;

            table.repaint();
        }

    }
}
