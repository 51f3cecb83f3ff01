/*
 * Lets the user reorder a table's rows by dragging them with the mouse. While the button is held,
 * the mouse handler swaps the selected entry with its neighbour in the backing list once the
 * pointer has moved a full row height past the middle of the selected row, and the selection moves
 * with it. paint then shifts the selected row's pixels by the pointer's distance from the last
 * swap point, so the row appears to slide. The handler and paint share draggingRow,
 * startDragPoint, startDragRow and dyOffset. Table row indexes are used directly as list indexes,
 * so setList must be called before any drag can swap.
 */
package org.draroza.expresscluster.swing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableUI;

public class ListBasedDragDropRowTableUI extends BasicTableUI {

    private static Cursor CURSOR_DEFAULT;
    private static Cursor CURSOR_GRAB;
    private static Cursor CURSOR_HAND;
    private static Cursor CURSOR_MOVE;
    private PropertyChangeSupport pcs= new PropertyChangeSupport(this);

    /*
    * Internal stuff
    */
    private boolean draggingRow= false; //Indicates if the user is currently dragging a row
    private int startDragPoint; //y coordinate where the mouse was pressed
    private int startDragRow; //row number where the mouse was pressed
    /**
     * Positive when the pointer is below the press or last-swap point and negative when above;
     * paint uses the sign to choose which edge of the row to fill.
     */
    private int dyOffset; //how much we should offset (up/down) a row when we paint

    /*
    * The list of elements this jtable will be using.
    */
    private List list;

    /**
     * Loads three cursor images from the classpath and builds custom cursors from them. The move
     * cursor's hotspot is at (14, 14) and the others sit at the top-left corner. The fields are
     * static, so every new instance reassigns the cursors shared by all instances.
     */
    public ListBasedDragDropRowTableUI() {
        Toolkit kit= Toolkit.getDefaultToolkit();

        //Custom cursors used while grabbing and dragging a row.
        URL cursorImagUrl= getClass().getResource("/org/draroza/expresscluster/icons/cursor290w.gif");
        Image cursorImage= new ImageIcon(cursorImagUrl).getImage();
        CURSOR_GRAB= kit.createCustomCursor(cursorImage, new Point(0, 0), "Grab");

        cursorImagUrl= getClass().getResource("/org/draroza/expresscluster/icons/cursor260w.gif");
        cursorImage= new ImageIcon(cursorImagUrl).getImage();
        CURSOR_HAND= kit.createCustomCursor(cursorImage, new Point(0, 0), "Hand");

        cursorImagUrl= getClass().getResource("/org/draroza/expresscluster/icons/cursor284w.gif");
        cursorImage= new ImageIcon(cursorImagUrl).getImage();
        CURSOR_MOVE= kit.createCustomCursor(cursorImage, new Point(14, 14), "Move");
    }


    public List getList() { return list; }

    /**
     * Stores a synchronized wrapper around the given list, and changes made through the wrapper
     * reach that list. The "list" event is fired on this UI's own PropertyChangeSupport, not on
     * the table.
     */
    public void setList(List value) {
        List old = list;
        list = Collections.synchronizedList(value);
        pcs.firePropertyChange("list", old, list);
    }

    /*
    * This method setups the mouse listener for this jtable UI
    */
    @Override protected MouseInputListener createMouseInputListener() { return new DragDropRowMouseInputHandler(); }

    /**
     * After normal painting, copies a strip one row high and as wide as the table, starting at the
     * selected row, shifted vertically by dyOffset. It then fills the strip's uncovered edge with
     * the parent's background. Example: with row height 20 and dyOffset -6, the row moves up 6
     * pixels and the band from y+14 to y+20 is filled.
     */
    @Override public void paint(Graphics g, JComponent c) {
        super.paint(g, c);

        //We are offsetting a row up and down (according to dyOffset) so we get the animation
        //effect of rows going up and down.
        if (draggingRow) {
            g.setColor(table.getParent().getBackground());
            Rectangle cellRect= table.getCellRect(table.getSelectedRow(), 0, false);
            g.copyArea(cellRect.x, cellRect.y, table.getWidth(), table.getRowHeight(), cellRect.x, dyOffset);
            if (dyOffset < 0) //row moving up
                g.fillRect(cellRect.x, cellRect.y + (table.getRowHeight() + dyOffset), table.getWidth(), dyOffset * -1);

            else //row moving down
                g.fillRect(cellRect.x, cellRect.y, table.getWidth(), dyOffset);
        }
    }


    public class DragDropRowMouseInputHandler extends MouseInputHandler {

        @Override public void mouseMoved(MouseEvent e) {
            super.mouseMoved(e);

            boolean overRow= draggingRow == false && e.getY() <= table.getRowHeight() * table.getRowCount();
            if (draggingRow == false)
                table.setCursor(CURSOR_DEFAULT);
        }

        @Override
        public void mousePressed(MouseEvent e) {
            // rowAtPoint returns -1 below the last row, so the selection is cleared there and
            // mouseDragged then ignores the drag.
            super.mousePressed(e);
            table.setCursor(CURSOR_MOVE);

            startDragPoint= e.getPoint().y;
            startDragRow= table.rowAtPoint(e.getPoint());
            if (startDragRow < 0) //clicked in an empty space in the table model
                table.getSelectionModel().clearSelection();

        }

        @Override
        public void mouseDragged(MouseEvent e) {
            int fromRow= table.getSelectedRow();
            if (fromRow < 0 || startDragRow < 0)
                return;

            draggingRow= true;
            table.setCursor(CURSOR_MOVE);

            // Example: with row height 20 and fromRow 3, the middle is y=70. A pointer above y=50
            // targets row 2 and one below y=90 targets row 4; anywhere in between, no swap
            // happens.
            int rowHeightHalf= table.getRowHeight() / 2;
            int rowHeight= table.getRowHeight();
            int middleOfSelectedRow= (rowHeight * fromRow) + rowHeightHalf;
            int toRow= -1;
            int yMousePoint= (int) e.getPoint().getY();

            //moving the mouse up
            if (yMousePoint < middleOfSelectedRow - (rowHeight)) {
                toRow= fromRow - 1;

            }
            else if (yMousePoint > middleOfSelectedRow + (rowHeight)) {
                toRow= fromRow + 1;
            } //moving the mouse down


            // Swaps that would go past the first or last row are dropped. After a swap,
            // startDragPoint is reset so the offset is measured from the new row position.
            if (toRow >= 0 && toRow < table.getRowCount()) {
                Object fromValue= list.get(fromRow);
                Object toValue= list.get(toRow);
                list.set(fromRow, toValue);
                list.set(toRow, fromValue);
                table.setRowSelectionInterval(toRow, toRow);
                startDragPoint= yMousePoint;

            }

            dyOffset= (startDragPoint - yMousePoint) * -1;

            int scrollAmount= 0;

            // Autoscroll: scrollRectToVisible takes viewport coordinates, so y=-15 reveals 15
            // pixels above the visible area and view.height+15 reveals 15 pixels below it. The
            // white viewport background is the colour paint uses to fill the gap.
            if (table.getParent() instanceof JViewport) {
                JViewport parent= (JViewport) table.getParent();
                parent.setBackground(Color.WHITE);
                Rectangle view= parent.getViewRect();
                if (e.getPoint().getY() <= view.getMinY() + 15) {
                    scrollAmount= -15;

                }
                else if (e.getPoint().getY() >= view.getMaxY() - 15) {
                    scrollAmount= view.height + 15;

                }

                if (scrollAmount != 0)
                    parent.scrollRectToVisible(new Rectangle(1, scrollAmount, 1, 1));

            }



            table.repaint();
        }

        /**
         * Clearing draggingRow makes the next paint draw the rows without any offset, in their
         * final order.
         */
        @Override
        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            table.setCursor(CURSOR_DEFAULT);
            draggingRow= false;
            table.repaint();
        }

    }

}
