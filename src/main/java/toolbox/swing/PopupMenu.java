package toolbox.swing;

import javax.swing.JPopupMenu;

/**
 * Popup that fires a "visible" change and places itself just below its invoker.
 */
public class PopupMenu extends JPopupMenu {
  public PopupMenu() {
    initComponents();
  }

  public void setVisible(boolean b) {
    boolean old = isVisible();
    super.setVisible(b);
    firePropertyChange("visible", old, b);
    // Puts the popup's top-left at the invoker's bottom-left on screen; the invoker must be
    // showing.
    if (b && getInvoker() != null) {
      setLocation(getInvoker().getLocationOnScreen().x,
                  getInvoker().getLocationOnScreen().y +
                  getInvoker().getHeight());
    }
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
  }

}
