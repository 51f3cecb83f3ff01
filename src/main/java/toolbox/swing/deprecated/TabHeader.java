/*
 * Builds the header shown on a tab of the TabbedPane: a label with the tab's icon and title, and a
 * borderless close button whose four icons come from classpath images. The constructor wires the
 * header to its owning pane, which later calls setSelected, setShowCloseButton and setFont as the
 * selection changes. Clicking the close button looks up the header's own index in that pane, may
 * ask the user to confirm, and then removes the tab.
 */
package toolbox.swing.deprecated;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This class provides a customized tab header component for the TabbedPane component.
 */
public class TabHeader extends JPanel {

  /**
   * Close-button images are static, so every header shares one set, and initComponents loads them
   * again for each new header.
   */
  private static ImageIcon NORMAL_ICON;
  private static ImageIcon ROLLOVER_ICON;
  private static ImageIcon SELECTED_ICON;
  private static ImageIcon PRESSED_ICON;
  /**
   * Owning pane; when it is null, the close button does nothing.
   */
  private TabbedPane tabbedPane;
  private boolean showCloseButton;
  private boolean selected;
  private Icon icon;
  private String title;
  private JButton close_button;
  private JLabel title_label;

  public TabHeader() {
    initComponents();
    title = null;
    icon = null;
    tabbedPane = null;
    showCloseButton = true;
    selected = false;
  }

  /**
   * Unlike the no-argument constructor, this one pushes the title, icon and close flag into the
   * label and button right away. The component name is set to the title as well.
   */
  public TabHeader(String tabTitle, TabbedPane pane, Icon tabIcon, boolean showClose) {
    initComponents();
    title = tabTitle;
    icon = tabIcon;
    tabbedPane = pane;
    showCloseButton = showClose;
    close_button.setVisible(showCloseButton);
    title_label.setIcon(icon);
    title_label.setText(title);
    setName(title);
  }

  public String getTitle() {
    return title;
  }

  public boolean getShowCloseButton() {
    return showCloseButton;
  }

  public boolean getSelected() {
    return selected;
  }

  /**
   * Returns null if called before initComponents has created the label, which can happen while the
   * JPanel superclass is still being built.
   */
  public Font getFont() {
    if (title_label != null) {
      return title_label.getFont();
    }
    return null;
  }

  public void setFont(Font font) {
    if (title_label != null) {
      title_label.setFont(font);
    }
  }

  /**
   * Keeps the stored title, the label text and the component name the same, because getTitleAt in
   * the pane reads the title from here.
   */
  public void setTitle(String newTitle) {
    title = newTitle;
    title_label.setText(title);
    setName(title);
  }

  public void setShowCloseButton(boolean flag) {
    showCloseButton = flag;
    close_button.setVisible(showCloseButton);
  }

  /**
   * Swaps the button's resting icon, so the selected tab shows the selected image even when the
   * mouse is not over it.
   */
  public void setSelected(boolean flag) {
    selected = flag;
    close_button.setIcon(selected ? SELECTED_ICON : NORMAL_ICON);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {
    title_label = new JLabel();
    NORMAL_ICON = new ImageIcon(getClass().getResource("/toolbox/swing/resources/close tab - normal.png"));
    PRESSED_ICON = new ImageIcon(getClass().getResource("/toolbox/swing/resources/close tab - pressed.png"));
    ROLLOVER_ICON = new ImageIcon(getClass().getResource("/toolbox/swing/resources/close tab - rollover.png"));
    SELECTED_ICON = new ImageIcon(getClass().getResource("/toolbox/swing/resources/close tab - selected.png"));
    close_button = new JButton();

    setOpaque(false);
    setLayout(new GridBagLayout());

    title_label.setHorizontalAlignment(SwingConstants.LEFT);
    title_label.setText("Tab Name");
    title_label.setFocusable(false);
    title_label.setInheritsPopupMenu(false);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    // The right inset of 20 leaves room beside the title for the close button.
    gridBagConstraints.insets = new Insets(2, 4, 2, 20);
    add(title_label, gridBagConstraints);

    close_button.setIcon(NORMAL_ICON);
    close_button.setBorderPainted(false);
    close_button.setContentAreaFilled(false);
    close_button.setDefaultCapable(false);
    close_button.setFocusPainted(false);
    close_button.setMargin(new Insets(2, 2, 2, 2));
    close_button.setPressedIcon(PRESSED_ICON);
    close_button.setRolloverIcon(ROLLOVER_ICON);
    close_button.setSelectedIcon(SELECTED_ICON);
    close_button.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        close_buttonActionPerformed(evt);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    add(close_button, gridBagConstraints);
  }
  /**
   * Closing Tab Button clicked
   * @param evt Button event
   */
  private void close_buttonActionPerformed(ActionEvent evt)  {
    if (tabbedPane == null) {
      return;
    }
    // Starts as CANCEL so that, if no dialog is shown, the value cannot match OK by chance.
    int x = JOptionPane.CANCEL_OPTION;
    // The index is looked up on every click because tabs before this one may have been removed,
    // which shifts its position.
    int i = tabbedPane.indexOfTabComponent(this);
    if (i != -1) {
      if (tabbedPane.getConfirmClose()) {
        x = JOptionPane.showConfirmDialog(tabbedPane, "<html>Close tab <b>'" + title + "'</b>?</html>",
          "Confirm close.", JOptionPane.YES_NO_OPTION);
      }
      // The dialog returns YES_OPTION, which has the same value as OK_OPTION. With confirmation
      // turned off, the tab is removed without asking.
      if (tabbedPane.getConfirmClose() == false || x == JOptionPane.OK_OPTION) {
        tabbedPane.remove(i);
      }
    }
  }
}
