package toolbox.swing.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class TableTest {

    @Test
    void sortsTheRowsOfAnyModelItIsGiven() {
        Table table = new Table();
        table.setModel(new DefaultTableModel(new Object[][] {{"b"}, {"c"}, {"a"}}, new Object[] {"name"}));

        table.getRowSorter().toggleSortOrder(0);

        assertEquals("a", table.getValueAt(0, 0));
        // Selection works on view rows: the first view row is model row 2.
        table.setRowSelectionInterval(0, 0);
        assertEquals(2, table.convertRowIndexToModel(table.getSelectedRow()));
    }
}
