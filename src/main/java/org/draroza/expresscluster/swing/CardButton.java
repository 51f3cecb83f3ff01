package org.draroza.expresscluster.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Point2D;

import javax.swing.JLabel;
import javax.swing.JToggleButton;

import toolbox.swing.GlyphLabel;
import toolbox.swing.layout.EbbNFlowLayout;

/**
 * Card style button.
 */
public final class CardButton extends JToggleButton {

    /**
     * Entries come in triples: a name, its SwingConstants value, and a qualified name. For
     * example, "RIGHT" pairs with 4.
     */
    public static Object[] HAlignmentEnumValues = new Object[]{
        "TRAILING", new Integer(11), "ComboButton.TRAILING", "RIGHT", new Integer(4), "ComboButton.RIGHT", "LEFT", new Integer(2), "ComboButton.LEFT", "LEADING", new Integer(10), "ComboButton.LEADING", "CENTER", new Integer(0), "ComboButton.CENTER"};

    public static Object[] VAlignmentEnumValues = new Object[]{
        "TOP", new Integer(1), "ComboButton.TOP", "CENTER", new Integer(0), "ComboButton.CENTER", "BOTTOM", new Integer(3), "ComboButton.BOTTOM"};

    /**
     * Available button types.<br/><br/>
     * Default value is <b>COMBO</b>
     */
    public static enum ButtonType {

        COMBO, TOGGLE, POPUP_ONLY
    };
    // <editor-fold defaultstate="collapsed" desc="Private constants">  
    private static final float[] FRACTIONS_BACKGROUND = {0.0f, 0.33f};
    private static final float[] FRACTIONS_FOREGROUND = {0.0f, 1.0f};
    private static final float[] FRACTIONS_HIGHLIGHT = {0.0f, 1.0f};
    // </editor-fold>  
    // <editor-fold defaultstate="collapsed" desc="Private variables">  
    private boolean _pressed;
    private boolean _mouseOver;
    private java.awt.Shape _backgroundShape;
    private java.awt.Shape _foregroundShape;
    private java.awt.Shape _highlightShape;
    // </editor-fold>  
    // <editor-fold defaultstate="collapsed" desc="Private properties with public getter/setter">  
    private ButtonType buttonType;
    private boolean toolbarButton;
    private boolean rounded;
    private int cornerSize = 10;
    private int arrowSize = 10;
    private Color textColor;
    private Color arrowColor;
    private Insets insets = new Insets(1, 1, 1, 1);
    private Color backgroundA = new Color(0.8f, 0.8f, 0.8f, 0.5f);
    private Color backgroundB = new Color(0.1f, 0.1f, 0.2f, 0.5f);
    private Color foregroundA = Color.BLACK;
    private Color foregroundB = new Color(0, 102, 204);
    private Color highlightA = new Color(1.0f, 1.0f, 1.0f, 0.4f);
    private Color highlightB = new Color(1.0f, 1.0f, 1.0f, 0.2f);
    private Color mouseOverColor = new Color(255, 255, 255, 100);
    /**
     * These arrays hold the colours current at construction. The colour setters do not update
     * them; createButtonImage rebuilds all three on every paint.
     */
    private Color[] colorsBackground = {backgroundA, backgroundB};
    private Color[] colorsForeground = {foregroundA, foregroundB};
    private Color[] colorsHighlight = {highlightA, highlightB};
    private GlyphLabel arrow;
    private JLabel label;

    // </editor-fold>  
    // <editor-fold defaultstate="collapsed" desc="Constructor">  
    /**
     * Constructor
     */
    public CardButton() {
        // Must run first: setTextColor writes to label, and the layout adds label, so both need it
        // to exist.
        initComponents();
        setRounded(true);
        // Assigned directly, so no "buttonType" change event fires during construction.
        buttonType = ButtonType.COMBO;
        setToolbarButton(false);
        setTextColor(Color.WHITE);

        setSelected(false);
        setLayout(new EbbNFlowLayout(EbbNFlowLayout.HORIZONTAL, 0, 0, new Insets(1, 1, 1, 1)));

        // label is the only child. The arrow glyph is the label's icon, not a separate component.
        add(label);
    }

    // </editor-fold>  
    // <editor-fold defaultstate="collapsed" desc="Getter methods">  
    /**
     * Returns the size of background rounded corners.<br/><br/>
     * Default value is <b>10</b>.
     *
     * @return int
     *
     */
    public int getCornerSize() {
        return cornerSize;
    }

    public int getArrowSize() {
        return arrowSize;
    }

    /**
     * Returns {@code true} if background corners are rounded.<br/><br/>
     * Default value is <b>TRUE</b>.
     *
     * @return boolean
     */
    public boolean isRounded() {
        return rounded;
    }

    /**
     * Returns {@code true} if current button is a toolbar button, which means
     * it becomes only highlighted when the mouse moves over the button.<br/><br/>
     * Default value is <b>FALSE</b>.
     *
     * @return boolean
     */
    public boolean isToolbarButton() {
        return toolbarButton;
    }

    /**
     * Returns the upper color of background fill.<br/><br/>
     * Default value is <b>Color(204, 204, 204, 128) (transparent gray)</b>.
     *
     * @return Color
     */
    public Color getBackgroundA() {
        return backgroundA;
    }

    /**
     * Returns the lower color of background fill.<br/><br/>
     * Default value is <b>Color(26, 26, 51, 128) (transparent dark blue)</b>.
     *
     * @return Color
     */
    public Color getBackgroundB() {
        return backgroundB;
    }

    /**
     * Returns the upper color of foreground fill.<br/><br/>
     * Default value is <b>Color.BLACK</b>.
     *
     * @return Color
     */
    public Color getForegroundA() {
        return foregroundA;
    }

    /**
     * Returns the lower color of foreground fill.<br/><br/>
     * Default value is <b>Color(0, 102, 204) (a light blue hue)</b>.
     *
     * @return Color
     */
    public Color getForegroundB() {
        return foregroundB;
    }

    /**
     * Returns the upper color of highlight fill.<br/><br/>
     * Default value is <b>Color(255, 255, 255, 102) (transparent white)</b>.
     *
     * @return Color
     */
    public Color getHighlightA() {
        return highlightA;
    }

    /**
     * Returns the lower color of highlight fill.<br/><br/>
     * Default value is <b>Color(255, 255, 255, 51) (transparent white)</b>.
     *
     * @return Color
     */
    public Color getHighlightB() {
        return highlightB;
    }

    /**
     * Returns the color used for button's text.<br/><br/>
     * Default value is <b>Color.WHITE</b>.
     *
     * @return Color
     */
    public Color getTextColor() {
        return textColor;
    }

    /**
     * Returns the color used for button's arrow.
     *
     * @return Color
     */
    public Color getArrowColor() {
        return arrowColor;
    }

    /**
     * Returns the color for circle mouse over effect used for toolbar buttons.<br/><br/>
     * Default value is <b>Color(255, 255, 255, 100) (transparent white)</b>.
     *
     * @return Color
     */
    public Color getMouseOver() {
        return mouseOverColor;
    }

    /**
     * Returns the type of the button.<br/><br/>
     * Default value is <b>COMBO</b>.
     *
     * @return ButtonType
     */
    public ButtonType getButtonType() {
        return buttonType;
    }

    /**
     * Returns the label's font.
     *
     * @return Font
     */
    public Font getFont() {
        // label is null until initComponents runs, including while the superclass constructor
        // runs. This accessor and those below fall back to null or the inherited value in that
        // case.
        return label == null ? null : label.getFont();
    }

    /**
     * Returns the icon displayed by the label.
     *
     * @return Icon
     */
    public javax.swing.Icon getIcon() {
        return label == null ? null : label.getIcon();
    }

    @Override
    public boolean isOpaque() {
        // Always non-opaque, so the parent shows through the transparent parts of the painted
        // image.
        return false;
    }

    public String getText() {
        return label == null ? super.getText() : label.getText();
    }

    public int getIconTextGap() {
        return label == null ? super.getIconTextGap() : label.getIconTextGap();
    }

    public int getHorizontalAlignment() {
        return label == null ? super.getHorizontalAlignment() : label.getHorizontalAlignment();
    }

    public int getHorizontalTextPosition() {
        return label == null ? super.getHorizontalTextPosition() : label.getHorizontalTextPosition();
    }

    public int getVerticalAlignment() {
        return label == null ? super.getVerticalAlignment() : label.getVerticalAlignment();
    }

    public int getVerticalTextPosition() {
        return label == null ? super.getVerticalTextPosition() : label.getVerticalTextPosition();
    }

    // </editor-fold>  
    // <editor-fold defaultstate="collapsed" desc="Setter methods">  
    public void setText(String text) {
        if (label == null) {
            super.setText(text);
        } else {
            label.setText(text);
        }

    }

    /**
     * Sets both the inherited icon and the label's icon, so the two stay in step. This replaces
     * the arrow glyph that initComponents put on the label.
     */
    public void setIcon(javax.swing.Icon icon) {
        super.setIcon(icon);
        if (label != null) {
            label.setIcon(icon);
        }

    }

    public void setFont(Font font) {
        super.setFont(font);
        if (label != null) {
            label.setFont(font);
        }

    }

    public void setIconTextGap(int iconTextGap) {
        if (label == null) {
            super.setIconTextGap(iconTextGap);
        } else {
            label.setIconTextGap(iconTextGap);
        }

    }

    public void setHorizontalAlignment(int alignment) {
        if (label == null) {
            super.setHorizontalAlignment(alignment);
        } else {
            label.setHorizontalAlignment(alignment);
        }

    }

    public void setHorizontalTextPosition(int textPosition) {
        if (label == null) {
            super.setHorizontalTextPosition(textPosition);
        } else {
            label.setHorizontalTextPosition(textPosition);
        }

    }

    public void setVerticalAlignment(int alignment) {
        if (label == null) {
            super.setVerticalAlignment(alignment);
        } else {
            label.setVerticalAlignment(alignment);
        }

    }

    public void setVerticalTextPosition(int textPosition) {
        if (label == null) {
            super.setVerticalTextPosition(textPosition);
        } else {
            label.setVerticalTextPosition(textPosition);
        }

    }

    public void setMargin(Insets m) {
        super.setMargin(m);
        // Skipped before the constructor installs the layout. Afterwards the margin becomes the
        // layout's insets.
        if (getLayout() instanceof EbbNFlowLayout) {
            ((EbbNFlowLayout) getLayout()).setInsets(m);
        }
    }

    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        // Enabling always resets the text to white, discarding any colour set with setTextColor.
        setTextColor(b ? Color.WHITE : Color.GRAY);
    }

    /**
     * Sets the button insets size between button's form border and button's content.<br/><br/>
     * Default value is <b>new Insets(1, 1, 1, 1)</b>.
     *
     * @param i Insets
     */
    public void setInsets(Insets i) {
        Insets old = insets;
        insets = i;
        _backgroundShape = _foregroundShape = _highlightShape = null;
        firePropertyChange("insets", old, i);
    }

    /**
     * Sets the size of background rounded corners.<br/><br/>
     * Default value is <b>10</b>.
     *
     * @param size int
     */
    public void setCornerSize(int size) {
        int old = cornerSize;
        cornerSize = size;
        _backgroundShape = _foregroundShape = _highlightShape = null;
        firePropertyChange("cornerSize", old, size);
    }

    /**
     * Sets the color used for button's text.
     * <br/><br/>
     * Default value is <b>Color.WHITE</b>.
     *
     * @param color Color
     */
    public void setTextColor(Color color) {
        Color old = textColor;
        textColor = color;
        firePropertyChange("textColor", old, color);
        // Needs label to be non-null, so this must not run before initComponents.
        label.setForeground(textColor);
    }

    /**
     * Sets the color used for button's arrow.
     *
     * @param color Color
     */
    public void setArrowColor(Color color) {
        Color old = arrowColor;
        arrowColor = color;
        firePropertyChange("arrowColor", old, color);
        // Needs arrow to be non-null. The glyph colour changes what the label draws as its icon.
        arrow.setGlyphColor(arrowColor);
    }

    /**
     * Sets the value of rounded corners.<br/><br/>
     * Default value is <b>TRUE</b> (this is, while the control's initializing).
     *
     * @param value boolean
     */
    public void setRounded(boolean value) {
        boolean old = rounded;
        rounded = value;
        _backgroundShape = _foregroundShape = _highlightShape = null;
        firePropertyChange("rounded", old, value);
    }

    /**
     * Sets the value of toolbar button type (means that not show fore/background until mouse moves over the button).<br/><br/>
     * Default value is <b>FALSE</b> (this is, while control's intialization).
     *
     * @param value boolean
     */
    public void setToolbarButton(boolean value) {
        boolean old = toolbarButton;
        toolbarButton = value;
        firePropertyChange("toolbarButton", old, value);
    }

    /**
     * Sets the upper color of background's gradient fill.<br/><br/>
     * Default value is <b>Color(204, 204, 204, 128) (semi-transparent gray)</b>.
     *
     * @param color Color
     */
    public void setBackgroundA(Color color) {
        Color old = backgroundA;
        backgroundA = color;
        firePropertyChange("backgroundA", old, color);
    }

    /**
     * Sets the lower color of background's gradient fill.<br/><br/>
     * Default value is <b>Color(26, 26, 51, 128) (transparent dark blue)</b>.
     *
     * @param color Color
     */
    public void setBackgroundB(Color color) {
        Color old = backgroundB;
        backgroundB = color;
        firePropertyChange("backgroundB", old, color);
    }

    /**
     * Sets the upper color of foreground's gradient fill.<br/><br/>
     * Default value is <b>Color.BLACK (opaque black)</b>.
     *
     * @param color Color
     */
    public void setForegroundA(Color color) {
        Color old = foregroundA;
        foregroundA = color;
        firePropertyChange("foregroundA", old, color);
    }

    /**
     * Sets the lower color of foreground's gradient fill.<br/><br/>
     * Default value is <b>Color(0, 102, 204) (a light blue hue)</b>.
     *
     * @param color Color
     */
    public void setForegroundB(Color color) {
        Color old = foregroundB;
        foregroundB = color;
        firePropertyChange("foregroundB", old, color);
    }

    /**
     * Sets the upper color of gradient fill used for highlight on the foreground.<br/><br/>
     * Default value is <b>Color(255, 255, 255, 102) (transparent white)</b>.
     *
     * @param color Color
     */
    public void setHighlightA(Color color) {
        Color old = highlightA;
        highlightA = color;
        firePropertyChange("highlightA", old, color);
    }

    /**
     * Sets the lower color of gradient fill used for highlight on the foreground.<br/><br/>
     * Default value is <b>Color(255, 255, 255, 51) (transparent white)</b>.
     *
     * @param color Color
     */
    public void setHighlightB(Color color) {
        Color old = highlightB;
        highlightB = color;
        firePropertyChange("highlightB", old, color);
    }

    /**
     * Sets the color for circle mouse over effect used by toolbar buttons.<br/><br/>
     * Default value is <b>Color(255, 255, 255, 100) (transparent white)</b>.
     *
     * @param mouseOver Color
     */
    public void setMouseOver(Color mouseOver) {
        Color oldMouseOver = this.mouseOverColor;
        this.mouseOverColor = mouseOver;
        firePropertyChange("mouseOver", oldMouseOver, mouseOver);
    }

    /**
     * Sets the type of the button.<br/><br/>
     * Default value is <b>COMBO</b>.
     *
     * @param buttonType ButtonType
     */
    public void setButtonType(ButtonType buttonType) {
        ButtonType oldButtonType = this.buttonType;
        this.buttonType = buttonType;
        firePropertyChange("buttonType", oldButtonType, buttonType);
    }
    // </editor-fold>  
    // <editor-fold defaultstate="collapsed" desc="Private methods">  
    private void setBackgroundShape() {
        // Example: an 80x30 button with 1-pixel insets gives a shape at (1,1) of size 78x28. Sizes
        // below the total insets give a negative width or height.
        int x = insets.left;
        int y = insets.top;
        int w = getWidth() - insets.left - insets.right;
        int h = getHeight() - insets.top - insets.bottom;

        _backgroundShape = rounded
                ? new java.awt.geom.RoundRectangle2D.Float(x, y, w, h, cornerSize, cornerSize)
                : new java.awt.geom.Rectangle2D.Float(x, y, w, h);
    }

    private void setForegroundShape() {
        int x = insets.left;
        int y = insets.top;
        int w = getWidth() - insets.left - insets.right;
        int h = getHeight() - insets.top - insets.bottom;

        // One pixel inside the background on every side, with the arc reduced by 2 so the corners
        // stay concentric. The 80x30 example gives (2,2), 76x26, arc 8.
        _foregroundShape = rounded
                ? new java.awt.geom.RoundRectangle2D.Float(x + 1, y + 1, w - 2, h - 2, cornerSize - 2, cornerSize - 2)
                : new java.awt.geom.Rectangle2D.Float(x + 1, y + 1, w - 2, h - 2);
    }

    private void setHighlightShape() {
        java.awt.Shape foreground = getForegroundShape();
        // The rectangle starts at half the height and reaches past the bottom. Subtracting it
        // keeps only the upper half of the foreground. For a height of 30, the cut is at y=15.
        java.awt.geom.Rectangle2D rectHighlight = new java.awt.geom.Rectangle2D.Float(1, getHeight() / 2, getWidth() - 2, getHeight() - 2);

        java.awt.geom.Area shapeHighlight = new java.awt.geom.Area(foreground);
        shapeHighlight.subtract(new java.awt.geom.Area(rectHighlight));

        _highlightShape = shapeHighlight;
    }

    /**
     * Built lazily on first paint if no resize has built it yet.
     */
    private java.awt.Shape getBackgroundShape() {
        if (_backgroundShape == null) {
            setBackgroundShape();
        }
        return _backgroundShape;
    }

    private java.awt.Shape getForegroundShape() {
        if (_foregroundShape == null) {
            setForegroundShape();
        }
        return _foregroundShape;
    }

    private java.awt.Shape getHighlightShape() {
        if (_highlightShape == null) {
            setHighlightShape();
        }
        return _highlightShape;
    }

    private java.awt.image.BufferedImage createButtonImage() {
        // BufferedImage rejects a zero width or height, so this runs only once the button has a
        // positive size.
        java.awt.image.BufferedImage buttonImage = new java.awt.image.BufferedImage(getWidth(), getHeight(), java.awt.image.BufferedImage.TYPE_INT_ARGB);

        java.awt.Graphics2D g2 = buttonImage.createGraphics();

        // The gradient runs vertically from the top inset to height minus both insets. For a
        // height of 30 with insets of 1, that is y=1 to y=28.
        Point2D start = new Point2D.Float(0, insets.top);
        Point2D stop = new Point2D.Float(0f, getHeight() - insets.top - insets.bottom);
        // A pressed button always draws. Otherwise it must be enabled, and either a toolbar button
        // under the mouse or a non-toolbar button with its content area filled. When none of these
        // hold, the image stays fully transparent.
        if (_pressed || isEnabled() && (toolbarButton && _mouseOver || !toolbarButton && isContentAreaFilled())) {
            // Pressing darkens both foreground colours.
            Color fgA = _pressed
                    ? foregroundA.darker()
                    : isEnabled() && _mouseOver ? foregroundA : foregroundA;

            Color fgB = _pressed
                    ? foregroundB.darker()
                    : isEnabled() && _mouseOver ? foregroundB : foregroundB;

            // Pressing swaps the background gradient's two colours, inverting its direction.
            colorsBackground = new Color[]{_pressed ? backgroundB : backgroundA, _pressed ? backgroundA : backgroundB};
            colorsForeground = new Color[]{fgA, fgB};
            colorsHighlight = new Color[]{highlightA, highlightB};

            g2.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            // With fractions 0 and 0.33, the background reaches backgroundB a third of the way
            // down. It then holds that colour, since the default NO_CYCLE extends the end colour.
            g2.setPaint(new java.awt.LinearGradientPaint(start, stop, FRACTIONS_BACKGROUND, colorsBackground));
            g2.fill(getBackgroundShape());

            g2.setPaint(new java.awt.LinearGradientPaint(start, stop, FRACTIONS_FOREGROUND, colorsForeground));
            g2.fill(getForegroundShape());

            // The highlight is filled last, so it tints the upper half of the foreground.
            g2.setPaint(new java.awt.LinearGradientPaint(start, stop, FRACTIONS_HIGHLIGHT, colorsHighlight));
            g2.fill(getHighlightShape());

            // Rollover glow: a radial fade from mouseOverColor to fully transparent, clipped to
            // the background shape. For an 80-pixel width, the radius is 40, centred at (40,
            // height/2).
            if (isEnabled() && isRolloverEnabled() && _mouseOver) {
                int radius = getWidth() / 2;

                Point2D center = new Point2D.Float(getWidth() / 2, getHeight() / 2);
                float[] dist = {0.0f, 1.0f};
                Color[] colors = {mouseOverColor, new Color(1, 1, 1, 0)};

                g2.setPaint(new java.awt.RadialGradientPaint(center, radius, dist, colors));
                g2.fill(getBackgroundShape());
            }
        }
        g2.dispose();
        return buttonImage;
    }

    @Override
    protected void paintComponent(java.awt.Graphics g) {
        // Selection drives the look on every paint. Unselected buttons act as toolbar buttons,
        // filled only on hover, with a transparent arrow and centred text. Selected ones are
        // filled, with a white arrow and top alignment. Any value a caller set for these
        // properties is overwritten here. Equal old and new values fire no change event, so
        // repeated paints stay quiet once settled.
        setToolbarButton(!isSelected());
        setArrowColor(isSelected() ? Color.WHITE : new Color(0, 0, 0, 0));
        setVerticalAlignment(isSelected() ? JLabel.TOP : JLabel.CENTER);
        setVerticalTextPosition(isSelected() ? JLabel.TOP : JLabel.CENTER);
        setForegroundB(isSelected() ? new Color(0xFF, 0xB2, 0x3B) : new Color(0x3B, 0x00, 0x03));
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
        // Only the background layers are drawn here. The label child is painted afterwards by the
        // normal child painting, so it appears on top.
        g2.drawImage(createButtonImage(), 0, 0, this);
    }

    @Override
    protected void processMouseEvent(java.awt.event.MouseEvent e) {
        switch (e.getID()) {
            case java.awt.event.MouseEvent.MOUSE_PRESSED:
                // A press on a disabled button does not show the pressed look.
                _pressed = isEnabled();
                break;
            case java.awt.event.MouseEvent.MOUSE_RELEASED:
                _pressed = false;
                break;
            case java.awt.event.MouseEvent.MOUSE_ENTERED:
                _mouseOver = true;
                break;
            case java.awt.event.MouseEvent.MOUSE_EXITED:
                _mouseOver = false;
                break;
        }

        // Flags are updated before dispatch, so listeners run by the superclass, and the repaint
        // they trigger, see the new state.
        super.processMouseEvent(e);
    }

    // </editor-fold>  
    // <editor-fold defaultstate="collapsed" desc="Generated Code">  
    private void initComponents() {
//GEN-BEGIN:initComponents
        label = new javax.swing.JLabel();
        arrow = new toolbox.swing.GlyphLabel();

        // Style 1 is bold and horizontal alignment 0 is CENTER. An uninstalled font family falls
        // back to the default logical font.
        label.setFont(new java.awt.Font("Berlin Sans FB Demi", 1, 11));
        label.setForeground(new java.awt.Color(255, 255, 255));
        label.setHorizontalAlignment(0);
        label.setIcon(arrow);
        label.setText("CARD");
        label.setAlignmentX(0.5F);
        label.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 5, 2, 5));
        label.setHorizontalTextPosition(0);
        label.setIconTextGap(0);
        // Fixed preferred size of 77x28 used by the layout.
        label.setPreferredSize(new java.awt.Dimension(77, 28));

        arrow.setGlyph(new toolbox.objects.GlyphObject(new java.awt.Font("Wingdings 3", 0, 12), 100, new java.awt.Color(0, 0, 0)));
        arrow.setGlyphColor(new java.awt.Color(255, 255, 255));
        arrow.setText("glyphLabel1");

        setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        setVerifyInputWhenFocusTarget(false);

        // Keeps the cached shapes matched to the current size.
        addComponentListener(new java.awt.event.ComponentAdapter() {

            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

    }// </editor-fold>//GEN-END:initComponents

    // rebuild the cached shapes for the new size
    private void formComponentResized(java.awt.event.ComponentEvent evt)
    {
        // Order matters: the highlight is cut from the foreground shape, so the foreground must be
        // rebuilt before the highlight. Otherwise the highlight uses the old size.
        setBackgroundShape();
        setForegroundShape();
        setHighlightShape();
    }
}
