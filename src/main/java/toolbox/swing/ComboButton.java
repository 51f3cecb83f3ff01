/*
 * Renders a JButton with its own translucent gradient face and three child components added in
 * order: a glyph label for the button's text and icon, a vertical separator, and a down-arrow.
 * Pressing the arrow region opens a popup menu, and clicking the label region fires the menu item
 * chosen last. Mouse handlers keep the shared flags _pressed, _mouseOver and _mouseOver_primary up
 * to date, and createButtonImage reads them on every paint to pick colors and to show or hide the
 * divider. setActionMenu must be given a menu before the arrow appears. Many JButton getters and
 * setters forward to the label once it exists.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import toolbox.objects.GlyphObject;
import toolbox.swing.layout.EbbNFlowLayout;

public class ComboButton extends JButton {

  /**
   * Chooses which of the two arrow images setArrowColor loads; setArrowColor only compares the
   * constant and does not read its Color.
   */
  public enum ArrowColor {

    WHITE (Color.WHITE),
    BLACK (Color.BLACK);

    Color color;

    ArrowColor(Color c) {
      color = c;
    }

    public Color getColor() {
      return color;
    }
  }

  /**
   * Background stops at 0 and 0.33, so the second color is reached a third of the way along the
   * gradient line and the last color fills the rest below it.
   */
  private static final float[] FRACTIONS_BACKGROUND = {0.0f, 0.33f};
  private static final float[] FRACTIONS_FOREGROUND = {0.0f, 1.0f};
  private static final float[] FRACTIONS_HIGHLIGHT  = {0.0f, 1.0f};
  /**
   * Set by a left press on an enabled button and cleared on release, except while the menu is
   * showing; in that case the popup listener clears it when the menu hides.
   */
  private boolean _pressed;
  private boolean _mouseOver;
  /**
   * True while the pointer's x is not past the label's right edge, i.e. over the primary part
   * rather than the arrow; it controls divider visibility.
   */
  private boolean _mouseOver_primary;
  /**
   * Refreshed by the resize handler; createButtonImage builds fresh shapes through the get methods
   * on every paint.
   */
  private Shape _backgroundShape;
  private Shape _foregroundShape;
  private Shape _highlightShape;
  private LinearGradientPaint _backgroundGradient;
  private LinearGradientPaint _foregroundGradient;
  private LinearGradientPaint _highlightGradient;
  private RadialGradientPaint _rolloverGradient;

  private ArrowColor arrowColor;
  private boolean    toolbarButton;
  private boolean    rounded;
  private boolean    alwaysShowDivider;
  private boolean    useSelectedIcon;
  private int        dividerWidth;
  /**
   * Arc diameter of the rounded outer shape; the inner foreground shape uses cornerSize - 2.
   */
  private int        cornerSize = 10;
  private JPopupMenu comboMenu;
  private PopupMenuListener comboMenuListener;
  private ActionListener comboItemListener;
  private JMenuItem  selectedItem;
  private Color      textColor;
  /**
   * Returned by getInsets and used to inset the painted shapes and the gradient line.
   */
  private Insets     insets = new Insets(1,1,1,1);

  /**
   * Background colors are half transparent; setBackgroundA and setBackgroundB force alpha back to
   * 0.5.
   */
  private Color backgroundA = new Color(0.8f,0.8f,0.8f,0.5f);
  private Color backgroundB = new Color(0.1f,0.1f,0.2f,0.5f);
  private Color foregroundA = Color.BLACK;
  private Color foregroundB = new Color(0,102,204);
  private Color highlightA  = new Color(1f,1f,1f,0.4f);
  private Color highlightB  = new Color(1f,1f,1f,0.2f);

  /**
   * These arrays are replaced in createButtonImage whenever the face is drawn, so their initial
   * values hold only until the first filled paint.
   */
  private Color[] colorsBackground = new Color[] {backgroundA,backgroundB};
  private Color[] colorsForeground = new Color[] {foregroundA,foregroundB};
  private Color[] colorsHighlight  = new Color[] {highlightA,highlightB};

  // returns the color's RGB components with the given opacity
  protected Color alphaColor(Color color, float opacity) {
    // Takes the red, green and blue floats of an sRGB color without alpha; e.g. Color.RED with
    // opacity 0.5 gives (1, 0, 0, 0.5).
    float[] rgb = color.getColorComponents(null);
    return new Color(rgb[0],rgb[1],rgb[2],opacity);
  }


  // Constructors ----------------------------------------------------------
  /**
   * Creates a combo button.
   */
  public ComboButton() {
    // initComponents must come first, because the setters below call methods on label, downArrow
    // and divider.
    initComponents();
    setRounded(true);
    setToolbarButton(false);
    setUseSelectedIcon(true);
    setAlwaysShowDivider(false);
    setDividerWidth(12);
    setTextColor(Color.WHITE);
    setArrowColor(ArrowColor.WHITE);
    // The layout receives the children in the order label, divider, arrow; the mouse handlers rely
    // on the label ending before the arrow starts.
    setLayout(new EbbNFlowLayout(
            EbbNFlowLayout.HORIZONTAL,
            0,0, new Insets(1,1,1,1)));
    add(label);
    add(divider);
    add(downArrow);
  }

  // Getters ---------------------------------------------------------------
  public GlyphObject getGlyphIcon() {
    return label.getGlyph();
  }

  public void setGlyphIcon(GlyphObject value) {
    GlyphObject old = label.getGlyph();
    label.setGlyph(value);
    firePropertyChange("glyphIcon",old,value);
  }

  public Color getGlyphColor() {
    return label.getGlyphColor();
  }

  public void setGlyphColor(Color value) {
    Color old = label.getGlyphColor();
    label.setGlyphColor(value);
    firePropertyChange("glyphColor",old,value);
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

  public boolean isAlwaysShowDivider() {
      return alwaysShowDivider;
  }

  public boolean isUseSelectedIcon() {
      return useSelectedIcon;
  }

  public JPopupMenu getActionMenu() {
      return comboMenu;
  }

  public int getDividerWidth() {
    return dividerWidth;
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

  public JMenuItem getSelectedItem() {
    return selectedItem;
  }

  public ArrowColor getArrowColor() {
    return arrowColor;
  }

  // Setters ---------------------------------------------------------------
  public void setInsets(Insets value) {
    // Takes effect on the next paint, since createButtonImage reads insets each time; the cached
    // shapes refresh only on resize.
    Insets old = insets;
    insets = value;
    firePropertyChange("insets",old,value);
  }

  public void setCornerSize(int size) {
      int old = cornerSize;
      cornerSize = size;
      firePropertyChange("cornerSize", old, size);
  }

  /**
   * Stored and also pushed to the label's foreground, which is where the text is actually drawn.
   */
  public void setTextColor(Color color) {
    Color old = textColor;
    textColor = color;
    label.setForeground(textColor);
    firePropertyChange("textColor", old, color);
  }

  /**
   * Only the enum constant picks the resource name, so WHITE loads the white arrow image and BLACK
   * loads the black one.
   */
  public void setArrowColor(ArrowColor color) {
    ArrowColor old = arrowColor;
    arrowColor = color;
    downArrow.setIcon(new ImageIcon(getClass().getResource(
            "/toolbox/swing/resources/down-arrow-"+(
              (color==ArrowColor.WHITE)?"white":"black")+".png")));
    firePropertyChange("arrowColor", old, color);
  }

  public void setRounded(boolean value) {
      boolean old = rounded;
      rounded = value;
      firePropertyChange("rounded", old, value);
  }

  public void setToolbarButton(boolean value) {
      boolean old = toolbarButton;
      toolbarButton = value;
      firePropertyChange("toolbarButton", old, value);
  }

  public void setBackgroundA(Color color) {
    Color old = backgroundA;
    // The stored color gets alpha 0.5, but the event reports the caller's color; e.g.
    // setBackgroundA(Color.BLUE) makes getBackgroundA() return (0, 0, 1, 0.5).
    backgroundA = alphaColor(color,0.5f);
    firePropertyChange("backgroundA", old, color);
  }

  public void setBackgroundB(Color color) {
    Color old = backgroundB;
    backgroundB = alphaColor(color,0.5f);
    firePropertyChange("backgroundB", old, color);
  }

  public void setForegroundA(Color color) {
    Color old = foregroundA;
    // Foreground colors keep whatever alpha the caller supplies.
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
    // Highlight A is forced to alpha 0.4, and highlight B below to alpha 0.2.
    highlightA = alphaColor(color,0.4f);
    firePropertyChange("highlightA", old, color);
  }

  public void setHighlightB(Color color) {
    Color old = highlightB;
    highlightB = alphaColor(color,0.2f);
    firePropertyChange("highlightB", old, color);
  }

  public void setAlwaysShowDivider(boolean value) {
    boolean old = alwaysShowDivider;
    alwaysShowDivider = value;
    firePropertyChange("alwaysShowDivider",old,value);
  }

  public void setUseSelectedIcon(boolean value) {
    boolean old = useSelectedIcon;
    useSelectedIcon = value;
    firePropertyChange("useSelectedIcon",old,value);
    // Re-applying the current item refreshes the label icon at once under the new flag.
    setSelectedItem(getSelectedItem());
  }

  public void setDividerWidth(int width) {
    int old = dividerWidth;
    dividerWidth = width;
    // createButtonImage resets this size on each paint, adding 2 pixels of width when the divider
    // is hidden.
    downArrow.setPreferredSize(new Dimension(dividerWidth,18));
    firePropertyChange("dividerWidth",old,width);
  }

  public void setSelectedItem(JMenuItem item) {
    JMenuItem old = selectedItem;
    selectedItem = item;
    // Shows the item's icon only when useSelectedIcon is on and the item has one; otherwise the
    // button's own icon; a null item therefore shows the button icon.
    label.setIcon(
    		useSelectedIcon && selectedItem!=null
    			&& selectedItem.getIcon()!=null?
    				selectedItem.getIcon():super.getIcon());
    firePropertyChange("selectedItem",old,item);
  }

  public void setActionMenu(JPopupMenu popup) {
    //select the first item as default.
    //make sure all the JMenuItems have an associated actionListener.

	//No right-click popup menu is used: clicking the downArrow
	//shows the comboMenu.
	super.setComponentPopupMenu(null);
	  
    JPopupMenu old = comboMenu;
    // Detaching the old listeners stops items of the previous menu from changing this button's
    // selection.
    if (old!=null) {
      old.removePopupMenuListener(comboMenuListener);
      for (int i=0;i<old.getComponentCount();i++)
        if (old.getComponent(i) instanceof JMenuItem)
          ((JMenuItem)old.getComponent(i)).removeActionListener(comboItemListener);
    }
    comboMenu = popup;
    // With no menu the selection is cleared, and createButtonImage hides both arrow and divider.
    if (comboMenu==null) {
      setSelectedItem(null);
      firePropertyChange("comboMenu",old,popup);
      return;
    }

    comboMenuListener = new PopupMenuListener() {

    	@Override
        public void popupMenuCanceled(PopupMenuEvent evt) {
        }

        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
          // Whenever the menu hides, by choosing an item, clicking elsewhere or pressing the arrow
          // again, the pressed look ends and the selected state follows whether the pointer is
          // still over the button.
          _pressed = false;
          setSelected(_mouseOver);
        }
    };
    comboMenu.addPopupMenuListener(comboMenuListener);

    // count makes only the first JMenuItem the default selection and skips separators and other
    // components; e.g. [separator, A, B] selects A. If the menu has no JMenuItem, the earlier
    // selection stays.
    int count=0;
    comboItemListener = new ActionListener() {
    	@Override
    	public void actionPerformed(ActionEvent evt) {
    		// The cast holds because this listener is attached only to JMenuItems in the loop
    		// below.
    		setSelectedItem((JMenuItem)evt.getSource());
    	}
    };
    
    for (int i=0;i<comboMenu.getComponentCount();i++)
      if (comboMenu.getComponent(i) instanceof JMenuItem) {
        ((JMenuItem)comboMenu.getComponent(i)).addActionListener(comboItemListener);
        if (++count==1) //select just the first item
          setSelectedItem((JMenuItem)comboMenu.getComponent(i));
      }

    firePropertyChange("comboMenu",old,popup);
  }

  @Override
  public Insets getInsets() {
    // Returns the field itself, so a caller changing the returned object changes the painted
    // layout too.
    return insets;
  }

  @Override
  public Font getFont() {
    // JButton's constructor runs before initComponents, so overridden methods can be called while
    // label is still null.
    return label==null?null:label.getFont();
  }

  @Override
  public boolean isOpaque() {
    // Reports non-opaque so the parent paints behind the translucent face.
    return false;
  }

  @Override
  public boolean isEnabled() {
    return label==null? super.isEnabled():label.isEnabled();
  }

  @Override
  public int  getIconTextGap() {
    return label==null? super.getIconTextGap():label.getIconTextGap();
  }

  @Override
  public int getHorizontalAlignment() {
    return label==null?
        super.getHorizontalAlignment():label.getHorizontalAlignment();
  }

  @Override
  public int getHorizontalTextPosition() {
    return label==null?
        super.getHorizontalTextPosition():
        label.getHorizontalTextPosition();
  }

  @Override
  public int getVerticalAlignment() {
    return label==null?
        super.getVerticalAlignment():label.getVerticalAlignment();
  }

  @Override
  public int getVerticalTextPosition() {
    return label==null?
        super.getVerticalTextPosition():label.getVerticalTextPosition();
  }

  @Override
  public void setEnabled(boolean flag) {
    // Children follow the button's enabled state, and isEnabled then reads it back from the label.
    super.setEnabled(flag);
    if (label!=null) {
      label.setEnabled(flag);
      divider.setEnabled(flag);
      downArrow.setEnabled(flag);
    }
  }

  @Override
  public void setIcon(Icon icon) {
    // Also stored on the JButton so setSelectedItem can fall back to super.getIcon().
    super.setIcon(icon);
    if (label!=null) label.setIcon(icon);
  }

  @Override
  public void setFont(Font font) {
    super.setFont(font);
    if (label!=null) label.setFont(font);
  }

  @Override
  public void setIconTextGap(int iconTextGap) {
    // Before the label exists the value goes to the JButton; afterwards it goes only to the label.
    if (label==null) super.setIconTextGap(iconTextGap);
    else label.setIconTextGap(iconTextGap);
  }

  @Override
  public void setHorizontalAlignment(int alignment) {
    if (label==null) super.setHorizontalAlignment(alignment);
    else label.setHorizontalAlignment(alignment);
  }

  @Override
  public void setHorizontalTextPosition(int textPosition) {
    if (label==null) super.setHorizontalTextPosition(textPosition);
    else label.setHorizontalTextPosition(textPosition);
  }

  @Override
  public void setVerticalAlignment(int alignment) {
    if (label==null) super.setVerticalAlignment(alignment);
    else label.setVerticalAlignment(alignment);
  }

  @Override
  public void setVerticalTextPosition(int textPosition) {
    if (label==null) super.setVerticalTextPosition(textPosition);
    else label.setVerticalTextPosition(textPosition);
  }

  @Override
  public void setMargin(Insets margin) {
    super.setMargin(margin);
    // The instanceof check passes only once the constructor has installed EbbNFlowLayout, so
    // earlier calls set the margin on the JButton alone.
    if (getLayout() instanceof EbbNFlowLayout)
      ((EbbNFlowLayout)getLayout()).setInsets(margin);
  }

  // Routines --------------------------------------------------------------
  private void setBackgroundShape() {
    // Outer shape inside the insets; e.g. a 100x30 button with 1-pixel insets gives x=1, y=1,
    // w=98, h=28.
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
    // One pixel inside the background on each side; e.g. 98x28 at (1,1) becomes 96x26 at (2,2)
    // with arc 8 when cornerSize is 10.
    _foregroundShape = rounded ?
      new RoundRectangle2D.Float(x + 1, y + 1, w - 2, h - 2, cornerSize - 2, cornerSize - 2) :
      new Rectangle2D.Float(x + 1, y + 1, w - 2, h - 2);
  }

  private void setHighlightShape() {
    Shape foreground = getForegroundShape();
    // Removing everything from half height downward leaves the upper half of the foreground; e.g.
    // at height 30 the highlight covers y from 2 to 15.
    Rectangle2D rectHighlight = new Rectangle2D.Float(
        1, getHeight() / 2, getWidth() - 2, getHeight() - 2);
    Area shapeHighlight = new Area(foreground);
    shapeHighlight.subtract(new Area(rectHighlight));
    _highlightShape = shapeHighlight;
  }

  private void setBackgroundGradient() {
  }

  private void setForegroundGradient() {
  }

  private void setBHighlightGradient() {
  }

  /**
   * Same geometry as setBackgroundShape, returned fresh for each paint so it always matches the
   * current size and insets.
   */
  private Shape getBackgroundShape() {
    int x = insets.left;
    int y = insets.top;
    int w = getWidth() - insets.left - insets.right;
    int h = getHeight() - insets.top - insets.bottom;
    return rounded ?
      new RoundRectangle2D.Float(x, y, w, h, cornerSize, cornerSize) :
      new Rectangle2D.Float(x, y, w, h);
  }

  private Shape getForegroundShape() {
    int x = insets.left;
    int y = insets.top;
    int w = getWidth() - insets.left - insets.right;
    int h = getHeight() - insets.top - insets.bottom;
    return rounded ?
      new RoundRectangle2D.Float(x + 1, y + 1, w - 2, h - 2, cornerSize - 2, cornerSize - 2) :
      new Rectangle2D.Float(x + 1, y + 1, w - 2, h - 2);
  }

  private Shape getHighlightShape() {
    Shape foreground = getForegroundShape();
    Rectangle2D rectHighlight = new Rectangle2D.Float(
        1, getHeight() / 2, getWidth() - 2, getHeight() - 2);
    Area shapeHighlight = new Area(foreground);
    shapeHighlight.subtract(new Area(rectHighlight));
    return shapeHighlight;
  }

  /**
   * Pixels not filled stay transparent in the ARGB image, so when no face is drawn only the
   * children are visible.
   */
  private BufferedImage createButtonImage() {
    BufferedImage buttonImage = new BufferedImage(
        getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);

    // The vertical gradient line runs from insets.top to height minus both insets; e.g. height 30
    // with 1-pixel insets runs from 1 to 28, so background B is reached near y 9.9.
    Point2D start = new Point2D.Float(0, insets.top);
    Point2D stop = new Point2D.Float(0, getHeight() - insets.top - insets.bottom);

    Graphics2D g2 = buttonImage.createGraphics();

    // The divider shows only when a menu is set and either the always flag is on or the enabled
    // button is hovered over its label part.
    boolean showDivider = (comboMenu!=null) &&
      (alwaysShowDivider || (isEnabled() && _mouseOver_primary));
    divider.setVisible(showDivider);
    downArrow.setVisible(comboMenu!=null);
    downArrow.setPreferredSize(new Dimension(
        dividerWidth + (showDivider?0:2),18));
    downArrow.setBorder(new EmptyBorder(2,showDivider?0:2,2,1));

    // A selected button, which is its state while the menu is open, is drawn as pressed.
    _pressed = _pressed || isSelected();
    // The face is filled when pressed, or when enabled and either a hovered toolbar button or a
    // non-toolbar button with content area filled; an unhovered toolbar button stays transparent.
    if (_pressed || (isEnabled() &&
        ((toolbarButton && _mouseOver) ||
         (!toolbarButton && isContentAreaFilled())))) {
      // Pressed darkens both foreground colors and hovering brightens them.
      Color fgA = _pressed ? foregroundA.darker() :
                  isEnabled() && _mouseOver ? foregroundA.brighter() : foregroundA;
      Color fgB = _pressed ? foregroundB.darker() :
                  isEnabled() && _mouseOver ? foregroundB.brighter() : foregroundB;

      // Pressing swaps the two background colors so the gradient runs inverted.
      colorsBackground = new Color[] {
          (_pressed?backgroundB:backgroundA),
          (_pressed?backgroundA:backgroundB)
          };
      colorsForeground = new  Color[] {fgA,fgB};
      colorsHighlight  = new Color[] {highlightA,highlightB};

      g2.setRenderingHint(
              RenderingHints.KEY_ANTIALIASING,
              RenderingHints.VALUE_ANTIALIAS_ON);
      g2.setRenderingHint(
              RenderingHints.KEY_TEXT_ANTIALIASING,
              RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      // Fill order matters: background, then the inset foreground over it, then the translucent
      // top-half highlight, then any rollover glow.
      g2.setPaint(new LinearGradientPaint(
    		  	start, stop,
    		  	FRACTIONS_BACKGROUND,
    		  	colorsBackground));
      g2.fill(getBackgroundShape());
      
      g2.setPaint(new LinearGradientPaint(
    		  	start, stop,
    		  	FRACTIONS_FOREGROUND, 
    		  	colorsForeground));
      g2.fill(getForegroundShape());
      
      g2.setPaint(new LinearGradientPaint(
    		  	start, stop,
    		  	FRACTIONS_HIGHLIGHT,
    		  	colorsHighlight));
      g2.fill(getHighlightShape());

      // rollover effect
      if (isEnabled() && isRolloverEnabled() && _mouseOver) {
        // A white glow of alpha 100 at the center fades to transparent at half the width and is
        // clipped to the background shape.
        int radius = getWidth() / 2;
        Point2D center = new Point2D.Float(getWidth() / 2, getHeight() / 2);
        float[] dist = {0.0f, 1.0f};
        Color[] colors = {new Color(255, 255, 255, 100), new Color(1, 1, 1, 0)};
        g2.setPaint(new RadialGradientPaint(center, radius, dist, colors));
        g2.fill(getBackgroundShape());

      }
    }
    g2.dispose();
    return buttonImage;
  }

  // Overidden Methods -----------------------------------------------------
  @Override
  protected void paintComponent(Graphics g) {

    // Painting is skipped when the height left after the insets equals insets.top; with 1-pixel
    // insets that is a height of 3.
    if (getHeight() - insets.top - insets.bottom == insets.top)
      return;

    // The face is drawn first; Swing then paints the label, divider and arrow on top of it.
    g.drawImage(createButtonImage(), 0, 0, this);
  }

  // Generated Code --------------------------------------------------------
  private void initComponents() {//GEN-BEGIN:initComponents
    // These children must exist before the constructor's setters touch them.
    divider = new JSeparator();
    downArrow = new Label();
    // The label shows the button's text rather than its own, and shows the button's rollover icon
    // while hovered if one is set.
    label = new GlyphLabel() {
        @Override
        public String getText() { return ComboButton.this.getText(); }
        @Override
        public Icon getIcon() { return (_mouseOver && ComboButton.this.getRolloverIcon()!=null)?
                ComboButton.this.getRolloverIcon():super.getIcon(); }
    };

    divider.setOrientation(JSeparator.VERTICAL);
    divider.setAlignmentX(0.0F);
    downArrow.setHorizontalAlignment(SwingConstants.CENTER);
    downArrow.setIcon(new ImageIcon(getClass().getResource(
            "/toolbox/swing/resources/down-arrow-white.png")));
    downArrow.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 1));
    downArrow.setPreferredSize(new Dimension(12, 24));
    label.setForeground(new Color(255, 255, 255));
    label.setGlyphColor(new Color(255, 255, 255));
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setText("button");
    label.setAlignmentX(0.5F);
    label.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
    label.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
    setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    // Each listener forwards to a handler below that updates the shared mouse flags or fires the
    // selected item.
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        formMouseClicked(evt);
      }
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
    addMouseMotionListener(new MouseMotionAdapter() {
      @Override
      public void mouseMoved(MouseEvent evt) {
        formMouseMoved(evt);
      }
    });

  }//GEN-END:initComponents

  private void formMouseEntered(MouseEvent evt) {//GEN-FIRST:event_formMouseEntered
    _mouseOver = true;
    // Entering over the label part marks the primary region as hovered.
    _mouseOver_primary = evt.getX() <= label.getBounds().x + label.getBounds().width;
  }//GEN-LAST:event_formMouseEntered

  private void formMouseExited(MouseEvent evt) {//GEN-FIRST:event_formMouseExited
    _mouseOver = false;
    _mouseOver_primary = false;
  }//GEN-LAST:event_formMouseExited

  private void formMousePressed(MouseEvent evt) {//GEN-FIRST:event_formMousePressed

    // Other mouse buttons leave the pressed and menu state unchanged.
    if (evt.getButton()!=MouseEvent.BUTTON1) return;

    _pressed = isEnabled();

    // A press at or right of the arrow's x toggles the menu: it is shown just below the button
    // when the button is not selected and hidden otherwise, and the selected flag is flipped. A
    // press elsewhere only sets the pressed look.
    if (_pressed && (comboMenu!=null) && (evt.getX() >= downArrow.getX())) {
      if (!isSelected())
        comboMenu.show(this, 0, getHeight());
      else comboMenu.setVisible(false);
      setSelected(!isSelected());
    }
  }//GEN-LAST:event_formMousePressed

  private void formMouseReleased(MouseEvent evt) {//GEN-FIRST:event_formMouseReleased

      // While the menu is showing the pressed look is kept; the popup listener clears it when the
      // menu hides.
      if (evt.getButton() != MouseEvent.BUTTON1 || (comboMenu != null && comboMenu.isShowing())) {
          return;
      }

    _pressed = false;
  }//GEN-LAST:event_formMouseReleased

  private void formComponentResized(ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
      // Refreshes the stored shapes to the new size.
      setBackgroundShape();
      setForegroundShape();
      setHighlightShape();
  }//GEN-LAST:event_formComponentResized

  private void formMouseClicked(MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
      if (evt.getButton() != MouseEvent.BUTTON1 || !isEnabled()) return;

      // A left click on the label part fires the selected item's actions with doClick; this also
      // runs comboItemListener, which re-selects the same item.
      if (evt.getX() <= label.getBounds().x + label.getBounds().width) {
          if (selectedItem!=null) selectedItem.doClick();
      }
  }//GEN-LAST:event_formMouseClicked

  private void formMouseMoved(MouseEvent evt) {//GEN-FIRST:event_formMouseMoved
    // Tracks which part the pointer is over as it moves, so the next paint can show or hide the
    // divider.
    _mouseOver_primary = evt.getX() <= label.getBounds().x + label.getBounds().width;
  }//GEN-LAST:event_formMouseMoved


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JSeparator divider;
  /**
   * Arrow area at the right; presses at or beyond its x open or close the menu.
   */
  private Label downArrow;
  /**
   * Primary area; its right edge splits label clicks from the divider and arrow region.
   */
  private GlyphLabel label;
  // End of variables declaration//GEN-END:variables
}
