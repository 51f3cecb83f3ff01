/*
 * Shows one of three cards (A, B, C) beneath a toolbar of three toggle buttons and a thin
 * separator. A button click, setSelectedPanel or setSelectedIndex switches the CardLayout to the
 * matching card, marks that button as selected, and fires both "selectedPanel" and "selectedIndex"
 * property changes. setPanelA/B/C swap in a caller's panel under the fixed card name that the
 * selection code looks up. The panel's own painter is bound both ways to the toolbar and to the
 * card area, so one painter draws all three. The enabled flags are pushed to the buttons but are
 * reported as true at design time.
 */
package org.draroza.expresscluster.swing;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

import toolbox.swing.ComboButton;
import toolbox.swing.Panel;
import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.painter.AbstractPainter;
import toolbox.swing.painter.ImagePainter;
import toolbox.swing.painter.SimpleGradientPainter;

public class ToggleTabPanel extends Panel {
    /**
     * The ordinal is the index used by getSelectedIndex and setSelectedIndex (PANEL_A 0, PANEL_B
     * 1, PANEL_C 2), so the order of the constants matters.
     */
    public static enum Card { PANEL_A, PANEL_B, PANEL_C }
    
    /**
     * Stays null until setSelectedPanel first runs; initComponents only marks buttonA as selected,
     * and that fires no action.
     */
    private Card selectedPanel;
    /**
     * Kept apart from the buttons' own state; each setter copies its flag onto the matching
     * button.
     */
    private boolean enabledA = true, enabledB = true, enabledC = true;
    
    /** Creates new form ToggleTabPanel */
    public ToggleTabPanel() {
        initComponents();
    }
    
    /**
     * Get the value of panelA
     *
     * @return the value of panelA
     */
    public Panel getPanelA() {
        return panelA;
    }

    /**
     * Get the value of panelB
     *
     * @return the value of panelB
     */
    public Panel getPanelB() {
        return panelB;
    }

    /**
     * Get the value of panelC
     *
     * @return the value of panelC
     */
    public Panel getPanelC() {
        return panelC;
    }
    
    /**
     * Get the value of selectedPanel
     *
     * @return the value of selectedPanel
     */
    public Card getSelectedPanel() {
        return selectedPanel;
    }
    
    /**
     * Get the value of selectedIndex
     *
     * @return the value of selectedIndex, or -1 if no panel is selected
     */
    public int getSelectedIndex() {
        // For example, PANEL_C gives 2; before any selection the result is -1.
        return selectedPanel == null ? -1 : selectedPanel.ordinal();
    }

    /**
     * Get the value of enabledA
     *
     * @return the value of enabledA
     */
    public boolean isEnabledA() {
        // At design time the getter reports true whatever the flag holds, so a builder always
        // shows the button as enabled.
        return Beans.isDesignTime() ? true : enabledA;
    }

    /**
     * Get the value of enabledB
     *
     * @return the value of enabledB
     */
    public boolean isEnabledB() {
        return Beans.isDesignTime() ? true : enabledB;
    }

    /**
     * Get the value of enabledC
     *
     * @return the value of enabledC
     */
    public boolean isEnabledC() {
        return Beans.isDesignTime() ? true : enabledC;
    }
    
    /**
     * Get the value of separatorHeight
     *
     * @return the value of separatorHeight
     */
    public int getSeparatorHeight() {
        // The height is read back from the separator's preferred size, which setSeparatorHeight
        // writes.
        return separator.getPreferredSize().height;
    }

    
    /**
     * Get the value of separatorPainter
     *
     * @return the value of separatorPainter
     */
    public AbstractPainter getSeparatorPainter() {
        return separator.getPainter();
    }

    /**
     * Set the value of separatorPainter
     *
     * @param painter new value of separatorPainter
     */
    public void setSeparatorPainter(AbstractPainter painter) {
        AbstractPainter old = separator.getPainter();
        // The separator is drawn by this painter; the panel's own painter, bound in
        // initComponents, is separate.
        separator.setPainter(painter);
        firePropertyChange("separatorPainter", old, painter);
    }

    /**
     * Set the value of separatorHeight
     *
     * @param value new value of separatorHeight
     */
    public void setSeparatorHeight(int value) {
        int old = getSeparatorHeight();
        // The preferred width becomes 10, replacing the 294 set in initComponents; only the height
        // is taken from the argument.
        separator.setPreferredSize(new Dimension(10, value));
        // revalidate makes the layout use the new preferred height; repaint then redraws at the
        // new size.
        revalidate();
        repaint();
        firePropertyChange("separatorHeight", old, value);
    }
    
    /**
     * Set the value of enabledA
     *
     * @param flag new value of enabledA
     */
    public void setEnabledA(boolean flag) {
        boolean old = enabledA;
        enabledA = flag;
        // This only affects the button; setSelectedPanel still shows card A when it is called
        // directly.
        buttonA.setEnabled(enabledA);
        firePropertyChange("enabledA", old, flag);
    }

    /**
     * Set the value of enabledB
     *
     * @param flag new value of enabledB
     */
    public void setEnabledB(boolean flag) {
        boolean old = enabledB;
        enabledB = flag;
        buttonB.setEnabled(enabledB);
        firePropertyChange("enabledB", old, flag);
    }

    /**
     * Set the value of enabledC
     *
     * @param flag new value of enabledC
     */
    public void setEnabledC(boolean flag) {
        boolean old = enabledC;
        enabledC = flag;
        buttonC.setEnabled(enabledC);
        firePropertyChange("enabledC", old, flag);
    }
    
    /**
     * Set the value of selectedIndex
     *
     * @param index new value of selectedIndex
     */
    public void setSelectedIndex(int index) {
        int old = selectedPanel == null ? -1 : selectedPanel.ordinal();
        // Indices other than 0, 1 and 2, including -1, fall through with no change and no event.
        switch (index) {
            case 0:
                setSelectedPanel(Card.PANEL_A);
                break;
                
            case 1:
                setSelectedPanel(Card.PANEL_B);
                break;
                
            case 2:
                setSelectedPanel(Card.PANEL_C);
                break;
        }
    }

    /**
     * Set the value of selectedPanel
     *
     * @param card new value of selectedPanel
     */
    public void setSelectedPanel(Card card) {
        Card old = selectedPanel;
        selectedPanel = card;
        ((CardLayout)cardPanel.getLayout()).show(cardPanel, "panel" + (card == Card.PANEL_A ? "A" : (card == Card.PANEL_B ? "B" : "C")));
        
        // card must not be null; a switch on a null enum throws NullPointerException. Selecting a
        // button in the ButtonGroup clears the other two, so the toolbar follows selections made
        // from code.
        switch (card) {
            case PANEL_A:
                buttonA.setSelected(true);
                break;
                
            case PANEL_B:
                buttonB.setSelected(true);
                break;
                
            case PANEL_C:
                buttonC.setSelected(true);
                break;
        }
        
        // Two events carry the same change: the first has the enum values, the second has their
        // ordinals, with -1 for null.
        firePropertyChange("selectedPanel", old, selectedPanel);
        firePropertyChange("selectedIndex", old == null ? -1 : old.ordinal(), selectedPanel == null ? -1 : selectedPanel.ordinal());
    }
    
    /**
     * Set the value of panelA
     *
     * @param panel new value of panelA
     */
    public void setPanelA(Panel panel) {
        Panel old = panelA;
        // The old card is removed so it no longer stays in the card container once the name points
        // to the new panel.
        if (old != null)
            cardPanel.remove(old);
        
        panelA = panel;
        if (panelA != null) {
            panelA.setName("panelA");
            // It is registered under "panelA", the name setSelectedPanel shows for PANEL_A.
            cardPanel.add(panelA, "panelA");
        }
        
        // The click runs buttonA's action, which calls setSelectedPanel(PANEL_A), so the new panel
        // is shown and selection events fire. A disabled button ignores doClick, and then the
        // shown card does not change. setPanelB and setPanelC do not change the selection.
        buttonA.doClick();
        firePropertyChange("panelA", old, panel);
    }
    
    /**
     * Set the value of panelB
     *
     * @param panel new value of panelB
     */
    public void setPanelB(Panel panel) {
        Panel old = panelB;
        if (old != null)
            cardPanel.remove(old);
        
        panelB = panel;
        if (panelB != null) {
            panelB.setName("panelB");
            cardPanel.add(panelB, "panelB");
        }
        
        firePropertyChange("panelB", old, panel);
    }
    
    /**
     * Set the value of panelC
     *
     * @param panel new value of panelC
     */
    public void setPanelC(Panel panel) {
        Panel old = panelC;
        if (old != null)
            cardPanel.remove(old);
        
        panelC = panel;
        if (panelC != null) {
            panelC.setName("panelC");
            cardPanel.add(panelC, "panelC");
        }
        
        firePropertyChange("panelC", old, panel);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Bindings are collected in this group while the components are built, then activated
        // together by bind() at the end.
        bindingGroup = new BindingGroup();

        imagePainter = new ImagePainter();
        buttonGroup = new ButtonGroup();
        comboButton4 = new ComboButton();
        comboButton5 = new ComboButton();
        comboButton6 = new ComboButton();
        gradientGray = new SimpleGradientPainter();
        toolBar = new Panel();
        buttonA = new CardButton();
        buttonB = new CardButton();
        buttonC = new CardButton();
        separator = new Panel();
        scrollPane = new JScrollPane();
        cardPanel = new Panel();
        panelA = new Panel();
        jLabel2 = new JLabel();
        panelB = new Panel();
        jLabel3 = new JLabel();
        panelC = new Panel();
        jLabel1 = new JLabel();

        imagePainter.setImage(new ImageIcon(getClass().getResource("/toolbox/graphics/images/wmp background1.png")));
        imagePainter.setStretch(true);

        comboButton4.setText("CREATE");
        comboButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        comboButton4.setIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/down-arrow-white.png")));
        comboButton4.setIconTextGap(1);
        comboButton4.setVerticalAlignment(SwingConstants.TOP);
        comboButton4.setVerticalTextPosition(SwingConstants.TOP);
        comboButton4.setFont(new Font("Berlin Sans FB Demi", Font.BOLD, 11));
        comboButton4.setForegroundB(new Color(255, 153, 0));
        comboButton4.setInsets(new Insets(0, 0, 0, 0));
        comboButton4.setPreferredSize(new Dimension(80, 28));

        comboButton5.setText("INSPECT");
        comboButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        comboButton5.setIconTextGap(1);
        comboButton5.setFont(new Font("Berlin Sans FB Demi", Font.BOLD, 11));
        comboButton5.setForegroundB(new Color(102, 0, 0));
        comboButton5.setToolbarButton(true);
        comboButton5.setInsets(new Insets(0, 0, 0, 0));
        comboButton5.setPreferredSize(new Dimension(80, 28));
        comboButton5.setSelectedIcon(new ImageIcon(getClass().getResource("/org/draroza/expresscluster/icons/down-arrow-white.png")));

        comboButton6.setText("EXPORT");
        comboButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        comboButton6.setIconTextGap(1);
        comboButton6.setFont(new Font("Berlin Sans FB Demi", Font.BOLD, 11));
        comboButton6.setToolbarButton(true);
        comboButton6.setInsets(new Insets(0, 0, 0, 0));
        comboButton6.setPreferredSize(new Dimension(80, 28));

        // The two colours are packed ARGB ints, with alpha honoured, and the gradient runs
        // diagonally.
        gradientGray.setGradient(new LinearGradientPaint(new Point(0, 0), new Point(1, 1), new float[] {0.0F, 1.0F}, new Color[] {new Color(-328965, true), new Color(-3223857, true)}));
        setOpaque(false);
        setPainter(imagePainter);
        // The toolbar, separator and scroll pane are added in that order below, with no vertical
        // gap between them.
        EbbNFlowLayout ebbNFlowLayout1 = new EbbNFlowLayout();
        ebbNFlowLayout1.setVgap(0);
        setLayout(ebbNFlowLayout1);

        toolBar.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        toolBar.setPreferredSize(new Dimension(50, 38));
        toolBar.setAlignmentX(0.0F);
        // READ_WRITE links this panel's painter and the toolbar's painter, so a change on either
        // side is copied to the other.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${painter}"), toolBar, BeanProperty.create("painter"));
        bindingGroup.addBinding(binding);

        // A 7-pixel vertical gap above the 30-pixel buttons, plus the 1-pixel bottom border, fits
        // the toolbar's 38-pixel height (7 + 30 + 1).
        FlowLayout flowLayout1 = new FlowLayout(FlowLayout.CENTER, 0, 7);
        toolBar.setLayout(flowLayout1);

        // All three buttons share one group, so at most one is selected at a time.
        buttonGroup.add(buttonA);
        buttonA.setText("CREATE");
        buttonA.setSelected(true);
        // Alpha 0 makes the mouse-over colour fully transparent.
        buttonA.setMouseOver(new Color(255, 255, 255, 0));
        buttonA.setPreferredSize(new Dimension(81, 30));
        buttonA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAActionPerformed(evt);
            }
        });
        toolBar.add(buttonA);

        buttonGroup.add(buttonB);
        buttonB.setText("INSPECT");
        buttonB.setForegroundB(new Color(59, 0, 3));
        buttonB.setMouseOver(new Color(255, 255, 255, 0));
        buttonB.setPreferredSize(new Dimension(81, 30));
        buttonB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonBActionPerformed(evt);
            }
        });
        toolBar.add(buttonB);

        buttonGroup.add(buttonC);
        buttonC.setText("EXPORT");
        buttonC.setForegroundB(new Color(59, 0, 3));
        buttonC.setMouseOver(new Color(255, 255, 255, 0));
        buttonC.setPreferredSize(new Dimension(81, 30));
        buttonC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCActionPerformed(evt);
            }
        });
        toolBar.add(buttonC);

        add(toolBar);

        separator.setBorder(null);
        separator.setOpaque(false);
        separator.setPainter(gradientGray);
        separator.setPreferredSize(new Dimension(294, 3));
        separator.setAlignmentX(0.0F);
        EbbNFlowLayout ebbNFlowLayout2 = new EbbNFlowLayout();
        ebbNFlowLayout2.setInsets(new Insets(0, 5, 0, 8));
        ebbNFlowLayout2.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
        separator.setLayout(ebbNFlowLayout2);

        add(separator);

        scrollPane.setBorder(null);
        // With both scroll bars off, the scroll pane only frames the card area and never scrolls.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scrollPane.setViewportBorder(null);
        scrollPane.setOpaque(true);

        cardPanel.setBackground(new Color(0, 0, 0));
        // A 0×0 preferred size keeps the cards from setting the area's size; the viewport
        // stretches the card area to fill the space it is given.
        cardPanel.setPreferredSize(new Dimension(0, 0));
        // The same two-way painter binding as the toolbar, so the card area is painted by the
        // panel's painter.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${painter}"), cardPanel, BeanProperty.create("painter"));
        bindingGroup.addBinding(binding);

        // CardLayout shows the first card added, panelA, until a selection is made.
        CardLayout cardLayout1 = new CardLayout();
        cardPanel.setLayout(cardLayout1);

        panelA.setOpaque(false);
        panelA.setLayout(new EbbNFlowLayout());

        // Each default card holds a large centred number label until setPanelA/B/C replace it.
        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 24));
        jLabel2.setForeground(new Color(214, 217, 223));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("1");
        jLabel2.setAlignmentX(0.5F);
        panelA.add(jLabel2);

        cardPanel.add(panelA, "panelA");

        panelB.setOpaque(false);
        panelB.setLayout(new EbbNFlowLayout());

        jLabel3.setFont(new Font("Tahoma", Font.BOLD, 24));
        jLabel3.setForeground(new Color(214, 217, 223));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("2");
        jLabel3.setAlignmentX(0.5F);
        panelB.add(jLabel3);

        cardPanel.add(panelB, "panelB");

        panelC.setOpaque(false);
        panelC.setLayout(new EbbNFlowLayout());

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 24));
        jLabel1.setForeground(new Color(214, 217, 223));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("3");
        jLabel1.setAlignmentX(0.5F);
        panelC.add(jLabel1);

        cardPanel.add(panelC, "panelC");

        scrollPane.setViewportView(cardPanel);

        add(scrollPane);

        // Until bind() runs, none of the painter bindings copy values.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents
    
    /**
     * All three handlers go through setSelectedPanel, so a click and a call from code update the
     * card, the buttons and the events in the same way.
     */
    private void buttonAActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonAActionPerformed
        setSelectedPanel(Card.PANEL_A);
    }//GEN-LAST:event_buttonAActionPerformed
    
    private void buttonBActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonBActionPerformed
        setSelectedPanel(Card.PANEL_B);
    }//GEN-LAST:event_buttonBActionPerformed
    
    private void buttonCActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCActionPerformed
        setSelectedPanel(Card.PANEL_C);
    }//GEN-LAST:event_buttonCActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private CardButton buttonA;
    private CardButton buttonB;
    private CardButton buttonC;
    private ButtonGroup buttonGroup;
    private Panel cardPanel;
    private ComboButton comboButton4;
    private ComboButton comboButton5;
    private ComboButton comboButton6;
    private SimpleGradientPainter gradientGray;
    private ImagePainter imagePainter;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private Panel panelA;
    private Panel panelB;
    private Panel panelC;
    private JScrollPane scrollPane;
    private Panel separator;
    private Panel toolBar;
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
    
}
