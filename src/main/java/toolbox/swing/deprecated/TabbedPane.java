/*
 * A JTabbedPane whose tabs carry TabHeader components with close buttons. The four-argument addTab
 * installs a header on each new tab and selects that tab. A change listener then restyles every
 * header when the selection changes: it marks the selected header, shows close buttons only when
 * more than one tab exists, and makes the selected title bold. Size and close-button settings are
 * pushed to the existing headers and fire property-change events.
 */
package toolbox.swing.deprecated;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class provide a drop-in replacement for the tabbed pane component, that
 * includes custom tab headers with close buttons.
 */
public class TabbedPane extends JTabbedPane {

  /**
   * Tab width is applied only when fixedTabWidth is true; the height is always applied by
   * setTabSizes.
   */
  private int tabWidth = 100, tabHeight = 22;
  private boolean fixedTabWidth, showCloseButton, confirmClose = true;
  private boolean boldFocus;

  public TabbedPane() {
    fixedTabWidth = false;
    showCloseButton = true;
    boldFocus = true;
    initComponents();
  }

  public int getTabWidth() {
    return tabWidth;
  }

  public int getTabHeight() {
    return tabHeight;
  }

  public boolean getConfirmClose() {
    return this.confirmClose;
  }

  public boolean getFixedTabWidth() {
    return fixedTabWidth;
  }

  public boolean getShowCloseButtons() {
    return showCloseButton;
  }

  public boolean getBoldFocus() {
    return boldFocus;
  }

  public void setBoldFocus(boolean flag) {
    boldFocus = flag;
  }

  /**
   * Pins each header's minimum, maximum, preferred and current size to one value. The width is
   * either tabWidth or the header's current preferred width. For example, with a fixed width of
   * 100 and a height of 22, every header becomes 100x22.
   */
  protected void setTabSizes() {
    for (int i = 0; i < getTabCount(); i++) {
      if (getTabComponentAt(i) instanceof TabHeader) {
        TabHeader tab = (TabHeader) getTabComponentAt(i);
        Dimension size = new Dimension((fixedTabWidth ? tabWidth : tab.getPreferredSize().width), tabHeight);
        tab.setMinimumSize(size);
        tab.setMaximumSize(size);
        tab.setPreferredSize(size);
        tab.setSize(size);
      }
    }
  }
  public void setTabWidth(int width) {
    int old = tabWidth;
    tabWidth = width;
    setTabSizes();
    firePropertyChange("tabWidth", old, width);
  }

  public void setTabHeight(int height) {
    int old = tabHeight;
    tabHeight = height;
    setTabSizes();
    firePropertyChange("tabHeight", old, height);
  }

  public void setConfirmClose(boolean flag) {
    boolean old = this.confirmClose;
    this.confirmClose = flag;
    firePropertyChange("confirmClose", old, flag);
  }

  public void setFixedTabWidth(boolean flag) {
    boolean old = fixedTabWidth;
    fixedTabWidth = flag;
    setTabSizes();
    firePropertyChange("fixedTabWidth", old, flag);
  }

  /**
   * The new flag is passed to the headers at once, but the next selection change hides the buttons
   * again if only one tab is left.
   */
  public void setShowCloseButtons(boolean flag) {
    boolean old = showCloseButton;
    showCloseButton = flag;
    for (int i = 0; i < getTabCount(); i++) {
      if (getTabComponentAt(i) instanceof TabHeader) {
        ((TabHeader) getTabComponentAt(i)).setShowCloseButton(flag);
      }
    }
    firePropertyChange("showCloseButton", old, flag);
  }

  public void setTitleAt(int index, String title) {
    super.setTitleAt(index, title);
    if (getTabComponentAt(index) instanceof TabHeader) {
      ((TabHeader) getTabComponentAt(index)).setTitle(title);
    }
  }

  /**
   * Reads the title from the header when there is one, so the result follows setTitle calls on the
   * header.
   */
  public String getTitleAt(int index) {
    Component tab = getTabComponentAt(index);
    String title = tab instanceof TabHeader ? ((TabHeader) tab).getTitle() : super.getTitleAt(index);
    return title;
  }

  public void addTab(String title, Component component) {
    super.addTab(title, component);
    addTab(title, null, component);
  }

  public void addTab(String title, Icon icon, Component component) {
    super.addTab(title, icon, component);
    addTab(title, icon, component, null);
  }

  /**
   * The header is attached to the last index, which is where the tab just added by super.addTab
   * sits, and that tab is then selected. Its preferred size of 200x48 holds until setTabSizes
   * overrides it.
   */
  public void addTab(String title, Icon icon, Component component, String tip) {
    super.addTab(title, icon, component, tip);
    TabHeader tab = new TabHeader(title, this, icon, showCloseButton);
    tab.setPreferredSize(new Dimension(200, 48));
    this.setTabComponentAt(getTabCount() - 1, tab);
    setSelectedIndex(getTabCount() - 1);
  }

  private void initComponents() {

    // The pane itself is not focusable.
    setFocusable(false);

    addChangeListener(new ChangeListener() {

      public void stateChanged(ChangeEvent evt) {
        formStateChanged(evt);
      }
    });

  }

  /**
   * Returns early while nothing is selected or the selected tab has no header yet, which happens
   * between super.addTab and setTabComponentAt.
   */
  private void formStateChanged(ChangeEvent evt) {
    int selected = this.getSelectedIndex();
    if (selected < 0 || getTabComponentAt(selected) == null) {
      return;
    }
    for (int i = 0; i < getTabCount(); i++) {
      ((TabHeader) getTabComponentAt(i)).setSelected(i == selected);
      ((TabHeader) getTabComponentAt(i)).setShowCloseButton(showCloseButton && getTabCount() > 1);
    }
    // Derives the new font from each header's current font, so only the style changes and the
    // family and size are kept.
    for (int i = 0; i < getTabCount(); i++) {
      TabHeader tab = (TabHeader) getTabComponentAt(i);
      tab.setFont(tab.getFont().deriveFont(i == selected && boldFocus ? Font.BOLD : Font.PLAIN));
    }
  }
}
