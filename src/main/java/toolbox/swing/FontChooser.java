/*
 * Lays out a font family combo box, an editable size combo box and bold and italic toggle buttons
 * in one row, and exposes the chosen font as the panel's bean properties fontFamily, fontSize,
 * bold, italic and font. Each of the first four properties is bound READ_WRITE to one control, so
 * picking in a control calls the matching setter, and setting a property moves the control. Each
 * single-property setter rebuilds the font from all four fields. setFont goes the other way,
 * splitting a Font into the four fields and firing each one. The constructor must call
 * initComponents before anything else, because every later step uses the lists and controls it
 * creates.
 */
package toolbox.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JComboBoxBinding;
import org.jdesktop.swingbinding.SwingBindings;

import toolbox.swing.layout.EbbNFlowLayout;

/**
 * A JPanel containing controls for choosing fonts
 *
 */
public final class FontChooser extends JPanel
{
    /**
     * The combined font. setFont keeps it in step with fontFamily, fontSize, bold and italic, and
     * so does each single-property setter.
     */
    private Font                    font;
    /**
     * When true, each family name in the drop-down is drawn in its own typeface; when false, every
     * name uses the renderer's displayFont.
     */
    private boolean                 renderFonts;
    private boolean                 bold;
    private boolean                 italic;
    private int                     fontSize;
    private String                  fontFamily;
    private ComboBox               comboBox_fontName;
    private JComboBox               comboBox_fontSize;
    /**
     * fontNames and fontSizes are observable lists bound to the two combo boxes, so items added
     * after binding appear in the controls.
     */
    private List<String>            fontNames;
    private List<Integer>           fontSizes;
    private JToggleButton           toggleButton_bold;
    private JToggleButton           toggleButton_italics;
    private BindingGroup            bindingGroup;
    
    /**
     * Define a custom cell renderer which can draw each font name in its own font
     */
    private class FontListRenderer extends JLabel implements ListCellRenderer
    {
        /**
         * Holds one plain 11-point Font per family name, built the first time that name is
         * rendered and reused on later paints.
         */
        private HashMap<String, Font>   fontCache       = new HashMap<String,Font>();
        private Font                    displayFont;
        
        /**
         * Default Constructor
         */
        public FontListRenderer()
        {
            // Takes whatever font holds when the renderer is built; later font changes do not
            // update it.
            displayFont = font;
            setOpaque(true);
            setBorder(new EmptyBorder(2, 6, 2, 6));
        }
        
        /** {@inheritDoc} */
        public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus)
        {
            if (value instanceof String)
            {
                String fontName = (String)value;
                // Looks up the cached font first. Only on a miss does it build new Font(name,
                // PLAIN, 11), which the next line stores.
                Font f = fontCache.containsKey(fontName) ? fontCache.get(fontName) : new Font((String)value, Font.PLAIN, 11);
                fontCache.put(fontName, f);
                setFont(renderFonts ? f : displayFont);
                setText(fontName);
                // Unselected rows always get a white background, whatever the list's own
                // background is.
                setBackground(isSelected ? list.getSelectionBackground() : Color.WHITE);
                setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
            }
            // For a value that is not a String, the label is returned with the text and font of
            // the last cell it drew.
            return this;
        }
    }
    
    /**
     * Default Constructor
     */
    public FontChooser()
    {            
        initComponents();
        renderFonts = true;
        comboBox_fontName.setRenderer(new FontListRenderer());
        
        // The sizes go into an already-bound observable list, so they appear in the size combo box
        // without further calls.
        fontSizes.addAll(Arrays.asList(new Integer[] {8,9,10,11,12,14,16,18,20,22,24,26,28,36,48,72}));
                
        populateFontList();
        // Setting a starting font splits it into family, size and style and fires each property,
        // which the bindings push into the four controls.
        setFont(new Font("Arial", Font.PLAIN, 11));
    }
    
    public boolean getShowSize()
    {
        return comboBox_fontSize.isVisible();
    }
    
    public boolean getShowBold()
    {
        return toggleButton_bold.isVisible();
    }
    
    public boolean getShowItalics()
    {
        return toggleButton_italics.isVisible();
    }
    
    public boolean getRenderFonts()
    {
        return renderFonts;
    }
    
    public int getFontSize()
    {
        return fontSize;
    }
    
    public boolean isBold()
    {
        return bold;
    }
    
    public boolean isItalic()
    {
        return italic;
    }
    
    public String getFontFamily()
    {
        return fontFamily;
    }
    
    public void setShowBold(boolean flag)
    {
        // The old value is read from the control's own visibility, so the event reports the real
        // change; firePropertyChange sends nothing when old and new are equal.
        boolean old = toggleButton_bold.isVisible();
        toggleButton_bold.setVisible(flag);
        firePropertyChange("showBold", old, flag);
    }
    
    public void setShowItalics(boolean flag)
    {
        boolean old = toggleButton_italics.isVisible();
        toggleButton_italics.setVisible(flag);
        firePropertyChange("showItalics", old, flag);
    }
    
    public void setShowSize(boolean flag)
    {
        boolean old = comboBox_fontSize.isVisible();
        comboBox_fontSize.setVisible(flag);
        firePropertyChange("showSize", old, flag);
    }
    
    public void setRenderFonts(boolean flag)
    {
        boolean old = renderFonts;
        renderFonts = flag;
        firePropertyChange("renderFonts", old, flag);
        // Repaints so the combo box redraws with or without per-font rendering.
        repaint();
    }
    
    public void setFontFamily(String value)
    {
        String old = fontFamily;
        fontFamily = value;
        // Calls super.setFont so the override does not split the font again and re-fire every
        // property. For example, family "Serif", size 12 and bold only give new Font("Serif",
        // Font.BOLD, 12).
        super.setFont(font = new Font(fontFamily, getStyle(), fontSize));
        firePropertyChange("fontFamily", old, value);
    }
    
    public void setFontSize(int value)
    {
        int old = fontSize;
        fontSize = value;
        // The size is combined with the current family and style; with a null family, Font falls
        // back to its default family.
        super.setFont(font = new Font(fontFamily, getStyle(), fontSize));
        firePropertyChange("fontSize", old, value);
    }
    
    public void setBold(boolean value)
    {
        boolean old = bold;
        bold = value;
        super.setFont(font = new Font(fontFamily, getStyle(), fontSize));
        firePropertyChange("bold", old, value);
    }
    
    public void setItalic(boolean value)
    {
        boolean old = italic;
        italic = value;
        super.setFont(font = new Font(fontFamily, getStyle(), fontSize));
        firePropertyChange("italic", old, value);
    }
    
    /** {@inheritDoc} */
    @Override
    public void setFont(Font f)
    {
        // Old values are captured before any field changes, so each event below carries the true
        // before and after.
        Font old = font;
        String oldFamily = fontFamily;
        int oldSize = fontSize;
        boolean oldBold = bold;
        boolean oldItalic = italic;
        font = f;
        super.setFont(f);
        fontFamily = font == null ? null : font.getFamily();
        // A null font leaves family null, size 11 and style plain.
        fontSize = font == null ? 11 : font.getSize();
        bold = font == null ? false : font.isBold();
        italic = font == null ? false : font.isItalic();
        // Each part fires separately so each binding can update its own control. "font" fires
        // last, once all fields agree.
        firePropertyChange("fontFamily", oldFamily, fontFamily);
        firePropertyChange("fontSize", oldSize, fontSize);
        firePropertyChange("bold", oldBold, bold);
        firePropertyChange("italic", oldItalic, italic);
        firePropertyChange("font", old, font);
        // setFont can run before initComponents has created the combo box, so the tooltip update
        // is skipped then.
        if (comboBox_fontName != null)
            comboBox_fontName.setToolTipText(font == null ? "null" : font.getFontName());
    }
    
    /** {@inheritDoc} */
    @Override
    public void setFocusable(boolean focusable)
    {
        super.setFocusable(focusable);
        // this method can get called from the constructor, but
        // the member variables might not be initialized at this point
        if (fontNames != null)
        {
            // Forwards focusability to every child so the whole chooser can be taken out of focus
            // traversal at once.
            comboBox_fontName.setFocusable(focusable);
            comboBox_fontSize.setFocusable(focusable);
            toggleButton_bold.setFocusable(focusable);
            toggleButton_italics.setFocusable(focusable);
        }
    }
    
    /**
     * Get the style int based on the values of the bold and italics properties
     * @return  The style int
     */
    private int getStyle()
    {
        // PLAIN is 0, BOLD 1 and ITALIC 2, so adding them builds the style mask; bold and italic
        // together give 3, the same as BOLD | ITALIC.
        int style = Font.PLAIN;
        style += isBold() ? Font.BOLD : Font.PLAIN;
        style += isItalic() ? Font.ITALIC : Font.PLAIN;
        return style;
    }
    
    /**
     * Populate the font list
     */
    private synchronized void populateFontList()
    {
        String[] fontFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        // Clearing first means repeated calls replace the families instead of appending
        // duplicates.
        fontNames.clear();
        fontNames.addAll(Arrays.asList(fontFamilies));
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // JFormDesigner - Component Initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        bindingGroup = new BindingGroup();
        // Observable lists are needed so the combo box bindings see later additions to the lists.
        fontNames = ObservableCollections.observableList(new LinkedList<String>());
        fontSizes = ObservableCollections.observableList(new LinkedList<Integer>());
        comboBox_fontName = new ComboBox();
        comboBox_fontSize = new JComboBox();
        toggleButton_bold = new JToggleButton();
        toggleButton_italics = new JToggleButton();

        //======== this ========
        setAlignmentX(0.0F);
        setOpaque(false);
        setPreferredSize(new Dimension(260, 26));
        EbbNFlowLayout ebbNFlowLayout = new EbbNFlowLayout();
        ebbNFlowLayout.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
        // A zero horizontal gap places the four controls edge to edge.
        ebbNFlowLayout.setHgap(0);
        setLayout(ebbNFlowLayout);

        //---- comboBox_fontName ----
        comboBox_fontName.setMaximumRowCount(26);
        comboBox_fontName.setStretchPopupToContents(true);
        comboBox_fontName.setMinimumSize(new Dimension(120, 24));
        comboBox_fontName.setPreferredSize(new Dimension(120, 24));
        // Supplies the combo box's items from fontNames.
        JComboBoxBinding jComboBoxBinding = SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ_WRITE, fontNames, comboBox_fontName);
        bindingGroup.addBinding(jComboBoxBinding);
        // Links the fontFamily property to the selected item: choosing an item calls
        // setFontFamily, and setFontFamily or setFont moves the selection.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, 
                this, ELProperty.create("${fontFamily}"), 
                comboBox_fontName, BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        add(comboBox_fontName);

        //---- comboBox_fontSize ----
        comboBox_fontSize.setEditable(true);
        comboBox_fontSize.setAlignmentX(0.0F);
        comboBox_fontSize.setMaximumSize(new Dimension(50, 26));
        comboBox_fontSize.setMinimumSize(new Dimension(50, 26));
        comboBox_fontSize.setPreferredSize(new Dimension(50, 26));
        jComboBoxBinding = SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ_WRITE, fontSizes, comboBox_fontSize);
        bindingGroup.addBinding(jComboBoxBinding);
        // Binds the integer fontSize property to the size combo box's selected item in both
        // directions.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, 
                this, ELProperty.create("${fontSize}"), 
                comboBox_fontSize, BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        add(comboBox_fontSize);

        //---- toggleButton_bold ----
        toggleButton_bold.setFont(new Font("Times New Roman", Font.BOLD, 12));
        toggleButton_bold.setText("B");
        // Negative margins let the letter fit inside the fixed 26 by 26 button.
        toggleButton_bold.setMargin(new Insets(-7, -15, -7, -15));
        toggleButton_bold.setMaximumSize(new Dimension(26, 26));
        toggleButton_bold.setMinimumSize(new Dimension(26, 26));
        toggleButton_bold.setPreferredSize(new Dimension(26, 26));
        // Button selection and the bold property follow each other; setBold rebuilds the font with
        // the new style.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, 
                this, ELProperty.create("${bold}"), 
                toggleButton_bold, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        add(toggleButton_bold);

        //---- toggleButton_italics ----
        toggleButton_italics.setFont(new Font("Times New Roman", Font.BOLD | Font.ITALIC, 12));
        toggleButton_italics.setText("I");
        toggleButton_italics.setMargin(new Insets(-7, -15, -7, -15));
        toggleButton_italics.setMaximumSize(new Dimension(26, 26));
        toggleButton_italics.setMinimumSize(new Dimension(26, 26));
        toggleButton_italics.setPreferredSize(new Dimension(26, 26));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, 
                this, ELProperty.create("${italic}"), 
                toggleButton_italics, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        add(toggleButton_italics);

        // Activates every binding together; READ_WRITE auto bindings first copy the panel's
        // current property values into the controls.
        bindingGroup.bind();
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }
}
