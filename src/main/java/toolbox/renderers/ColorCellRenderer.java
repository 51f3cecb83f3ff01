/*
 * Paints a colour as a black-outlined swatch, optionally followed by a "Custom..." label, for
 * lists, combo boxes and tables. One panel instance is reused for every cell: each render call
 * resets the swatch colour, label visibility, alignment and outer border, then returns this. Any
 * setting that varies between cells must therefore be assigned on every call. In lists the label
 * shows only on the last model row, and tables always hide it.
 */
package toolbox.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;

import toolbox.swing.layout.EbbNFlowLayout;

/**
 * A color renderer used for lists/combo boxes and tables.
 */
public class ColorCellRenderer extends JPanel implements ListCellRenderer,TableCellRenderer {
    
    /**
     * Row height in pixels; the swatch is height by height-4, so 22 by 18, and the whole cell is
     * 80 wide.
     */
    private int height = 22;
    private JPanel panel = new JPanel();
    private JLabel label = new JLabel();
    
    
    
    
    /** Creates new form ColorCellRenderer */
    public ColorCellRenderer() {        
        label.setBackground(Color.WHITE);
        label.setOpaque(true);
        label.setText("Custom...");
        label.setIconTextGap(2);
        label.setAlignmentX(0.5F);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        
        
        panel.setBorder(new LineBorder(Color.BLACK));
        panel.setPreferredSize(new Dimension(height, height-4));
        setLayout(new EbbNFlowLayout(EbbNFlowLayout.HORIZONTAL,0,0));
        setMinimumSize(new Dimension(80, height));
        setPreferredSize(new Dimension(80, height));
        setBackground(Color.WHITE);        
        setOpaque(true);
        add(panel);
        add(label);        
    }
    
    private void initComponents() {
        
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) { 
        // the last entry of the list is the "Custom..." choice
        boolean isCustom = index == list.getModel().getSize()-1;
        Color background = isSelected ? list.getSelectionBackground() : list.getBackground();
        // The value is cast without a check, so only a Color or null can be rendered.
        Color color = (Color) value;
        
        this.label.setVisible(isCustom);
        this.label.setBorder(new MatteBorder(1,0,1,1,isSelected ? Color.BLACK : Color.WHITE));
        this.panel.setBackground(color);
        // The custom row uses alignment 0 and ordinary rows 0.5, and the EbbNFlowLayout set in the
        // constructor reads these values.
        this.panel.setAlignmentX(isCustom ? 0 : 0.5F);                
        // The 2-pixel top and bottom and 6-pixel side margin is painted in the list's selection or
        // normal background, so a selected row shows its selection colour around the swatch.
        this.setBorder(new MatteBorder(2,6,2,6, background));
        
        return this;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) { 
        Color outline = isSelected ? table.getSelectionBackground() : table.getBackground();
        Color color = (Color) value;
        
        this.label.setVisible(false);
        this.panel.setBackground(color);
        this.panel.setAlignmentX(0.5F);
        this.setBorder(new LineBorder(outline));
        return this;
    }
}
