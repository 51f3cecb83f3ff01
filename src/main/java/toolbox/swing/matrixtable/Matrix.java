/*
 * A grid of values with column names, row names and a row header name.
 */
package toolbox.swing.matrixtable;

public interface Matrix {
    String getRowHeaderName();
    String getColumnName(int col);
    
    String getRowName(int row);
    
    Object get(int row, int col);
   
    int getRowCount();
    int getColumnCount();
}
