package toolbox.swing;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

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

  /**
   * A popup shown from inside this one, such as the month box's list, takes over the menu
   * selection: this popup stays open under it and takes the selection back when it closes. Any
   * other change of the selection closes this popup.
   */
  @Override
  public void menuSelectionChanged(boolean isIncluded) {
    if (isIncluded) {
      return;
    }
    final MenuSelectionManager manager = MenuSelectionManager.defaultManager();
    manager.addChangeListener(new ChangeListener() {
      private boolean inner;

      @Override
      public void stateChanged(ChangeEvent e) {
        MenuElement[] path = manager.getSelectedPath();
        if (path.length > 0 && path[0] instanceof JPopupMenu
            && SwingUtilities.isDescendingFrom(((JPopupMenu) path[0]).getInvoker(), PopupWindow.this)) {
          inner = true;
        } else {
          manager.removeChangeListener(this);
          if (inner && path.length == 0 && isVisible()) {
            manager.setSelectedPath(new MenuElement[] {PopupWindow.this});
          } else {
            setVisible(false);
          }
        }
      }
    });
  }

  @Override
  public void setVisible(boolean b) {
    super.setVisible(b);
    if (!b && container != null && container.getPopupVisible()) {
      container.setPopupVisible(false);
    }
  }
}
