package toolbox.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import toolbox.objects.GlyphReference;

/**
 * This class provides a custom text field with a search popup button on the
 * left, an optional clear button on the right and example text shown while the
 * field is empty.
 */
public class SearchTextField extends JTextField {
  public static Cursor TEXT_CURSOR = new Cursor(Cursor.TEXT_CURSOR);
  public static Cursor BUTTON_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

  private boolean showClearButton = true;
  private boolean showSearchPopup = true;
  private Panel componentPanel;
  private JLabel exampleLabel;
  private GlyphIcon glyphIcon;
  protected ComboButton clearButton;
  private JToggleButton menuButton;
  private Panel panel_clear;
  private Panel panel_search;
  private JRadioButtonMenuItem searchFieldA;
  private PopupMenu popupMenu;

  // Constructors /////////////////////////////////////////////////////////////
  /**
   * Default constructor for this class.
   */
  public SearchTextField() {
    // Initialize form components.
    initComponents();

    // Use no layout manager and put the component panel in the text field.
    setLayout(null);
    // With no layout manager the panel gets no size from the field, so paintComponent sets its
    // bounds on every paint.
    add(componentPanel);

    // The flags already start true, so no change event fires here; the calls are made so
    // setMargins runs and the text starts clear of both buttons.
    setShowClearButton(true);
    setShowSearchPopup(true);
  }

  // Property Getters /////////////////////////////////////////////////////////
  /**
   * Flag indicating whether the clear text button is shown in the search text box.
   * @return True if the clear button is shown.
   */
  public boolean isShowClearButton() {
    return showClearButton;
  }

  /**
   * Flag indicating whether the search popup button is shown in the search text box.
   * @return True if the search popup button is shown.
   */
  public boolean isShowSearchPopup() {
    return showSearchPopup;
  }

  /**
   * The text displayed inside the field when the text is empty.
   * @return The example label text.
   */
  public String getExampleText() {
    return exampleLabel.getText();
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
   * The popup menu shown when the popup control is clicked.
   * @return The popup menu for the search text field.
   */
  public PopupMenu getPopupMenu() {
    return popupMenu;
  }

// Property Setters ///////////////////////////////////////////////////////////
  /**
   * The text displayed inside the field when the text is empty.
   * @param exampleText The example label text.
   */
  public void setExampleText(String exampleText) {
    String old = exampleLabel.getText();
    exampleLabel.setText(exampleText);
    firePropertyChange("exampleText", old, exampleText);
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
    firePropertyChange("exampleTextFont", old, exampleTextFont);
  }

  /**
   * Flag indicating whether the clear text button is shown in the search text box.
   * @param value True to show the clear button.
   */
  public void setShowClearButton(boolean value) {
    boolean old = showClearButton;
    showClearButton = value;
    firePropertyChange("showClearButton", old, value);

    // Set the new button margins.
    setMargins();
  }

  /**
   * Flag indicating whether the search popup button is shown in the search text box.
   * @param value True to show the search popup button.
   */
  public void setShowSearchPopup(boolean value) {
    boolean old = showSearchPopup;
    showSearchPopup = value;
    firePropertyChange("showSearchPopup", old, value);

    // Set the new panel margins.
    setMargins();
  }

  /**
   * The popup menu shown when the popup control is clicked.
   * @param popupMenu The popup menu for the search text field.
   */
  public void setPopupMenu(PopupMenu popupMenu) {
    PopupMenu old = this.popupMenu;
    this.popupMenu = popupMenu;
    firePropertyChange("popupMenu", old, popupMenu);

    // A null menu gets no listener, and menuButtonActionPerformed then returns without showing
    // anything.
    if(popupMenu!=null) {
      this.popupMenu.setInvoker(menuButton);
      this.popupMenu.addComponentListener(new ComponentAdapter() {
        public void componentShown(ComponentEvent evt) {
          popupMenuComponentShown(evt);
        }
      });
      this.popupMenu.addPopupMenuListener(new PopupMenuListener() {
        public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
          System.err.println("popupMenuWillBecomeVisible");
          popupMenuPopupMenuWillBecomeVisible(evt);
        }
        public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
          System.err.println("popupMenuWillBecomeInvisible");
          menuButton.setSelected(false);
        }
        public void popupMenuCanceled(PopupMenuEvent evt) {
          System.err.println("popupMenuCanceled");
          popupMenuPopupMenuCanceled(evt);
        }
      });
    }
  }

  /**
   * Calculates the margins depending on whether the clear button and the search
   * popup button are shown.
   */
  private void setMargins() {
    // These margins keep typed text out from under the buttons. With both shown the margin is
    // Insets(0, 22, 0, 25); with both hidden it is all zero.
    int right = (showClearButton) ? 25 : 0;
    int left = (showSearchPopup) ? 22 : 0 ;
    setMargin(new Insets(0, left, 0, right));
  }

// Overridden Functions ///////////////////////////////////////////////////////
  @Override
  protected void paintComponent(Graphics g) {
    // Let the superclass draw the field.
    super.paintComponent(g);

    // Show the example label if the text is empty and the control is not focused.
    exampleLabel.setVisible(!hasFocus() && (getText()==null || getText().isEmpty()));

    // Show the clear button only if the text field has text in it.
    panel_clear.setVisible(showClearButton && !getText().isEmpty());

    // Show the search popup only if it is enabled.
    panel_search.setVisible(showSearchPopup);

    // Resize the component panel.
    if(componentPanel!=null) {
      // This insets the panel 2 pixels on each side and 1 pixel from the top. A 200 by 24 field
      // gives bounds (2, 1, 196, 24).
      componentPanel.setBounds(2, 1, getWidth()-4, getHeight());
    }
    componentPanel.paintComponent(g);
  }

// Form Methods ///////////////////////////////////////////////////////////////
  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {

    glyphIcon = new GlyphIcon();
    popupMenu = new PopupMenu();
    searchFieldA = new JRadioButtonMenuItem();
    componentPanel = new Panel();
    panel_search = new Panel();
    menuButton = new JToggleButton();
    exampleLabel = new JLabel();
    panel_clear = new Panel();
    clearButton = new ComboButton();

    glyphIcon.setColor(new Color(255, 255, 255));
    glyphIcon.setGlyph(new GlyphReference(new Font("Wingdings 2", 0, 12), 180));

    // The menu button is set as invoker here because menuButtonActionPerformed shows the menu with
    // setVisible, which, unlike show, does not set an invoker.
    popupMenu.setInvoker(menuButton);
    popupMenu.addPopupMenuListener(new PopupMenuListener() {
      public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
        popupMenuPopupMenuWillBecomeVisible(evt);
      }
      public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
        menuButton.setSelected(false);
      }
      // Cancelling the menu must clear the toggle, or the next click would only deselect it
      // instead of reopening the menu.
      public void popupMenuCanceled(PopupMenuEvent evt) {
        popupMenuPopupMenuCanceled(evt);
      }
    });
    // The popup is sized to its preferred size both before and after it becomes visible, so items
    // added after construction still fit.
    popupMenu.addComponentListener(new ComponentAdapter() {
      public void componentShown(ComponentEvent evt) {
        popupMenuComponentShown(evt);
      }
    });

    // This single item starts selected.
    searchFieldA.setSelected(true);
    searchFieldA.setText("Probe ID");
    popupMenu.add(searchFieldA);

    componentPanel.setOpaque(false);
    componentPanel.setLayout(new BorderLayout(1, 0));

    panel_search.setOpaque(false);
    panel_search.setPreferredSize(new Dimension(24, 20));
    panel_search.setLayout(new GridBagLayout());

    // If this resource is not on the class path, getResource returns null and the ImageIcon
    // constructor throws.
    menuButton.setIcon(new ImageIcon(getClass().getResource("/toolbox/swing/beanicons/search text field.png")));
    menuButton.setBorderPainted(false);
    menuButton.setContentAreaFilled(false);
    menuButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    menuButton.setFocusPainted(false);
    menuButton.setMinimumSize(new Dimension(20, 20));
    menuButton.setPreferredSize(new Dimension(20, 20));
    // Clicking the button does not first run the focused component's input verifier.
    menuButton.setVerifyInputWhenFocusTarget(false);
    // A press on the button while the menu is open must not cancel it first, or the click reopens it.
    menuButton.putClientProperty("doNotCancelPopup", new JComboBox().getClientProperty("doNotCancelPopup"));
    menuButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        menuButtonActionPerformed(evt);
      }
    });
    // Horizontal fill with weight 1 spreads the button across the width of panel_search.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    panel_search.add(menuButton, gridBagConstraints);

    componentPanel.add(panel_search, BorderLayout.LINE_START);

    exampleLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
    exampleLabel.setForeground(new Color(153, 153, 153));
    componentPanel.add(exampleLabel, BorderLayout.CENTER);

    panel_clear.setOpaque(false);
    panel_clear.setPreferredSize(new Dimension(20, 20));
    panel_clear.setLayout(new GridBagLayout());

    clearButton.setText("");
    clearButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    clearButton.setIcon(glyphIcon);
    clearButton.setIconTextGap(0);
    clearButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    clearButton.setBackgroundA(new Color(153, 153, 153));
    clearButton.setForegroundA(new Color(0, 15, 94));
    clearButton.setCornerSize(6);
    // The clear button cannot take focus, so clicking it leaves focus handling to
    // clearButtonActionPerformed.
    clearButton.setFocusable(false);
    clearButton.setInsets(new Insets(0, 0, 0, 0));
    clearButton.setMaximumSize(new Dimension(16, 16));
    clearButton.setMinimumSize(new Dimension(16, 16));
    clearButton.setPreferredSize(new Dimension(16, 16));
    clearButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        clearButtonActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    // With weight 1 and an EAST anchor, the 16 by 16 button sits at the right of its 20 pixel
    // panel, 2 pixels from the edge.
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 0, 0, 2);
    panel_clear.add(clearButton, gridBagConstraints);

    componentPanel.add(panel_clear, BorderLayout.LINE_END);

  }

  private void clearButtonActionPerformed(ActionEvent evt) {
    // Null empties the field. Focus then returns to it, which keeps the example label hidden.
    setText(null);
    grabFocus();
  }

  private void popupMenuComponentShown(ComponentEvent evt) {
    popupMenu.setPopupSize(popupMenu.getPreferredSize());
  }

  private void menuButtonActionPerformed(ActionEvent evt) {
    if(popupMenu==null) {
      return;
    }
    // The toggle state drives the menu: selecting shows it, deselecting hides it.
    popupMenu.setVisible(menuButton.isSelected());
  }

  private void popupMenuPopupMenuCanceled(PopupMenuEvent evt) {
    menuButton.setSelected(false);
  }

  private void popupMenuPopupMenuWillBecomeVisible(PopupMenuEvent evt) {
    popupMenu.setPopupSize(popupMenu.getPreferredSize());
  }
}
