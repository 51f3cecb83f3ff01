/*
 * Draws one tab header of a TabbedPane as a label followed by a close button, laid out left to
 * right by an EbbNFlowLayout. Each paint reads the owning pane's width, height, bold-focus and
 * close-button settings and this tab's selection state, then resizes and restyles the tab before
 * drawing. The pane registers the tab as a property listener, so changes to bold focus, width or
 * height repaint it. Pressing the close button finds the tab's own index in the pane, asks for
 * confirmation when the pane requires it, and removes that tab.
 */
package toolbox.swing.tabbedpane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import toolbox.swing.Panel;
import toolbox.swing.layout.EbbNFlowLayout;

public class Tab extends Panel {
    
    /**
     * Shared by all tabs but reloaded from the classpath images each time a tab runs
     * initComponents; paintComponent chooses NORMAL_ICON or SELECTED_ICON.
     */
    private static ImageIcon NORMAL_ICON;
    private static ImageIcon ROLLOVER_ICON;
    private static ImageIcon SELECTED_ICON;
    private static ImageIcon PRESSED_ICON;
    
    private TabbedPane tabbedPane;
    private JButton button;
    private Panel buttonPanel;
    private JLabel label;
    
    /**
     * Creates a new tab with a close button.
     */
    public Tab(String tabTitle, TabbedPane pane, Icon tabIcon) {
        // Must run first, because the setters below write straight into the label that
        // initComponents creates.
        initComponents();
        
        setTitle(tabTitle);
        setIcon(tabIcon);
        setTabbedPane(pane);
    }
    
    public Icon getIcon() { return label.getIcon(); }
    public String getTitle() { return label.getText(); }
    public Color getTitleColor() { return label.getForeground(); }
    
    /**
     * A tab no longer in the pane has index -1, which matches only when the pane also has no
     * selection.
     */
    public boolean isSelected() { return tabbedPane.getSelectedIndex() == tabbedPane.indexOfTabComponent(this); }
    
    public void setTabbedPane(TabbedPane pane) {
        if (pane == null) throw new NullPointerException();
        tabbedPane = pane;
    }
    
    public void setIcon(Icon icon)                     { label.setIcon(icon);    }
    public void setTitle(String title)                 { label.setText(title);   }
    public void setTitleColor(Color color)             { label.setForeground(color); }
    
    /**
     * The null checks cover calls made before initComponents has built the label, such as from a
     * superclass constructor; afterwards font reads and writes go to the label.
     */
    @Override
    public Font getFont() { return label != null ? label.getFont() : null; }
    
    @Override
    public void setFont(Font font) {
        if (label != null) label.setFont(font);
    }
    
    @Override
    public void paintComponent(Graphics g) {
        int W = 0;
        // With fixed width on, every tab takes the pane's tabWidth, otherwise its own preferred
        // width; tabWidth 100 and tabHeight 22 give 100 by 22 whatever the title length.
        int w = tabbedPane.getFixedTabWidth() ? tabbedPane.getTabWidth() : getPreferredSize().width;
        Dimension size = new Dimension(W > w ? W : w, tabbedPane.getTabHeight());
        // All four size settings are forced so the layout cannot stretch or shrink the tab away
        // from these values.
        setMinimumSize(size);
        setMaximumSize(size);
        setPreferredSize(size);
        setSize(size);
        
        // Rederived on each paint, so the font turns bold only while this tab is selected and
        // boldFocus is on.
        setFont(getFont().deriveFont(isSelected() && tabbedPane.getBoldFocus() ? Font.BOLD : Font.PLAIN));
        button.setVisible(tabbedPane.getShowCloseButtons());
        button.setIcon(isSelected() ? SELECTED_ICON : NORMAL_ICON);
        
        super.paintComponent(g);
    }

    @Override
    public Dimension getPreferredSize() {
        // Before initComponents the default sizing applies; afterwards the height is always
        // tabHeight and the width is tabWidth or what the layout needs for label and button.
        if (label != null && button != null) {
            int W = tabbedPane.getFixedTabWidth() 
                ? tabbedPane.getTabWidth() 
                : ((EbbNFlowLayout)getLayout()).preferredLayoutSize(this).width;
            Dimension size = new Dimension(W, tabbedPane.getTabHeight());
            return size;
        }
        else
            return super.getPreferredSize();
    }
    

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only these three names cause a repaint here, which reruns the sizing and font steps in
        // paintComponent.
        super.propertyChange(evt);
        String property = evt.getPropertyName();
        if (property.equals("boldFocus") || property.equals("tabWidth") || property.equals("tabHeight"))
            repaint();
    }
    
    
    private void initComponents() {//GEN-BEGIN:initComponents
        label = new JLabel();
        buttonPanel = new Panel();
        NORMAL_ICON = new ImageIcon(getClass().getResource("/toolbox/swing/tabbedpane/close tab - normal.png"));
        PRESSED_ICON = new ImageIcon(getClass().getResource("/toolbox/swing/tabbedpane/close tab - pressed.png"));
        ROLLOVER_ICON = new ImageIcon(getClass().getResource("/toolbox/swing/tabbedpane/close tab - rollover.png"));
        SELECTED_ICON = new ImageIcon(getClass().getResource("/toolbox/swing/tabbedpane/close tab - selected.png"));
        button = new JButton();

        setBorder(null);
        setOpaque(false);
        EbbNFlowLayout ebbNFlowLayout1 = new EbbNFlowLayout();
        ebbNFlowLayout1.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
        setLayout(ebbNFlowLayout1);

        label.setHorizontalAlignment(SwingConstants.LEFT);
        label.setText("Tab Name");
        label.setAlignmentX(0.5F);
        label.setBorder(null);
        label.setFocusable(false);
        label.setInheritsPopupMenu(false);
        add(label);

        buttonPanel.setAlignmentX(0.0F);
        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        button.setIcon(NORMAL_ICON);
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setDefaultCapable(false);
        button.setFocusPainted(false);
        button.setMargin(new Insets(-6, -6, -6, -6));
        button.setMinimumSize(new Dimension(16, 16));
        button.setPressedIcon(PRESSED_ICON);
        button.setRolloverIcon(ROLLOVER_ICON);
        button.setSelectedIcon(SELECTED_ICON);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        buttonPanel.add(button, gridBagConstraints);

        add(buttonPanel);
    }//GEN-END:initComponents

    private void buttonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonActionPerformed
        int x = JOptionPane.CANCEL_OPTION;
        
        // A tab already removed from the pane reports -1, so a stray click then does nothing.
        int i = tabbedPane.indexOfTabComponent(this);
        if (i == -1) return;
        
        if (tabbedPane.getConfirmClose())
            x = JOptionPane.showConfirmDialog(tabbedPane, "<html>Close tab <b>'" + getTitle() + "'</b>?</html>", "Confirm close.", 
                JOptionPane.YES_NO_OPTION);
        
        // With confirmation on, only Yes removes the tab; No or closing the dialog keeps it.
        // remove(i) reaches TabbedPane.removeTabAt, which unregisters this tab as a listener.
        if (!tabbedPane.getConfirmClose() || x == JOptionPane.YES_OPTION)
            tabbedPane.remove(i);
    }//GEN-LAST:event_buttonActionPerformed
    
}
