/*
 * Shows a Matrix in a scroll pane as two tables sharing one row selection: a data table in the
 * viewport and a one-column table of row names in the row header, with the row and column counts
 * in the lower left corner. Both tables read the matrix through inner models, so setMatrix only
 * swaps the reference and fires change events to refresh them. Setters for row height, column
 * width, precision and header renderers push the value to the tables and fire a property change.
 * Float, Double and Integer cells use a renderer that reads the current precision.
 */
package toolbox.swing.matrixtable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

import toolbox.swing.Label;
import toolbox.swing.Panel;
import toolbox.swing.ScrollPane;
import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.table.Table;

public class MatrixTable extends ScrollPane {

    /**
     * Null until setMatrix; the inner models then report no rows, so the row name lookup is never
     * reached.
     */
    private Matrix matrix;
    /**
     * Pixel width each data column is pinned to by setColumnWidth; default 60.
     */
    private int columnWidth = 60;
    private int rowHeight = 18;
    /**
     * Decimal places NumberRenderer uses for non-Integer numbers, read each time a cell is drawn.
     */
    private int precision = 2;
    private TableCellRenderer colHeaderRenderer;
    private TableCellRenderer rowHeaderRenderer;
    /**
     * Created in field initializers, which run before the constructor body, so both models exist
     * when it installs them.
     */
    private AbstractTableModel _dataTableModel = new MatrixTableModel();
    /**
     * Takes its row count from _dataTableModel, so the two tables keep the same number of rows.
     */
    private AbstractTableModel _rowHeaderTableModel = new RowHeaderTableModel();

    // Swing Forms and live bindings
    private Table dataTable;
    private Label labelDimensions;
    private Panel lowerLeft;
    private Panel lowerRight;
    private Table rowTable;
    private JTableHeader rowTableHeader;
    private JViewport rowViewport;
    private BindingGroup bindingGroup;

    public MatrixTable() {
        super();
        initComponents();
        // Replaces the placeholder model initComponents gave rowTable, and gives dataTable its
        // matrix-backed model.
        dataTable.setModel(_dataTableModel);
        rowTable.setModel(_rowHeaderTableModel);

        dataTable.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            @Override
            public void columnAdded(TableColumnModelEvent tce) {

            }

            @Override
            public void columnRemoved(TableColumnModelEvent tce) {

            }

            @Override
            public void columnMoved(TableColumnModelEvent tce) {

            }

            @Override
            public void columnMarginChanged(ChangeEvent ce) {

            }

            @Override
            public void columnSelectionChanged(ListSelectionEvent lse) {

            }
        });

        // Keeps the row header viewport as wide as its single column
        rowTableHeader.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            TableColumn firstColumn;

            @Override
            public void columnAdded(TableColumnModelEvent tce) {

            }

            @Override
            public void columnRemoved(TableColumnModelEvent tce) {

            }

            @Override
            public void columnMoved(TableColumnModelEvent tce) {

            }

            @Override
            public void columnMarginChanged(ChangeEvent ce) {

                // The column model reports width changes of its columns as margin changes, so this
                // runs when the row-name column is resized; its width goes to the row viewport and
                // the data table is laid out again.
                firstColumn = rowTable.getColumnModel().getColumn(0);
                rowViewport.setPreferredSize(new Dimension(firstColumn.getWidth(), rowTableHeader.getHeight()));
                dataTable.doLayout();
            }

            @Override
            public void columnSelectionChanged(ListSelectionEvent lse) {

            }
        });

        getViewport().setOpaque(true);
        // JTable picks these by the class getColumnClass returns, which is the class of the value
        // in row 0 of each column.
        dataTable.setDefaultRenderer(Float.class, new NumberRenderer());
        dataTable.setDefaultRenderer(Double.class, new NumberRenderer());
        dataTable.setDefaultRenderer(Integer.class, new NumberRenderer());
    }
    
    public Matrix getMatrix() {
        return matrix;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public int getColumnWidth() {
        return columnWidth;
    }

    public TableCellRenderer getRowHeaderRenderer() {
        return rowHeaderRenderer;
    }

    public TableCellRenderer getColHeaderRenderer() {
        return colHeaderRenderer;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int value) {
        int old = this.precision;
        this.precision = value;
        firePropertyChange("precision", old, value);
    }

    public void setRowHeaderRenderer(TableCellRenderer value) {
        TableCellRenderer old = this.rowHeaderRenderer;
        this.rowHeaderRenderer = value;
        // Registered for String because RowHeaderTableModel reports String for its one column.
        rowTable.setDefaultRenderer(String.class, rowHeaderRenderer);
        firePropertyChange("rowHeaderRenderer", old, value);
    }

    public void setColHeaderRenderer(TableCellRenderer value) {
        TableCellRenderer old = this.colHeaderRenderer;
        this.colHeaderRenderer = value;
        // The row header uses this same renderer. It is set directly here, because the header's
        // setter fires no property change for the binding made in initComponents to see.
        dataTable.getTableHeader().setDefaultRenderer(colHeaderRenderer);
        rowTableHeader.setDefaultRenderer(colHeaderRenderer);
        firePropertyChange("colHeaderRenderer", old, value);
    }

    public void setRowHeight(int value) {
        int old = this.rowHeight;
        this.rowHeight = value;
        // Both tables take the same height so each row name stays level with its data row.
        rowTable.setRowHeight(rowHeight);
        dataTable.setRowHeight(rowHeight);
        firePropertyChange("rowHeight", old, value);
    }

    public void setColumnWidth(int value) {
        int old = this.columnWidth;
        this.columnWidth = value;
        // Walks the columns the data model has now, pinning each to the new width.
        for (int i = 0; i < _dataTableModel.getColumnCount(); i++) {
            setColumnWidth(dataTable.getColumnModel().getColumn(i));
        }
        firePropertyChange("columnWidth", old, value);
    }

    public void setMatrix(Matrix value) {
        Matrix old = this.matrix;
        this.matrix = value;
        // With JTable's default column auto-creation, a structure change rebuilds the columns from
        // the model, so column count and names follow the new matrix.
        _dataTableModel.fireTableStructureChanged();
        _dataTableModel.fireTableDataChanged();
        // The row header model takes its rows and header name from the same matrix.
        _rowHeaderTableModel.fireTableStructureChanged();
        // Counts come from the model: a 3 by 4 matrix gives "3 x 4", and a null matrix gives "0 x
        // 1" because the model then reports one column.
        labelDimensions.setText(_dataTableModel.getRowCount() + " x " + _dataTableModel.getColumnCount());
        firePropertyChange("matrix", old, value);
    }

    /**
     * Equal min, preferred and max widths keep the column at columnWidth whether the user drags it
     * or the table resizes.
     */
    private void setColumnWidth(TableColumn tableColumn) {
        tableColumn.setMinWidth(columnWidth);
        tableColumn.setPreferredWidth(columnWidth);
        tableColumn.setMaxWidth(columnWidth);
    }

           
    /**
     * Builds the widgets and places them in the scroll pane; the constructor must call it before
     * touching any of the table fields, which stay null until here.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();
        rowTable = new Table();
        rowViewport = new JViewport();
        rowTableHeader = new JTableHeader();
        lowerRight = new Panel();
        lowerLeft = new Panel();
        labelDimensions = new Label();
        dataTable = new Table();

        rowTable.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(204, 204, 204)));
        // Placeholder one-column String model that is not editable; the constructor swaps it for
        // RowHeaderTableModel.
        rowTable.setModel(new DefaultTableModel(
                new Object[][]{
                },
                new String[]{
                    "Sample Name"
                }) {
            Class[] types = new Class[]{
                java.lang.String.class
            };
            boolean[] canEdit = new boolean[]{
                false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        rowTable.setAutoCreateRowSorter(false);
        rowTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        rowTable.setFillsViewportHeight(false);
        rowTable.setRowSorter(null);
        // Sharing dataTable's selection model makes a row selected in either table selected in
        // both; dataTable must already exist, hence its creation above.
        rowTable.setSelectionModel(dataTable.getSelectionModel());
        rowTable.setTableHeader(rowTableHeader);

        // Starting width 75; the row header column listener in the constructor later sets it to
        // the column's width.
        rowViewport.setPreferredSize(new Dimension(75, 400));
        rowViewport.setView(rowTable);

        // Sharing rowTable's column model lets this header draw rowTable's column, and it is the
        // model the constructor's margin listener watches.
        rowTableHeader.setColumnModel(rowTable.getColumnModel());
        rowTableHeader.setPreferredSize(new java.awt.Dimension(150, 20));
        rowTableHeader.setReorderingAllowed(false);

        // A READ binding copies dataTable's header renderer to the row header once bound and
        // whenever that path reports a change.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, dataTable, ELProperty.create("${tableHeader.defaultRenderer}"), rowTableHeader, BeanProperty.create("defaultRenderer"));
        bindingGroup.addBinding(binding);

        lowerRight.setBackground(new java.awt.Color(255, 255, 255));
        lowerRight.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(204, 204, 204)));
        lowerRight.setLayout(null);

        lowerLeft.setBackground(new java.awt.Color(255, 255, 255));
        lowerLeft.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 1, new java.awt.Color(204, 204, 204)));
        EbbNFlowLayout ebbNFlowLayout1 = new EbbNFlowLayout();
        ebbNFlowLayout1.setInsets(new java.awt.Insets(0, 6, 0, 6));
        lowerLeft.setLayout(ebbNFlowLayout1);

        labelDimensions.setFont(new java.awt.Font("Segoe UI", 1, 10));
        labelDimensions.setForeground(new java.awt.Color(0, 0, 255));
        labelDimensions.setHorizontalAlignment(SwingConstants.CENTER);
        labelDimensions.setText("<html>0 x 0</html>");
        lowerLeft.add(labelDimensions);

        setCornerLowerLeft(lowerLeft);
        setCornerLowerRight(lowerRight);
        setCornerUpperLeft(rowTableHeader);
        setBackground(new java.awt.Color(255, 255, 255));
        setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        setRowHeader(rowViewport);

        dataTable.setAutoCreateRowSorter(false);
        // With auto resize off, columns keep their pinned widths and the table scrolls sideways,
        // which the always-shown horizontal bar allows.
        dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        dataTable.setRowSorter(null);
        dataTable.getTableHeader().setReorderingAllowed(false);
        setViewportView(dataTable);

        bindingGroup.bind();
    }

    /**
     * One label serves every cell: each call resets font, text and colours before returning it, so
     * nothing carries over between cells.
     */
    public class NumberRenderer extends JLabel implements TableCellRenderer {

        public NumberRenderer() {
            setBorder(BorderFactory.createEmptyBorder(1, 6, 1, 6));
            setHorizontalAlignment(SwingConstants.RIGHT);
            setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Integers take no precision; other numbers are shown with the configured number of decimals
            String format = value instanceof Integer ? "%1d" : "%1.0" + precision + "f";
            setFont(table.getFont());
            // With precision 2 the format is "%1.02f", so 3.14159 prints as 3.14; an Integer 7
            // uses "%1d" and prints 7.
            setText(String.format(format, value));
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
            return this;
        }
    }

    private class MatrixTableModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            return matrix == null ? 0 : matrix.getRowCount();
        }

        @Override
        public int getColumnCount() {
            // A null matrix gives one column, titled by a single space, rather than none.
            return matrix == null ? 1 : matrix.getColumnCount();
        }

        @Override
        public Object getValueAt(int row, int col) {
            return matrix == null ? null : matrix.get(row, col);
        }

        @Override
        public String getColumnName(int col) {
            return matrix == null ? " " : matrix.getColumnName(col);
        }

        @Override
        public Class<?> getColumnClass(int col) {
            // An empty or null matrix falls back to Object; otherwise the class of the row 0 value
            // picks the renderer for the whole column.
            return matrix == null || matrix.getRowCount() == 0 ? super.getColumnClass(col) : matrix.get(0, col).getClass();
        }
    }

    private class RowHeaderTableModel extends AbstractTableModel {
        
        @Override
        public String getColumnName(int column) {
            return matrix == null ? " " : matrix.getRowHeaderName();
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return String.class;
        }

        @Override
        public int getRowCount() {
            return _dataTableModel.getRowCount();
        }

        @Override
        public int getColumnCount() {
            return 1;
        }

        @Override
        public Object getValueAt(int row, int col) {
            // col is ignored since this model has one column.
            return matrix.getRowName(row);
        }
    }
}
