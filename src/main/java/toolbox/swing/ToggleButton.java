/*
 * A custom-painted toggle button whose visible text and icon live in a child JLabel, followed by
 * an arrow GlyphLabel, both laid out side by side by an EbbNFlowLayout. Each paint renders layered
 * gradients into an image: a background, a foreground inset one pixel, a top-half highlight and a
 * hover glow. The shapes for these layers are cached in fields, cleared by the geometry setters
 * and rebuilt on resize. The text, font, alignment and gap accessors forward to the label once it
 * exists. In POPUP_TRIGGER mode with a menu set, a left press opens the menu below the button, and
 * a chosen item becomes the selected item.
 */
package toolbox.swing;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import toolbox.objects.GlyphObject;
import toolbox.swing.layout.EbbNFlowLayout;

public final class ToggleButton extends JToggleButton {
	
    /**
     * Each entry is a triple of a display name, the SwingConstants value and a Java source
     * expression string; VAlignmentEnumValues uses the same layout.
     */
    public static Object[] HAlignmentEnumValues = new Object[]{
			"TRAILING", new Integer(SwingConstants.TRAILING), "SwingConstants.TRAILING",
			"RIGHT",    new Integer(SwingConstants.RIGHT),    "ComboButton.RIGHT",
			"LEFT",     new Integer(SwingConstants.LEFT),     "ComboButton.LEFT",
			"LEADING",  new Integer(SwingConstants.LEADING),  "ComboButton.LEADING",
			"CENTER",   new Integer(SwingConstants.CENTER),   "ComboButton.CENTER"
	};
	public static Object[] VAlignmentEnumValues = new Object[]{
			"TOP",    new Integer(SwingConstants.TOP),    "ComboButton.TOP",
			"CENTER", new Integer(SwingConstants.CENTER), "ComboButton.CENTER",
			"BOTTOM", new Integer(SwingConstants.BOTTOM), "ComboButton.BOTTOM"
	};
	
    /**
     * POPUP_TRIGGER makes a left press open the popup menu and shows the arrow, but only while a
     * popup menu is set; TOGGLE adds no menu handling.
     */
    public enum ButtonType {
        
        TOGGLE,
        
        POPUP_TRIGGER;
    }
    
    /**
     * The background blends from its first color to its second over the top third of the gradient
     * span and keeps the second color below that; the foreground and highlight blend across the
     * whole span.
     */
    private static final float[] FRACTIONS_BACKGROUND   = new float[] { 0.0f, 0.33f };
    private static final float[] FRACTIONS_FOREGROUND   = new float[] { 0.0f, 1.0f };
    private static final float[] FRACTIONS_HIGHLIGHT    = new float[] { 0.0f, 1.0f };
    /**
     * getBorder returns this while the button is enabled; the constructor captures it after
     * initComponents, so it is the one-pixel empty border set there.
     */
    private Border enabledBorder;
    private Border disabledBorder = new LineBorder(Color.LIGHT_GRAY);
    /**
     * Drives the pushed look. A left press sets it, and a release clears it when no menu is
     * showing. Hiding the menu also clears it, and every item state change resets it to
     * isSelected.
     */
    private boolean _pressed;
    private boolean _mouseOver;
    private boolean _ignoreClick;
    /**
     * These cached shapes are built lazily; null means the shape is rebuilt the next time it is
     * read.
     */
    private Shape _backgroundShape;
    private Shape _foregroundShape;
    private Shape _highlightShape;
    /**
     * When true, the face is painted only while the button is hovered or pushed; when false, it is
     * painted whenever content-area filling is on.
     */
    private boolean toolbarButton;
    private boolean rounded;
    private int cornerSize = 10;
    /**
     * getInsets returns this value, and the shape geometry uses it, independent of the border.
     */
    private Insets insets = new Insets(1, 1, 1, 1);
    private Color textColor = Color.WHITE;
    private Color backgroundA = new Color(0.8f, 0.8f, 0.8f, 0.5f);
    private Color backgroundB = new Color(0.1f, 0.1f, 0.2f, 0.5f);
    private Color foregroundA = Color.BLACK;
    private Color foregroundB = new Color(0, 102, 204);
    private Color highlightA  = new Color(1f, 1f, 1f, 0.4f);
    private Color highlightB  = new Color(1f, 1f, 1f, 0.2f);
    private Color mouseOverColor = new Color(255, 255, 255, 100);
    private Color arrowColor = Color.WHITE;
    /**
     * Rebuilt from the A and B color fields on every paint that draws the face, so these initial
     * arrays only mirror the defaults.
     */
    private Color[] colorsBackground = new Color[] { backgroundA, backgroundB };
    private Color[] colorsForeground = new Color[] { foregroundA, foregroundB };
    private Color[] colorsHighlight = new Color[] { highlightA, highlightB };
    private ButtonType buttonType = ButtonType.TOGGLE;
    private JPopupMenu popupMenu;
    private JMenuItem selectedItem;
    /**
     * When true, the label shows the selected menu item's icon, if that item has one, instead of
     * the button's own icon.
     */
    private boolean useSelectionIcon;
    private GlyphLabel arrowIcon;
    private JLabel label;
    private PopupMenuListener popupListener;
    private ActionListener itemListener;
    /**
     * The event time recorded when the menu hid; formMousePressed compares press timestamps
     * against it to detect the press that closed the menu.
     */
    private long popupHiddenAt;
    
    
    /**
     * initComponents must create label and arrowIcon before the setters and add calls below use
     * them; the layout padding of 2, 5, 2, 5 is what getMargin reports.
     */
    public ToggleButton() {
        initComponents();
        setRounded(true);
        setToolbarButton(false);
        setLayout(new EbbNFlowLayout(EbbNFlowLayout.HORIZONTAL, 0, 0, new Insets(2, 5, 2, 5)));
        add(label);
        add(arrowIcon);
        // Reads the superclass border directly, because the override would return enabledBorder,
        // which is still null at this point.
        enabledBorder = super.getBorder();
    }
    
    
    public boolean getUseSelectionIcon() {
        return useSelectionIcon;
    }
    
    public void setUseSelectionIcon(boolean value) {
        boolean old = useSelectionIcon;
        useSelectionIcon = value;
        // Re-applies the current item so the label icon reflects the new flag immediately.
        setSelectedItem(getSelectedItem());
        firePropertyChange("useSelectionIcon", old, value);
    }
    
    
    public JMenuItem getSelectedItem() {
        return selectedItem;
    }
    
    public void setSelectedItem(JMenuItem value) {
        JMenuItem old = selectedItem;
        selectedItem = value;
        // Falls back to the button's own icon when the flag is off, the item is null or the item
        // has no icon.
        label.setIcon(useSelectionIcon && selectedItem != null && selectedItem.getIcon() != null ? 
            selectedItem.getIcon() : super.getIcon());
        firePropertyChange("selectedItem", old, value);
    }
    
    
    public int getCornerSize() {
        return cornerSize;
    }
    
    public boolean isRounded() {
        return rounded;
    }
    
    public boolean isToolbarButton() {
        return toolbarButton;
    }
    
    public Color getTextColor() {
        return textColor;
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
    
    /**
     * Returns the color at the center of the hover glow.
     */
    public Color getMouseOver() {
        return mouseOverColor;
    }
    
    public Color getArrowColor() {
        return arrowColor;
    }
    
    public ButtonType getButtonType() {
        return buttonType;
    }
    
    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }
    
    
    /**
     * A disabled button gets a light gray line border.
     */
    @Override
    public Border getBorder() {
        return isEnabled() ? enabledBorder : disabledBorder;
    }
    
    @Override
    public boolean isOpaque() {
        return false;
    }
    
    @Override
    public Insets getInsets() {
        return insets;
    }
    
    /**
     * Whenever a layout is set, this reports the layout's padding rather than the stored margin;
     * setMargin keeps the two in step for an EbbNFlowLayout.
     */
    @Override
    public Insets getMargin() {
        return getLayout() == null ? super.getMargin() : ((EbbNFlowLayout)getLayout()).getInsets();
    }
    
    @Override
    public Font getFont() {
        // The superclass constructor can call this before initComponents has created label, and in
        // that case it returns null.
        return label == null ? null : label.getFont();
    }
    
    @Override
    public String getText() {
        // This getter and the ones after it use the superclass only while label is null;
        // afterwards the label holds these values.
        return label == null ? super.getText() : label.getText();
    }
    
    @Override
    public int getIconTextGap() {
        return label == null ? super.getIconTextGap() : label.getIconTextGap();
    }
    
    @Override
    public int getHorizontalAlignment() {
        return label == null ? super.getHorizontalAlignment() : label.getHorizontalAlignment();
    }
    
    @Override
    public int getHorizontalTextPosition() {
        return label == null ? super.getHorizontalTextPosition() : label.getHorizontalTextPosition();
    }
    
    @Override
    public int getVerticalAlignment() {
        return label == null ? super.getVerticalAlignment() : label.getVerticalAlignment();
    }
    
    @Override
    public int getVerticalTextPosition() {
        return label == null ? super.getVerticalTextPosition() : label.getVerticalTextPosition();
    }
    
    
    @Override
    public void setEnabled(boolean flag) {
        super.setEnabled(flag);
        // arrowIcon is created together with label, so this one null check covers both.
        if (label != null) {
            label.setEnabled(flag);
            arrowIcon.setEnabled(flag);
        }
    }
    
    @Override
    public void setText(String text) {
        if (label == null) {
            super.setText(text);
        } else {
            label.setText(text);
        }
    }
    
    @Override
    public void setFont(Font font) {
        // The font is stored on the button as well, although getFont reads the label's font.
        super.setFont(font);
        if (label != null) {
            label.setFont(font);
        }
    }
    
    @Override
    public void setIconTextGap(int iconTextGap) {
        if (label == null) {
            super.setIconTextGap(iconTextGap);
        } else {
            label.setIconTextGap(iconTextGap);
        }
    }
    
    @Override
    public void setHorizontalAlignment(int alignment) {
        if (label == null) {
            super.setHorizontalAlignment(alignment);
        } else {
            label.setHorizontalAlignment(alignment);
        }
    }
    
    @Override
    public void setHorizontalTextPosition(int textPosition) {
        if (label == null) {
            super.setHorizontalTextPosition(textPosition);
        } else {
            label.setHorizontalTextPosition(textPosition);
        }
    }
    
    @Override
    public void setVerticalAlignment(int alignment) {
        if (label == null) {
            super.setVerticalAlignment(alignment);
        } else {
            label.setVerticalAlignment(alignment);
        }
    }
    
    @Override
    public void setVerticalTextPosition(int textPosition) {
        if (label == null) {
            super.setVerticalTextPosition(textPosition);
        } else {
            label.setVerticalTextPosition(textPosition);
        }
    }
    
    @Override
    public void setMargin(Insets m) {
        // The margin is kept on the button and also pushed into the layout, whose insets pad the
        // label and the arrow.
        super.setMargin(m);
        if (getLayout() instanceof EbbNFlowLayout) {
            ((EbbNFlowLayout)getLayout()).setInsets(m);
        }
    }
    
    
    /**
     * Keeps the pushed look in step with the selection whenever the model toggles, including
     * programmatic setSelected calls.
     */
    @Override
    protected void fireItemStateChanged(ItemEvent event) {
        super.fireItemStateChanged(event);
        _pressed = isSelected();
    }
    
    
    public void setButtonType(ButtonType value) {
        ButtonType old = buttonType;
        buttonType = value;
        firePropertyChange("buttonType", old, value);
    }
    
    /**
     * Geometry setters clear all three cached shapes, so the next paint rebuilds them with the new
     * values.
     */
    public void setInsets(Insets i) {
        Insets old = insets;
        insets = i;
        firePropertyChange("insets", old, i);
        _backgroundShape = _foregroundShape = _highlightShape = null;
        repaint();
    }
    
    public void setCornerSize(int size) {
        int old = cornerSize;
        cornerSize = size;
        firePropertyChange("cornerSize", old, size);
        _backgroundShape = _foregroundShape = _highlightShape = null;
        repaint();
    }
    
    public void setRounded(boolean value) {
        boolean old = rounded;
        rounded = value;
        firePropertyChange("rounded", old, value);
        _backgroundShape = _foregroundShape = _highlightShape = null;
        repaint();
    }
    
    public void setToolbarButton(boolean value) {
        boolean old = toolbarButton;
        toolbarButton = value;
        firePropertyChange("toolbarButton", old, value);
    }
    
    /**
     * Color setters only store and announce the value; the next paint reads it, and no repaint is
     * requested here.
     */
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
    
    /**
     * Unlike the gradient colors, the text and arrow colors are pushed into the child components
     * at once.
     */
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
    
    /**
     * Removes any component popup menu set on the button, then detaches this button's listeners
     * from the previous menu's direct JMenuItem children before installing the new menu.
     */
    public void setPopupMenu(JPopupMenu popup) {
        super.setComponentPopupMenu(null);
        JPopupMenu old = popupMenu;
        if (old != null) {
            old.removePopupMenuListener(popupListener);
            for (int i = 0; i < old.getComponentCount(); i ++) {
                if (old.getComponent(i) instanceof JMenuItem) {
                    ((JMenuItem)old.getComponent(i)).removeActionListener(itemListener);
                }
            }
        }
        popupMenu = popup;
        // A null menu clears the selected item and installs no listeners.
        if (popupMenu == null) {
            setSelectedItem(null);
            firePropertyChange("popupMenu", old, popup);
            return;
        }
        popupListener = new PopupMenuListener() {

            @Override
            public void popupMenuCanceled(PopupMenuEvent evt) {}

            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {}

            // Records when the menu closed, for formMousePressed to compare, and deselects the
            // button so it stops looking pushed.
            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
                popupHiddenAt = EventQueue.getMostRecentEventTime();
                _pressed = false;
                setSelected(false);
            }
        };
        popupMenu.addPopupMenuListener(popupListener);
        itemListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // The chosen item becomes selectedItem, which can change the label icon.
                setSelectedItem((JMenuItem)evt.getSource());
            }
            
        };
        // Only direct JMenuItem children that exist at this moment get the listener, so items
        // added later are not tracked; the first one found becomes the initial selection.
        int N = 0;
        for (int i = 0; i < popupMenu.getComponentCount(); i ++) {
            if (popupMenu.getComponent(i) instanceof JMenuItem) {
                ((JMenuItem)popupMenu.getComponent(i)).addActionListener(itemListener);
                // the first menu item becomes the initial selection
                if (++N == 1) {
                    setSelectedItem((JMenuItem)popupMenu.getComponent(i));
                }
            }
        }
        firePropertyChange("popupMenu", old, popup);
    }
    
    
    /**
     * The outer face is the component bounds shrunk by the insets; for example, 80 by 30 with
     * one-pixel insets gives (1, 1, 78, 28).
     */
    private void setBackgroundShape() {
        int x = insets.left;
        int y = insets.top;
        int w = getWidth() - insets.left - insets.right;
        int h = getHeight() - insets.top - insets.bottom;
        _backgroundShape = rounded ? new RoundRectangle2D.Float(x, y, w, h, cornerSize, cornerSize) : new Rectangle2D.Float(x, y, w, h);
    }
    
    /**
     * One pixel inside the background on every side, with corners two smaller, leaving a one-pixel
     * rim of background; for 80 by 30 this is (2, 2, 76, 26).
     */
    private void setForegroundShape() {
        int x = insets.left;
        int y = insets.top;
        int w = getWidth() - insets.left - insets.right;
        int h = getHeight() - insets.top - insets.bottom;
        _foregroundShape = rounded ? new RoundRectangle2D.Float(x + 1, y + 1, w - 2, h - 2, cornerSize - 2, cornerSize - 2) :
            new Rectangle2D.Float(x + 1, y + 1, w - 2, h - 2);
    }
    
    /**
     * Keeps the part of the foreground above half height by subtracting a rectangle that starts at
     * y = height / 2; for height 30 the highlight covers y 2 to 15. It is built from the cached
     * foreground, so the two caches are cleared together.
     */
    private void setHighlightShape() {
        Shape foreground = getForegroundShape();
        Rectangle2D rectHighlight = new Rectangle2D.Float(1, getHeight() / 2, getWidth() - 2, getHeight() - 2);
		Area shapeHighlight = new Area(foreground);
		shapeHighlight.subtract(new Area(rectHighlight));
		_highlightShape = shapeHighlight;
    }
    
    private Shape getBackgroundShape() {
        if (_backgroundShape == null) {
            setBackgroundShape();
        }
        return _backgroundShape;
    }
    
    private Shape getForegroundShape() {
        if (_foregroundShape == null) {
            setForegroundShape();
        }
        return _foregroundShape;
    }
    
    private Shape getHighlightShape() {
        if (_highlightShape == null) {
            setHighlightShape();
        }
        return _highlightShape;
    }
    
    /**
     * Draws the face into a fresh ARGB image the size of the component on every paint. The
     * gradients run vertically from y = insets.top to y = height - top - bottom, which is 1 to 28
     * for height 30 with one-pixel insets.
     */
    protected BufferedImage createButtonImage() {
        BufferedImage buttonImage = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = buttonImage.createGraphics();
        Point2D start = new Point2D.Float(0, insets.top);
        Point2D stop = new Point2D.Float(0, getHeight() - insets.top - insets.bottom);
        // A pushed face swaps the two background colors and darkens the foreground, while a
        // hovered enabled face brightens the foreground instead.
        boolean drawPushed = _pressed || isSelected();
        // A pushed button is painted even when disabled. Otherwise a toolbar button paints only
        // under the mouse and other buttons only when content-area filling is on; if nothing
        // qualifies, the image stays transparent.
        if (drawPushed || isEnabled() && (toolbarButton && _mouseOver || (!toolbarButton && isContentAreaFilled()))) {
            Color fgA = drawPushed ? foregroundA.darker() : isEnabled() && _mouseOver ? foregroundA.brighter() : foregroundA;
            Color fgB = drawPushed ? foregroundB.darker() : isEnabled() && _mouseOver ? foregroundB.brighter() : foregroundB;
            colorsBackground = new Color[] { drawPushed ? backgroundB : backgroundA, drawPushed ? backgroundA : backgroundB };
            colorsForeground = new Color[] { fgA, fgB };
            colorsHighlight  = new Color[] { highlightA, highlightB };
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            // The layers go in order: the background, then the foreground over it leaving a rim,
            // then the translucent highlight on top.
            g2.setPaint(new LinearGradientPaint(start, stop, FRACTIONS_BACKGROUND, colorsBackground));
            g2.fill(getBackgroundShape());
            g2.setPaint(new LinearGradientPaint(start, stop, FRACTIONS_FOREGROUND, colorsForeground));
            g2.fill(getForegroundShape());
            g2.setPaint(new LinearGradientPaint(start, stop, FRACTIONS_HIGHLIGHT, colorsHighlight));
            g2.fill(getHighlightShape());

            if (isEnabled() && isRolloverEnabled() && _mouseOver) {
                // radial glow centered on the button while hovering
                int radius = getWidth() / 2;
                // The glow fades from mouseOverColor at the center to transparent at half the
                // button's width, and it covers only the background shape.
                Point2D center = new Point2D.Float(getWidth() / 2, getHeight() / 2);
                float[] dist = { 0.0f, 1.0f };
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
        // The face image goes underneath, then the arrow and label icon are refreshed, so changes
        // to buttonType or popupMenu show up at the next paint.
        g.drawImage(createButtonImage(), 0, 0, this);
        // The arrow is visible only in POPUP_TRIGGER mode with a menu set. The label icon below is
        // chosen in this order: the selected icon while selected, then the chosen item's icon,
        // then the button's own icon.
        arrowIcon.setVisible(buttonType == ButtonType.POPUP_TRIGGER && getPopupMenu() != null);
        // Runs on every paint; keeps the chosen item's icon when useSelectionIcon is on.
        label.setIcon(isSelected() && getSelectedIcon() != null ? getSelectedIcon() :
            useSelectionIcon && selectedItem != null && selectedItem.getIcon() != null ? selectedItem.getIcon() : getIcon());
    }
    
    @Override
    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
    }
    
    /**
     * Sets the default look of the label and arrow, and wires the mouse listener that feeds hover
     * and press state and the resize listener that rebuilds the shapes.
     */
    private void initComponents() {
        label = new JLabel();
        arrowIcon = new GlyphLabel();
        label.setFont(new Font("Arial", 1, 11));
        label.setForeground(new Color(255, 255, 255));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setText("Toggle");
        label.setAlignmentX(0.5f);
        arrowIcon.setGlyph(new GlyphObject(new Font("Wingdings 3", 0, 12), 100, new Color(0, 0, 0)));
        arrowIcon.setGlyphColor(new Color(255, 255, 255));
        arrowIcon.setHorizontalAlignment(SwingConstants.CENTER);
        arrowIcon.setIconTextGap(0);
        arrowIcon.setBorder(BorderFactory.createEmptyBorder(2, 3, 2, 0));
        // The constructor later captures this border as enabledBorder.
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                formMouseExited(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                formMouseReleased(evt);
            }
        });
        addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
    }
    
    private void formMouseEntered(MouseEvent evt) {
        _mouseOver = true;
        repaint();
    }
    
    private void formMouseExited(MouseEvent evt) {
        _mouseOver = false;
        repaint();
    }
    
    private void formMousePressed(MouseEvent evt) {
        // Only a left press on an enabled button counts; other presses leave the state alone.
        if (evt.getButton() == MouseEvent.BUTTON1 && isEnabled()) {
            _pressed = true;
            if (popupMenu != null && buttonType == ButtonType.POPUP_TRIGGER) {
                // If this press is the one that hid the menu, the time recorded while it was
                // dispatched equals its timestamp.
                if (evt.getWhen() == popupHiddenAt) {
                    // This press already closed the popup; disarm so the release does not select.
                    getModel().setArmed(false);
                } else if (!isSelected()) {
                    // Shows the menu just below the button's left edge; the toggle model then
                    // selects the button on release, so it stays pushed while the menu is open.
                    popupMenu.show(this, 0, getHeight());
                } else {
                    // A press on an already selected button closes the menu, and the menu's hide
                    // listener then deselects the button.
                    popupMenu.setVisible(false);
                }
            }
            return;
        }
    }
    
    private void formMouseReleased(MouseEvent evt) {
        // While the menu is showing, the pushed look is kept, and hiding the menu clears it
        // instead.
        if (evt.getButton() == MouseEvent.BUTTON1 && (popupMenu == null || !popupMenu.isShowing())) {
            _pressed = false;
            return;
        }
    }
    
    /**
     * All three shapes depend on the size, so they are rebuilt here at once rather than only
     * cleared.
     */
    private void formComponentResized(ComponentEvent evt) {
        setBackgroundShape();
        setForegroundShape();
        setHighlightShape();
        repaint();
    }
}
