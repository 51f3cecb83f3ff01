/*
 * Shows a matrix table in a frame, gives it a small matrix, then on a later event-thread task
 * checks the row header table against the data table.
 */
package toolbox.swing.matrixtable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MatrixTableTest {

    @Test
    void rowHeaderShowsTheRowNamesOfANewMatrix() throws Exception {
        MatrixTable table = new MatrixTable();
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            table.setPreferredSize(new Dimension(300, 150));
            frame.add(table);
            frame.pack();
            frame.setVisible(true);
            // Three rows by two columns, each value row + col / 4.
            table.setMatrix(new Matrix() {
                public String getRowHeaderName() { return "Gene"; }
                public String getColumnName(int col) { return "S" + col; }
                public String getRowName(int row) { return "G" + row; }
                public Object get(int row, int col) { return row + col / 4.0; }
                public int getRowCount() { return 3; }
                public int getColumnCount() { return 2; }
            });
        });
        try {
            // A separate invokeAndWait lets layout and events queued by setMatrix finish before
            // the tables are read.
            SwingUtilities.invokeAndWait(() -> {
                JTable rows = (JTable) table.getRowHeader().getView();
                JTable data = (JTable) table.getViewport().getView();
                assertEquals("Gene", rows.getColumnModel().getColumn(0).getHeaderValue());
                // Equal heights keep each row name beside its data row.
                assertEquals(data.getHeight(), rows.getHeight());
                assertEquals("G2", rows.getValueAt(2, 0));
                // Cell row 2, column 1 holds 2 + 1 / 4 = 2.25, and the renderer shows it as
                // "2.25".
                assertEquals("2.25", ((javax.swing.JLabel) data.prepareRenderer(data.getCellRenderer(2, 1), 2, 1)).getText());
            });
        } finally {
            // Disposing in finally closes the frame even when an assertion fails.
            frame.dispose();
        }
    }
}
