package toolbox.swing;

import toolbox.swing.datechooser.DateChooser;

/**
 * PopupMenu used as the calendar window of a DateChooser. However the popup closes, by the chooser
 * or by a click elsewhere, the chooser's popupVisible property is set back to false.
 */
public class PopupWindow extends PopupMenu {

  private DateChooser container;

  public void setContainer(DateChooser container) {
    this.container = container;
  }

  /**
   * The chooser closes the popup with hide(); a popup menu only closes through setVisible.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void hide() {
    setVisible(false);
  }

  @Override
  public void setVisible(boolean b) {
    super.setVisible(b);
    if (!b && container != null && container.getPopupVisible()) {
      container.setPopupVisible(false);
    }
  }
}
