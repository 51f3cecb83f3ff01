/*
 * A toggle button that paints its own gradient face into an offscreen image and holds a text
 * label, a vertical separator and an arrow glyph, laid out left to right by an EbbNFlowLayout.
 * Text, icon, font and alignment calls go to the inner label once it exists; before that they go
 * to the superclass, since overridden methods can run during superclass construction while label
 * is still null. Mouse listeners track hover, whether the pointer is over the label part, and left
 * presses. A press on the arrow side shows or hides the attached popup menu, and the popup's close
 * event clears the press. Items picked from the popup become the selected item, whose icon can
 * replace the label's icon. Background, foreground and highlight shapes are cached and rebuilt
 * when null.
 */
package toolbox.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

import toolbox.swing.layout.EbbNFlowLayout;

public class ComboToggleButton extends JToggleButton {
    
    /**
     * COMBO shows the arrow, a divider and re-fires the selected item on a label click. TOGGLE
     * hides the popup entirely, because getPopupMenu returns null for it. POPUP_ONLY shows the
     * arrow without a divider and opens the popup on a press anywhere.
     */
    public enum ButtonType { COMBO, TOGGLE, POPUP_ONLY }
    
    /**
     * The background gradient reaches its second color a third of the way from start to stop and
     * stays solid past that point.
     */
    private final static float[] FRACTIONS_BACKGROUND = { 0.0f, 0.33f };
    private final static float[] FRACTIONS_FOREGROUND = { 0.0f, 1.0f };
    private final static float[] FRACTIONS_HIGHLIGHT = { 0.0f, 1.0f };
    
    /**
     * Flat array read in groups of three: a name, its integer constant and a qualified label, so
     * entry k spans indexes 3k to 3k+2.
     */
    public static Object[] HAlignmentEnumValues = {
    "TRAILING",new Integer(11),"ComboButton.TRAILING",
    "RIGHT",new Integer(4),"ComboButton.RIGHT",
    "LEFT",new Integer(2),"ComboButton.LEFT",
    "LEADING",new Integer(10),"ComboButton.LEADING",
    "CENTER",new Integer(0),"ComboButton.CENTER"
    };
    
    public static Object[] VAlignmentEnumValues = {
    "TOP",new Integer(1),"ComboButton.TOP",
    "CENTER",new Integer(0),"ComboButton.CENTER",
    "BOTTOM",new Integer(3),"ComboButton.BOTTOM"
    };
    
    /**
     * Set by a left press while enabled and forced true during painting while the button is
     * selected. It is cleared on a release with no visible popup, or when the popup closes.
     */
    private boolean _pressed;
    private boolean _mouseOver;
    /**
     * True when the pointer's x is at or left of the label's right edge. It decides whether the
     * divider shows and whether a COMBO click re-fires the selection.
     */
    private boolean _mouseOver_primary;
    
    /**
     * Cached geometry; null means the shape is rebuilt from the current size, insets and corner
     * settings on next use.
     */
    private Shape _backgroundShape;
    private Shape _foregroundShape;
    private Shape _highlightShape;
    
    private ButtonType buttonType;
    
    private boolean toolbarButton;
    private boolean rounded;
    private boolean alwaysShowDivider;
    private boolean useSelectionIcon;
    
    private int cornerSize = 10;
    private int arrowSize = 10;
    /**
     * Preferred width of the arrow glyph label; painting adds 2 pixels to it whenever the divider
     * is hidden.
     */
    private int dividerWidth;
    
    private JPopupMenu popupMenu;
    private JMenuItem selectedItem;
    /**
     * Both listeners are kept in fields so setPopupMenu can detach them from the previous menu and
     * its items.
     */
    private javax.swing.event.PopupMenuListener popupListener;
    private java.awt.event.ActionListener itemListener;
    
    private Color textColor;
    private Color arrowColor;
    
    /**
     * Returned by getInsets and used as the margin around the painted shapes; it is separate from
     * the layout insets that setMargin changes.
     */
    private Insets insets = new Insets(1, 1, 1, 1);
    
    private Color backgroundA, backgroundB;
    private Color foregroundA, foregroundB;
    private Color highlightA, highlightB;
    
    private Color mouseOverColor;
    
    /**
     * Gradient color pairs, replaced on every painted frame from the A/B colors and the pressed
     * and hover state.
     */
    private Color[] colorsBackground;
    private Color[] colorsForeground;
    private Color[] colorsHighlight;
    
    
    // Swing components
    private GlyphLabel arrowIcon;
    private javax.swing.JSeparator divider;
    private javax.swing.JLabel label;

    
    public ComboToggleButton() {
        System.err.println("ComboToggleButton is DEPREICATED!");
        // Instantiate color variables
        backgroundA         = new Color(0.8f, 0.8f, 0.8f, 0.5f);
        backgroundB         = new Color(0.1f, 0.1f, 0.2f, 0.5f);
        foregroundA         = Color.BLACK;
        foregroundB         = new Color(0, 102, 204);
        highlightA          = new Color(1, 1, 1, 0.4f);
        highlightB          = new Color(1, 1, 1, 0.2f);
        mouseOverColor      = new Color(255, 255, 255, 100);
        // Seed values only; createButtonImage rebuilds all three arrays before each fill.
        colorsBackground    = new Color[] { backgroundA, backgroundB };
        colorsForeground    = new Color[] { foregroundA, foregroundB };
        colorsHighlight     = new Color[] { highlightA, highlightB };
        
        // Must run before the setters below, since setArrowSize, setDividerWidth, setTextColor,
        // setArrowColor and setUseSelectionIcon all reach into label or arrowIcon.
        initComponents();
        
        // Default values
        setRounded(true);
        buttonType = ButtonType.COMBO;
        setToolbarButton(false);
        setUseSelectionIcon(true);
        setAlwaysShowDivider(false);
        setDividerWidth(12);
        setArrowSize(10);
        setTextColor(Color.WHITE);
        setArrowColor(Color.WHITE);
        
        // Set layout and add components
        setLayout(new EbbNFlowLayout(EbbNFlowLayout.HORIZONTAL, 0, 0, new Insets(1,1,1,1)));
        add(label);
        add(divider);
        add(arrowIcon);
    }
    
    public int getCornerSize() {
        return cornerSize;
    }
    public int getArrowSize() {
        return arrowSize;
    }
    public int getDividerWidth() {
        return dividerWidth;
    }
    public boolean isRounded() {
        return rounded;
    }
    public boolean isToolbarButton() {
        return toolbarButton;
    }
    public boolean isAlwaysShowDivider() {
        return alwaysShowDivider;
    }
    public boolean isUseSelectionIcon() {
        return useSelectionIcon;
    }
    public Color getBackgroundA() {
        return backgroundA;
    }
    public Color getBackgroundB() {
        return backgroundB;
    }
    public Color getForegroundA() {
        return foregroundA;
    }
    public Color getForegroundB() {
        return foregroundB;
    }
    public Color getHighlightA() {
        return highlightA;
    }
    public Color getHighlightB() {
        return highlightB;
    }
    public Color getTextColor() {
        return textColor;
    }
    public Color getArrowColor() {
        return arrowColor;
    }
    public Color getMouseOver() {
        return mouseOverColor;
    }
    public JPopupMenu getPopupMenu() {
        // The field keeps the menu even for TOGGLE, but every painting and mouse check goes
        // through this getter and so treats a TOGGLE as having no popup.
        return (buttonType == ButtonType.TOGGLE) ? null : popupMenu;
    }
    public JMenuItem getSelectedItem() {
        return selectedItem;
    }
    public ButtonType getButtonType() {
        return buttonType;
    }
    
    @Override
    public Insets getInsets() {
        // Returns the insets field itself, not the border's insets.
        return insets;
    }
    @Override
    public Font getFont() {
        // Unlike the other delegating getters, this one has no superclass fallback and yields null
        // until the label exists.
        return (label == null) ? null : label.getFont();
    }
    @Override
    public Icon getIcon() {
        return (label == null) ? null : label.getIcon();
    }
    @Override
    public boolean isOpaque() {
        // Reporting non-opaque lets Swing paint whatever is behind the button first, so the
        // translucent gradients and the rounded corners show the parent through.
        return false;
    }
    @Override
    public boolean isEnabled() {
        return (label == null) ? super.isEnabled() : label.isEnabled();
    }
    @Override
    public String getText() {
        return (label == null) ? super.getText() : label.getText();
    }
    @Override
    public int getIconTextGap() {
        return (label == null) ? super.getIconTextGap() : label.getIconTextGap();
    }
    @Override
    public int getHorizontalAlignment() {
        return (label == null) ? super.getHorizontalAlignment() : label.getHorizontalAlignment();
    }
    @Override
    public int getHorizontalTextPosition() {
        return (label == null) ? super.getHorizontalTextPosition() : label.getHorizontalTextPosition();
    }
    @Override
    public int getVerticalAlignment() {
        return (label == null) ? super.getVerticalAlignment() : label.getVerticalAlignment();
    }
    @Override
    public int getVerticalTextPosition() {
        return (label == null) ? super.getVerticalTextPosition() : label.getVerticalTextPosition();
    }
    
    @Override
    public void setEnabled(boolean flag) {
        // Only label is null-checked because initComponents creates all three children together.
        super.setEnabled(flag);
        if (label != null) {
            label.setEnabled(flag);
            divider.setEnabled(flag);
            arrowIcon.setEnabled(flag);
        }
    }
    @Override
    public void setText(String text) {
        if (label == null) super.setText(text);
        else label.setText(text);
    }
    @Override
    public void setIcon(Icon icon) {
        // The icon is also stored in the superclass so setSelectedItem can fall back to
        // super.getIcon() when no selection icon applies.
        super.setIcon(icon);
        if (label != null) label.setIcon(icon);
    }
    @Override
    public void setFont(Font font) {
        super.setFont(font);
        if (label != null) label.setFont(font);
    }
    @Override
    public void setIconTextGap(int iconTextGap) {
        if (label == null) super.setIconTextGap(iconTextGap);
        else label.setIconTextGap(iconTextGap);
    }
    @Override
    public void setHorizontalAlignment(int alignment) {
        if (label == null) super.setHorizontalAlignment(alignment);
        else label.setHorizontalAlignment(alignment);
    }
    @Override
    public void setHorizontalTextPosition(int textPosition) {
        if (label == null) super.setHorizontalTextPosition(textPosition);
        else label.setHorizontalTextPosition(textPosition);
    }
    @Override
    public void setVerticalAlignment(int alignment) {
        if (label == null) super.setVerticalAlignment(alignment);
        else label.setVerticalAlignment(alignment);
    }
    @Override
    public void setVerticalTextPosition(int textPosition) {
        if (label == null) super.setVerticalTextPosition(textPosition);
        else label.setVerticalTextPosition(textPosition);
    }
    @Override
    public void setMargin(Insets m) {
        // The margin becomes the layout's insets and spaces the child components; it does not
        // affect the painted shapes.
        super.setMargin(m);
        if (getLayout() instanceof EbbNFlowLayout)
            ((EbbNFlowLayout)getLayout()).setInsets(m);
    }
    
    
    
    
    /* PROPERTY SETTERS
     ********************************************************************************/
    public void setInsets(Insets i) {
        Insets old = insets;
        insets = i;
        // Clearing all three caches makes the next paint rebuild them with the new insets.
        _backgroundShape = _foregroundShape = _highlightShape = null;
        firePropertyChange("insets", old, i);
    }
    public void setCornerSize(int size) {
        int old = cornerSize;
        cornerSize = size;
        _backgroundShape = _foregroundShape = _highlightShape = null;
        firePropertyChange("cornerSize", old, size);
    }
    public void setArrowSize(int size) {
        int old = arrowSize;
        arrowSize = size;
        // deriveFont(float) returns a copy at arrowSize points, so the glyph grows with the arrow
        // size.
        arrowIcon.getGlyph().setFont(arrowIcon.getGlyph().getFont().deriveFont((float)arrowSize));
        firePropertyChange("arrowSize", old, size);
    }
    public void setTextColor(Color color) {
        Color old = textColor;
        textColor = color;
        label.setForeground(textColor);
        firePropertyChange("textColor", old, color);
    }
    public void setArrowColor(Color color) {
        Color old = arrowColor;
        arrowColor = color;
        arrowIcon.setGlyphColor(arrowColor);
        firePropertyChange("arrowColor", old, color);
    }
    public void setRounded(boolean value) {
        boolean old = rounded;
        rounded = value;
        _backgroundShape = _foregroundShape = _highlightShape = null;
        firePropertyChange("rounded", old, value);
    }
    public void setToolbarButton(boolean value) {
        boolean old = toolbarButton;
        toolbarButton = value;
        firePropertyChange("toolbarButton", old, value);
    }
    public void setBackgroundA(Color color) {
        Color old = backgroundA;
        backgroundA = color;
        firePropertyChange("backgroundA", old, color);
    }
    public void setBackgroundB(Color color) {
        Color old = backgroundB;
        backgroundB = color;
        firePropertyChange("backgroundB", old, color);
    }
    public void setForegroundA(Color color) {
        Color old = foregroundA;
        foregroundA = color;
        firePropertyChange("foregroundA", old, color);
    }
    public void setForegroundB(Color color) {
        Color old = foregroundB;
        foregroundB = color;
        firePropertyChange("foregroundB", old, color);
    }
    public void setHighlightA(Color color) {
        Color old = highlightA;
        highlightA = color;
        firePropertyChange("highlightA", old, color);
    }
    public void setHighlightB(Color color) {
        Color old = highlightB;
        highlightB = color;
        firePropertyChange("highlightB", old, color);
    }
    public void setMouseOver(Color mouseOver) {
        Color oldMouseOver = mouseOverColor;
        mouseOverColor = mouseOver;
        firePropertyChange("mouseOver", oldMouseOver, mouseOver);
    }
    public void setAlwaysShowDivider(boolean value) {
        boolean old = alwaysShowDivider;
        alwaysShowDivider = value;
        firePropertyChange("alwaysShowDivider", old, value);
    }
    public void setUseSelectionIcon(boolean value) {
        boolean old = useSelectionIcon;
        useSelectionIcon = value;
        // Re-applying the current selection switches the label icon at once between the item's
        // icon and the plain icon.
        setSelectedItem(getSelectedItem());
        firePropertyChange("useSelectionIcon", old, value);
    }
    public void setDividerWidth(int width) {
        int old = dividerWidth;
        dividerWidth = width;
        // Height is fixed at 18; createButtonImage overwrites this preferred size on every paint,
        // adding 2 when the divider is hidden.
        arrowIcon.setPreferredSize(new Dimension(dividerWidth, 18));
        firePropertyChange("dividerWidth", old, width);
    }
    public void setSelectedItem(JMenuItem item) {
        JMenuItem old = selectedItem;
        selectedItem = item;
        // Example: with useSelectionIcon on and an item that has an icon, the label shows the
        // item's icon. With no item, an item without an icon, or the flag off, it shows the icon
        // last passed to setIcon.
        label.setIcon((useSelectionIcon && selectedItem != null && selectedItem.getIcon() != null) ?
            selectedItem.getIcon() : super.getIcon());
        firePropertyChange("selectedItem", old, item);
    }
    public void setButtonType(ButtonType buttonType) {
        ButtonType oldButtonType = this.buttonType;
        this.buttonType = buttonType;
        firePropertyChange("buttonType", oldButtonType, buttonType);
    }
    public void setPopupMenu(JPopupMenu popup) {
        // Clear any component popup menu
        super.setComponentPopupMenu(null);
        
        // The old menu is detached before the new one is wired, so a menu set twice does not end
        // up with duplicate listeners.
        JPopupMenu old = popupMenu;
        popupMenu = popup;
        
        // Only items present when the menu was attached carry itemListener, so only those are
        // visited here.
        if (old != null) {
            old.removePopupMenuListener(popupListener);
            for (int i = 0; i < old.getComponentCount(); i++)
                if (old.getComponent(i) instanceof JMenuItem)
                    ((JMenuItem)old.getComponent(i)).removeActionListener(itemListener);
        }
        
        // A null menu also clears the selection, which resets the label to the plain icon.
        if (popupMenu == null) {
            // Null selected item
            setSelectedItem(null);
            firePropertyChange("popupMenu", old, popup);
            return;
        }
        
        // PopupMenuListener
        popupMenu.addPopupMenuListener(popupListener = new javax.swing.event.PopupMenuListener() {
            @Override public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {}
            @Override public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {}
            // Whether the menu closes by a pick, a cancel or the press handler, this releases the
            // press and keeps the button selected only while the pointer is still over it.
            @Override public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
                _pressed = false;
                
                setSelected(_mouseOver);
            }
        });
        
        // Listeners for the individual items of the popup menu
        itemListener = new java.awt.event.ActionListener() {
            // A picked item becomes the selection; a later COMBO click on the label re-fires it
            // through doClick.
            @Override public void actionPerformed(java.awt.event.ActionEvent evt) {
                setSelectedItem((javax.swing.JMenuItem)evt.getSource());
            }
        };
        
        // Loop through the popup menu, add listeners, and find the first
        // item in the menu and set it as the selected item.
        int N = 0;
        for (int i = 0; i < popupMenu.getComponentCount(); i++) {
            // Add listener if popupMenu.getComponent is a JMenuItem
            if (popupMenu.getComponent(i) instanceof javax.swing.JMenuItem) {
                ((JMenuItem)popupMenu.getComponent(i)).addActionListener(itemListener);
                
                // First item, set as selected
                if (++N == 1) setSelectedItem((JMenuItem)popupMenu.getComponent(i));
            }
        }
        
        firePropertyChange("popupMenu", old, popup);
    }
    
    
    /* SHAPES
     ********************************************************************************/
    private void setBackgroundShape() {
        // Example: for a 100x30 button with 1-pixel insets, the shape is at (1,1) with size 98x28.
        int x = insets.left;
        int y = insets.top;
        int w = getWidth() - insets.left - insets.right;
        int h = getHeight() - insets.top - insets.bottom;
        _backgroundShape = rounded ?
            new RoundRectangle2D.Float(x, y, w, h, cornerSize, cornerSize) :
            new Rectangle2D.Float(x, y, w, h);
    }
    private void setForegroundShape() {
        int x = insets.left;
        int y = insets.top;
        int w = getWidth() - insets.left - insets.right;
        int h = getHeight() - insets.top - insets.bottom;
        // Inset one more pixel on each side, with the corner reduced by 2 to follow the outer
        // curve. Example: 100x30 with 1-pixel insets gives (2,2) 96x26 with corner 8.
        _foregroundShape = rounded ?
            new RoundRectangle2D.Float(x+1, y+1, w-2, h-2, cornerSize-2, cornerSize-2) :
            new Rectangle2D.Float(x+1, y+1, w-2, h-2);
    }
    private void setHighlightShape() {
        // Using the getter builds the foreground first if it is missing, since the highlight is
        // cut from it.
        Shape foreground = getForegroundShape();
        // Everything from half the height downward is removed. Example: at height 30 the cut
        // starts at y=15, leaving the foreground between y=2 and y=15 as an upper gloss.
        Rectangle2D rectHighlight = new Rectangle2D.Float(1, getHeight() / 2, getWidth() - 2, getHeight() - 2);
        Area shapeHighlight = new Area(foreground);
        shapeHighlight.subtract(new Area(rectHighlight));
        _highlightShape = shapeHighlight;
    }
    private Shape getBackgroundShape() {
        if (_backgroundShape == null) setBackgroundShape();
        return _backgroundShape;
    }
    private Shape getForegroundShape() {
        if (_foregroundShape == null) setForegroundShape();
        return _foregroundShape;
    }
    private Shape getHighlightShape() {
        if (_highlightShape == null) setHighlightShape();
        return _highlightShape;
    }
    
    
    /* RENDER and PAINT METHODS
     ********************************************************************************/
    protected BufferedImage createButtonImage() {
        // A new full-size ARGB image is made on every paint; BufferedImage rejects a zero width or
        // height, so this needs a laid-out button.
        BufferedImage buttonImage = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = buttonImage.createGraphics();
        
        Point2D start = new Point2D.Float(0, insets.top);
        // The gradients run vertically. Example: at height 30 with 1-pixel insets they go from y=1
        // to y=28.
        Point2D stop = new Point2D.Float(0, getHeight() - insets.top - insets.bottom);
        
        // Example: a COMBO with a popup, divider not forced, enabled, and the pointer over the
        // label shows the divider; moving onto the arrow hides it.
        boolean showDivider = (buttonType == ButtonType.COMBO && getPopupMenu() != null) && (alwaysShowDivider || (this.isEnabled() && _mouseOver_primary));
        
        divider.setVisible(showDivider);
        arrowIcon.setVisible((buttonType == ButtonType.COMBO || buttonType == ButtonType.POPUP_ONLY) && getPopupMenu() != null);
        // With the divider hidden, the arrow gets 2 extra pixels and a 2-pixel left border to take
        // up the divider's space.
        arrowIcon.setPreferredSize(new Dimension(dividerWidth + (showDivider ? 0 : 2), 18));
        arrowIcon.setBorder(new EmptyBorder(2, (showDivider ? 0 : 2), 2, 1));
        
        // While selected (open popup or toggled on) the face draws pressed. The latch stays true
        // until a release or the popup closing clears it.
        _pressed = _pressed || isSelected();
        
        // The face is drawn when pressed, or when enabled and either a hovered toolbar button or a
        // normal button with its content area filled. Otherwise the image stays transparent and
        // only the children show.
        if (_pressed || (this.isEnabled() && ((toolbarButton && _mouseOver) || (!toolbarButton && isContentAreaFilled())))) {
            // A press darkens both foreground colors and hover without a press brightens them, so
            // a pressed button never shows the hover tint.
            Color fgA = (_pressed ?
                foregroundA.darker() : (this.isEnabled() && _mouseOver ?
                foregroundA.brighter() : foregroundA));
            Color fgB = (_pressed ?
                foregroundB.darker() : (this.isEnabled() && _mouseOver ?
                foregroundB.brighter() : foregroundB));
            
            // A press swaps the background colors, turning the vertical gradient upside down.
            colorsBackground = new Color[] { (_pressed ? backgroundB : backgroundA), (_pressed ? backgroundA : backgroundB) };
            colorsForeground = new Color[] { fgA, fgB };
            colorsHighlight = new Color[] { highlightA, highlightB };
            
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setPaint(new LinearGradientPaint(start, stop, FRACTIONS_BACKGROUND, colorsBackground));
            g2.fill(getBackgroundShape());
            g2.setPaint(new LinearGradientPaint(start, stop, FRACTIONS_FOREGROUND, colorsForeground));
            g2.fill(getForegroundShape());
            
            g2.setPaint(new LinearGradientPaint(start, stop, FRACTIONS_HIGHLIGHT, colorsHighlight));
            g2.fill(getHighlightShape());
            
            if (this.isEnabled() && isRolloverEnabled() && _mouseOver) { // MOUSE OVER
                // The rollover glow is centered, has a radius of half the width and fades from
                // mouseOverColor to transparent. It is clipped to the background shape, so its
                // corners stay round.
                int radius = getWidth() / 2;
                Point2D center = new Point2D.Float(getWidth() / 2, getHeight() / 2);
                float[] dist = { 0f, 1f };
                Color[] colors = { mouseOverColor, new Color(1, 1, 1, 0) };
                g2.setPaint(new RadialGradientPaint(center, radius, dist, colors));
                g2.fill(getBackgroundShape());
            }
        }
        g2.dispose();
        
        return buttonImage;
    }
    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        // The whole face comes from the image; super.paintComponent is not called, and the
        // children are painted on top afterward by the normal paint chain.
        g2.drawImage(createButtonImage(), 0, 0, this);
    }
    
    
    /* GENERATED CODE
     ********************************************************************************/
    private void initComponents() {

        divider = new javax.swing.JSeparator();
        label = new javax.swing.JLabel();
        // All three children are created before any property setter touches them.
        arrowIcon = new toolbox.swing.GlyphLabel();

        divider.setOrientation(javax.swing.SwingConstants.VERTICAL);
        divider.setAlignmentX(0.0F);

        label.setFont(new java.awt.Font("Tahoma", 1, 11));
        label.setForeground(new java.awt.Color(255, 255, 255));
        label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label.setText("multiButton");
        label.setAlignmentX(0.5F);
        label.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 5, 2, 5));

        // setArrowSize later replaces this glyph's font size, and the constructor's setters
        // override the colors and sizes set here.
        arrowIcon.setGlyph(new toolbox.objects.GlyphObject(new java.awt.Font("Wingdings 3", 0, 12), 100, new java.awt.Color(0, 0, 0)));
        arrowIcon.setGlyphColor(new java.awt.Color(255, 255, 255));
        arrowIcon.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        arrowIcon.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 0, 2, 1));
        arrowIcon.setPreferredSize(new java.awt.Dimension(12, 24));

        setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        setVerifyInputWhenFocusTarget(false);
        // Only these mouse events are tracked; drags do not update the hover or label-part state.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                formMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                formMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                formMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                formMouseReleased(evt);
            }
        });
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                formMouseMoved(evt);
            }
        });
    }
    
    private void formMouseEntered(java.awt.event.MouseEvent evt) {
        _mouseOver = true;
        // Example: with label bounds x=1 and width 80, entering at x of 81 or less counts as over
        // the label part.
        _mouseOver_primary = (evt.getX() <= label.getBounds().x + label.getBounds().width);
    }
    private void formMouseExited(java.awt.event.MouseEvent evt) {
        _mouseOver = false;
        _mouseOver_primary = false;
    }
    private void formMousePressed(java.awt.event.MouseEvent evt) {
        // Only the left button presses; other buttons leave all state unchanged.
        if (evt.getButton() != MouseEvent.BUTTON1) return;
        
        // A disabled button records no press, so it cannot open the popup.
        _pressed = this.isEnabled();
        
        // Toggle selected (popup menu) state
        if ( _pressed  &&
             getPopupMenu() != null && 
            (evt.getX() >= arrowIcon.getX() || buttonType == ButtonType.POPUP_ONLY )) {
            // The popup opens directly under the button at its left edge; a press while selected
            // hides it instead.
            if(!isSelected())
                popupMenu.show(this, 0, getHeight());
            else
                popupMenu.setVisible(false);
            
            // Selection follows the open or close just requested, which makes painting use the
            // pressed face while the menu is open.
            this.setSelected( !isSelected() );
        }
    }
    private void formMouseReleased(java.awt.event.MouseEvent evt) {
        if (evt.getButton() != MouseEvent.BUTTON1) return;
        
        // While the popup is showing, the press is kept, and the popup's close event clears it
        // later.
        if(getPopupMenu() == null || !popupMenu.isShowing()) {
            _pressed = false;
            return;
        }
    
    }
    private void formMouseClicked(java.awt.event.MouseEvent evt) {
        // If ButtonType.COMBO, then clicking on the label or icon fires the selected item
        if (buttonType == ButtonType.COMBO)
            if (evt.getButton() == MouseEvent.BUTTON1) if (this.isEnabled() && evt.getX() <= label.getBounds().x + label.getBounds().width && selectedItem != null)
                selectedItem.doClick();
        
        // Toggle state
        this.setSelected( (buttonType == ButtonType.TOGGLE) ? !isSelected() : false );
    }
    private void formMouseMoved(java.awt.event.MouseEvent evt) {
        // Keeps the label-part flag current as the pointer moves, so the divider follows the
        // pointer on the next paint.
        _mouseOver_primary = (evt.getX() <= label.getBounds().x + label.getBounds().width);
    }
    private void formComponentResized(java.awt.event.ComponentEvent evt) {
        // The highlight shape is built from the cached foreground shape, so the foreground must be
        // rebuilt before it. Cached shapes are rebuilt here on resize, or on next use after a
        // geometry setter clears them.
        setBackgroundShape();
        setForegroundShape();
        setHighlightShape();
    }
}
