package toolbox.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JViewport;

import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.text.ContextMenu;

/**
 * This class is a custom TextArea that shows an example label while it is empty
 * and unfocused, can use a custom context menu, and scrolls to the bottom of its
 * viewport when text is appended.
 */
public class TextArea extends JTextArea {
// Members ////////////////////////////////////////////////////////////////////
  private String exampleText;
  private boolean useContextMenu = true;
  private Rectangle rectangle = new Rectangle();
  private ContextMenu contextMenu;
  private JLabel exampleLabel;

// Constructors ///////////////////////////////////////////////////////////////
  /**
   * Default constructor for this class.
   */
  public TextArea() {
    // Initialize form components.
    initComponents();

    // Set the default layout manager and put the label in the text area.
    setLayout(new EbbNFlowLayout());
    // The label is a child component laid out over the text by EbbNFlowLayout.
    add(exampleLabel);

    // This holds the raw text without the html wrapping that the setters add to the label.
    exampleText = exampleLabel.getText();
  }

// Property Getters ///////////////////////////////////////////////////////////
  /**
   * The text displayed inside the field when the text is empty.
   * @return The example label text.
   */
  public String getExampleText() {
    return exampleText;
  }

  /**
   * The foreground color of the example text in the box that appears when no text
   * is entered.
   * @return The example text color.
   */
  public Color getExampleTextColor() {
    return exampleLabel.getForeground();
  }

  /**
   * The font in which the example text is displayed in the text field.
   * @return The example text font.
   */
  public Font getExampleTextFont() {
    return exampleLabel.getFont();
  }

  /**
   * Flag to indicate if the custom context menu is used; DEFAULT=true.
   * @return The flag to indicate if the context menu will be used.
   */
  public boolean getUseContextMenu() {
    return useContextMenu;
  }

// Property Setters ///////////////////////////////////////////////////////////
  /**
   * Sets the text of the area and fires a "text" property change.
   * @param t The new text.
   */
  public void setText(String t) {
    // The "text" event fires only for programmatic changes. It does not fire when the old and new
    // text are equal.
    String old = getText();
    super.setText(t);
    firePropertyChange("text", old, t);
  }

  /**
   * The text displayed inside the field when the text is empty.
   * @param text The example label text.
   */
  public void setExampleText(String text) {
    String old = exampleText;
    exampleText = text;
    // The text is wrapped in html because a plain JLabel does not break at newlines, and em is
    // added for italic fonts. "Name\nAge" with an italic font becomes
    // "<html><em>Name<br>Age</em></html>". A null text throws.
    exampleLabel.setText((exampleLabel.getFont().isItalic()) ? "<html><em>"+text.replaceAll("\n", "<br>")+"</em></html>" : "<html>"+text.replaceAll("\n", "<br>")+"</html>");
    firePropertyChange("exampleText", old, text);
  }

  /**
   * The foreground color of the example text in the box that appears when no text
   * is entered.
   * @param exampleTextColor The example text color.
   */
  public void setExampleTextColor(Color exampleTextColor) {
    Color old = exampleLabel.getForeground();
    exampleLabel.setForeground(exampleTextColor);
    firePropertyChange("exampleTextColor", old, exampleTextColor);
  }

  /**
   * The font in which the example text is displayed in the text field.
   * @param exampleTextFont The example text font.
   */
  public void setExampleTextFont(Font exampleTextFont) {
    Font old = exampleLabel.getFont();
    exampleLabel.setFont(exampleTextFont);
    // The text is wrapped again because the em tag depends on whether the new font is italic.
    exampleLabel.setText((exampleLabel.getFont().isItalic()) ? "<html><em>"+exampleText.replaceAll("\n", "<br>")+"</em></html>" : "<html>"+exampleText.replaceAll("\n", "<br>")+"</html>");
    firePropertyChange("exampleTextFont", old, exampleTextFont);
  }

  /**
   * Flag to indicate if the custom context menu is used; DEFAULT=true.
   * @param value The flag to indicate if the context menu will be used.
   */
  public void setUseContextMenu(boolean value) {
    boolean old = useContextMenu;
    useContextMenu = value;
    firePropertyChange("useContextMenu", old, useContextMenu);
  }

// Overridden Functions ///////////////////////////////////////////////////////
  /**
   * Gets the popup menu for this component.
   * @return The custom context menu if use context menu is set; the inherited
   *         component popup menu otherwise.
   */
  @Override
  public JPopupMenu getComponentPopupMenu() {
    // While the flag is set, any popup menu given through setComponentPopupMenu is ignored.
    return (useContextMenu) ?
            contextMenu:
            super.getComponentPopupMenu();
  }

  @Override
  public void append(String str) {
    super.append(str);
    // Scrolling happens only inside a viewport with autoscrolls on, which initComponents sets by
    // default.
    if(getParent() instanceof JViewport && getAutoscrolls()) {
      JViewport viewport = (JViewport)getParent();
      // This targets the bottom viewport-sized area. A 500 pixel tall area in a 200 by 150
      // viewport gives (0, 350, 200, 150).
      rectangle.setBounds(0, getHeight()-viewport.getHeight(), viewport.getWidth(), viewport.getHeight());
      viewport.scrollRectToVisible(rectangle);
    }
  }

  @Override
  protected void paintComponent(Graphics g) {
    // Let the superclass draw the field.
    super.paintComponent(g);

    // Show the example label if the text is empty, the control is editable and not focused.
    exampleLabel.setVisible(!hasFocus() && isEditable() && (getText()==null || getText().isEmpty()));
  }

  // Form Methods ///////////////////////////////////////////////////////////////
  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {

    exampleLabel = new JLabel();
    contextMenu = new ContextMenu();

    exampleLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
    exampleLabel.setForeground(new Color(153, 153, 153));
    exampleLabel.setText("Example:");
    // The label is aligned to the top so a multi-line example starts at the top of the area.
    exampleLabel.setVerticalAlignment(javax.swing.SwingConstants.NORTH);
    exampleLabel.setAlignmentX(0.5F);

    // Lines wrap at word boundaries rather than mid-word.
    setLineWrap(true);
    setTabSize(4);
    setWrapStyleWord(true);
    setAutoscrolls(true);

  }
}
