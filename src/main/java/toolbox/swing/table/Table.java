package toolbox.swing.table;

import javax.swing.JTable;

/**
 * A JTable that sorts its rows by default: every model it is given gets a new row sorter, so a
 * click on a column header sorts by that column. Call setAutoCreateRowSorter(false) and
 * setRowSorter(null) to keep the model order.
 */
public class Table extends JTable {

    public Table() {
        setAutoCreateRowSorter(true);
    }
}
