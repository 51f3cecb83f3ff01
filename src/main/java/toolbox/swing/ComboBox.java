package toolbox.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.EnumSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import toolbox.swing.layout.EbbNFlowLayout;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ComboBox extends JComboBox {
    public class EnumRenderer extends JLabel implements Serializable, javax.swing.ListCellRenderer {
        public EnumRenderer() {
            setBorder(new MatteBorder(2, 5, 2, 5, new Color(0, 0, 0, 0)));
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                                                      int index, boolean isSelected,
                                                      boolean cellHasFocus) {
            // Calculate the foreground colour (if disabled, draw text in disabledTextColor)
            final Color fgColor = isSelected ? Color.WHITE : index < 0 ? selectedColor : ComboBox.this.getForeground();
            // Disabled overrides every other colour. Index -1 is the closed display, which uses
            // selectedColor; selected popup rows are white.
            final Color c = ComboBox.this.isEnabled() ? fgColor : getDisabledTextColor();

            // Configure renderer
            setOpaque(isSelected);
            setForeground(c);
            // The highlight only shows on selected rows, because only those are opaque.
            setBackground(highlightColor);
            // Bold is applied only to a non-null value in the closed display, never to popup rows.
            setFont(ComboBox.this.getFont().deriveFont(index < 0 && value != null && selectedBold ? Font.BOLD : Font.PLAIN));
            // The model must hold enum constants or null; any other value fails the cast.
            setText(value == null ? getNullEnumString() : ((Enum) value).toString());
            // The renderer is shared by all rows, so the previous row's icon is cleared first.
            icon = null;
            // Any failure (a null value, no getIcon declared on the constant's own class, or a
            // non-Icon result) leaves the row without an icon.
            try {
                final Enum e = (Enum) value;
                // Try and get the icon
                final Method getIconMethod = e.getClass().getDeclaredMethod("getIcon");
                icon = (Icon) getIconMethod.invoke(e);
            } catch (Exception ex) {
            }
            setIcon(icon);
            setPreferredSize(null);
            setPreferredSize(new Dimension(getPreferredSize().width, rowHeight));
            return this;
        }

        private Icon icon;
    }

    private Class<? extends Enum> enumClass;
    private Enum enumValue;
    private Color disabledTextColor = Color.GRAY;
    private int rowHeight;
    private boolean selectedBold;
    private Color selectedColor;
    private Color highlightColor;
    private int horizontalAlignment;
    private String nullEnumString;
    private EbbNFlowLayout popupLayout = new EbbNFlowLayout();
    private JPopupMenu popup;
    private boolean stretchPopupToContents;
    private boolean stretchComponentToContents;
    private JLabel enumRenderer;

    /**
     * Creates new ComboBox
     */
    public ComboBox() {
        // This must run first: it creates enumRenderer, which setIconTextGap and getIconTextGap
        // depend on.
        initComponents();
        setHorizontalAlignment(SwingConstants.LEADING);
        highlightColor = new Color(57, 105, 138);
        rowHeight = 18;
        selectedBold = true;
        // This is captured once, so a later setForeground does not change selectedColor.
        selectedColor = getForeground();
    }

    /**
     * @return the enumClass
     */
    public Class<? extends Enum> getEnumClass() {
        return enumClass;
    }

    /**
     * @return the enumValue
     */
    public Enum getEnumValue() {
        return enumValue;
    }

    /**
     * @return the rowHeight
     */
    public int getRowHeight() {
        return rowHeight;
    }

    /**
     * @return the iconTextGap
     */
    public int getIconTextGap() {
        // This falls back to the enum renderer when the current renderer is not a JLabel.
        return getRenderer() instanceof JLabel ? ((JLabel) getRenderer()).getIconTextGap() : enumRenderer.getIconTextGap();
    }

    /**
     * @return the selectedBold
     */
    public boolean isSelectedBold() {
        return selectedBold;
    }

    /**
     * @return the selectedColour
     */
    public Color getSelectedColor() {
        return selectedColor;
    }

    /**
     * @return the highlightColour
     */
    public Color getHighlightColor() {
        return highlightColor;
    }

    /**
     * @return the horizontalAlignment
     */
    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    /**
     * @return the nullEnumString
     */
    public String getNullEnumString() {
        return nullEnumString;
    }

    /**
     * @return the disabledTextColor
     */
    public Color getDisabledTextColor() {
        return disabledTextColor;
    }

    /**
     * @return the stretchPopupToContents
     */
    public boolean getStretchPopupToContents() {
        return stretchPopupToContents;
    }

    /**
     * @return the stretchComponentToContents
     */
    public boolean getStretchComponentToContents() {
        return stretchComponentToContents;
    }

    // The bound property setters
    /**
     * @param value the stretchComponentToContents to set
     */
    public void setStretchComponentToContents(boolean value) {
        final boolean old = stretchComponentToContents;
        stretchComponentToContents = value;
        // Stretching the component implies stretching the popup; turning it off leaves popup
        // stretching as it was.
        if (value) {
            setStretchPopupToContents(true);
        }
        firePropertyChange("stretchComponentToContents", old, value);
    }

    /**
     * @param value the disabledTextColor to set
     */
    public void setDisabledTextColor(Color value) {
        final Color old = disabledTextColor;
        disabledTextColor = value;
        firePropertyChange("disabledTextColor", old, value);
    }

    /**
     * @param value the stretchPopupToContents to set
     */
    public void setStretchPopupToContents(boolean value) {
        final boolean old = stretchPopupToContents;
        stretchPopupToContents = value;
        firePropertyChange("stretchPopupToContents", old, value);
    }

    /**
     * @param value the nullEnumString to set
     */
    public void setNullEnumString(String value) {
        final String old = nullEnumString;
        nullEnumString = value;
        firePropertyChange("nullEnumString", old, value);
    }

    /**
     * @param value the horizontalAlignment to set
     */
    public final void setHorizontalAlignment(int value) {
        final int old = horizontalAlignment;
        horizontalAlignment = value;
        // A non-JLabel renderer ignores the value, but setRenderer reapplies it when a JLabel
        // renderer is installed.
        if (getRenderer() instanceof JLabel) {
            ((JLabel) getRenderer()).setHorizontalAlignment(value);
        }
        firePropertyChange("horizontalAlignment", old, horizontalAlignment);
    }

    /**
     * @param highlightColor the highlightColour to set
     */
    public void setHighlightColor(Color highlightColor) {
        final Color old = this.highlightColor;
        this.highlightColor = highlightColor;
        firePropertyChange("highlightColor", old, highlightColor);
    }

    /**
     * @param b Selected value is bold?
     */
    public void setSelectedBold(boolean b) {
        final boolean old = selectedBold;
        selectedBold = b;
        firePropertyChange("selectedBold", old, b);
    }

    /**
     * @param c Colour to set
     */
    public void setSelectedColor(Color c) {
        final Color old = selectedColor;
        selectedColor = c;
        firePropertyChange("selectedColor", old, c);
    }

    /**
     * @param gap the iconTextGap to set
     */
    public void setIconTextGap(int gap) {
        final int old = getIconTextGap();
        // Only the enum renderer changes, while the old value comes from whichever renderer is
        // current.
        enumRenderer.setIconTextGap(gap);
        firePropertyChange("iconTextGap", old, gap);
    }

    /**
     * @param h the rowHeight to set
     */
    public void setRowHeight(int h) {
        final int old = rowHeight;
        rowHeight = h;
        firePropertyChange("rowHeight", old, h);
    }
    // End bound property setters

    @Override
    public void setRenderer(ListCellRenderer aRenderer) {
        super.setRenderer(aRenderer);
        if (getRenderer() instanceof JLabel) { // Horizontal align the enum's
            ((JLabel) getRenderer()).setHorizontalAlignment(horizontalAlignment);
        }
    }

    @Override
    public void setSelectedIndex(int anIndex) {
        super.setSelectedIndex(anIndex);
        // The selectedIndex event is fired by setSelectedItem, which the superclass calls.
    }

    @Override
    public void setSelectedItem(Object o) {
        final Object old = getSelectedItem();
        final int oldIndex = getSelectedIndex();
        // If the new value is an enum that doesn't match the enumClass attribute (or the enumClass
        // attribute hasn't been set at all) then update the model
        if (o instanceof Enum && (enumClass == null || !((Enum) o).getDeclaringClass().isAssignableFrom(enumClass))) {
            // The model is replaced before selecting, so the new constant is present when super
            // selects it.
            setEnumClass(((Enum) o).getDeclaringClass());
        }
        super.setSelectedItem(o);

        // Calculate optimal display width
        final Object comp = getUI().getAccessibleChild(ComboBox.this, 0);
        // This only applies when the UI's first accessible child is a JPopupMenu.
        if (stretchComponentToContents && comp instanceof JPopupMenu) {
            popup = (JPopupMenu) comp;
            final JScrollPane scrollPane = (JScrollPane) popup.getComponent(0);
            final JList list = (JList) scrollPane.getViewport().getView();
            // Index -1 measures the value as the closed display draws it, including the bold font.
            final int W = getRenderer().getListCellRendererComponent(list, getSelectedItem(), -1, true, false).getPreferredSize().width;
            // Example: W = 80 gives 105 wide, unless the minimum width is larger.
            final Dimension size = new Dimension(Math.max(W + 25, getMinimumSize().width), getPreferredSize().height);
            // The root pane is revalidated so that the new preferred size takes effect in the
            // layout.
            invalidate();
            setPreferredSize(size);
            if (getRootPane() != null) {
                getRootPane().revalidate();
            }
        }
        firePropertyChange("selectedItem", old, o);
        // The index changes with the item, also when the item is set from a binding.
        firePropertyChange("selectedIndex", oldIndex, getSelectedIndex());
    }

    /**
     * @param enumValue the enumValue to set
     */
    @Deprecated
    public void setEnumValue(Enum enumValue) {
        System.err.println("Obsolete call to deprecated method setEnumValue() with value: " + enumValue);
        this.enumValue = enumValue;
    }

    /**
     * @param c the enumClass to set
     */
    public void setEnumClass(Class<? extends Enum> c) {
        final Class<? extends Enum> old = enumClass;
        enumClass = c;
        // EnumSet.allOf lists the constants in declaration order.
        final Object[] enums = c == null ? new Object[0] : EnumSet.allOf(c).toArray();
        setModel(new DefaultComboBoxModel(enums));

        if (c == null) {
            // Keep existing row count
            setMaximumRowCount(getMaximumRowCount());
        } else {
            // Adjust row count to cater for the new enum values
            setMaximumRowCount(enums.length);
        }
        // A null class restores the default renderer; an enum class uses the shared enumRenderer.
        setRenderer((ListCellRenderer) (c == null ? new DefaultListCellRenderer() : enumRenderer));
        firePropertyChange("enumClass", old, c);
    }

    /**
     * Called from within the constructor to initialize the component.
     */
    private void initComponents() {
        enumRenderer = new EnumRenderer();
        setPreferredSize(new Dimension(100, 26));
        addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuCanceled(PopupMenuEvent evt) {
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
            }

            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
                formPopupMenuWillBecomeVisible(evt);
            }
        });
    }

    private void formPopupMenuWillBecomeVisible(PopupMenuEvent evt) {
        final int itemCount = getItemCount();
        // With an empty model or stretching off, the popup keeps the UI's own size.
        if (itemCount == 0 || !stretchPopupToContents) {
            return;
        }
        final Object comp = getUI().getAccessibleChild(ComboBox.this, 0);
        if (!(comp instanceof JPopupMenu)) {
            return;
        }
        popup = (JPopupMenu) comp;
        final JScrollPane scrollPane = (JScrollPane) popup.getComponent(0);
        final JList list = (JList) scrollPane.getViewport().getView();
        final Insets insets = popup.getBorder().getBorderInsets(popup);
        final Insets margin = popup.getMargin();
        final Insets insets2 = scrollPane.getInsets();
        int H = 0, maxWidth = 0;
        for (int i = 0; i < getItemCount(); i++) {
            // Each row is measured in its selected, plain-font state.
            final Dimension rendererSize = getRenderer().getListCellRendererComponent(list, getItemAt(i), i, true, true).
                getPreferredSize();
            final int W = rendererSize.width;
            // Only the first getMaximumRowCount rows add height; the rest are reached by
            // scrolling.
            H += i < getMaximumRowCount() ? rendererSize.height : 0;
            maxWidth = W > maxWidth ? W : maxWidth;   // Calculate the longest width
        }
        final Dimension size = scrollPane.getPreferredSize();
        // Calculate the amount of extra width required for the scroll bar
        final int additional = scrollPane.getVerticalScrollBar().getPreferredSize().width;
        // Example: maxWidth 120 with 10 items, 8 visible rows and a 17-wide scroll bar gives 137
        // before insets.
        size.width = Math.max(size.width, maxWidth + (itemCount > getMaximumRowCount() ? additional : 0));
        size.width += insets.left + insets.right + margin.left + margin.right + insets2.left + insets2.right;  // Allow for popup and scroll pane insets
        // The popup is never narrower than the combo itself.
        size.width = Math.max(getSize().width, size.width);   // Non-stretched component width (used as a minimum)
        size.height = H + insets.top + insets.bottom + margin.top + margin.bottom + insets2.top + insets2.bottom;

        // The layout and size are reapplied on every opening, so changes to items or insets are
        // picked up.
        popup.setLayout(popupLayout);
        popup.setPopupSize(size);
    }

}
