/*
 * Extends JTabbedPane so that each page added through an addTab overload gets a Tab header that is
 * registered as a property listener of the pane. The pane holds the shared tab settings, and each
 * setter fires a property change under the setting's name. Title and icon reads and writes go to
 * the Tab label when one is present, keeping the pane's records and the drawn header in step.
 */
package toolbox.swing.tabbedpane;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

public class TabbedPane extends JTabbedPane {
    
    /**
     * Pixel sizes used by every Tab: height always, width only while fixedTabWidth is on.
     */
    private int tabWidth = 100;
    private int tabHeight = 22;
    private boolean fixedTabWidth;
    private boolean showCloseButton;
    private boolean confirmClose = true;
    private boolean boldFocus;
    
    /**
     * Creates a new tabbed pane whose tabs carry close buttons.
     */
    public TabbedPane() {
        fixedTabWidth = false;
        showCloseButton = true;
        boldFocus = true;
        initComponents();
    }
    
    public int getTabWidth()            { return tabWidth;              }
    public int getTabHeight()           { return tabHeight;             }
    public boolean getConfirmClose()    { return confirmClose;          }
    public boolean getFixedTabWidth()   { return fixedTabWidth;         }
    public boolean getShowCloseButtons(){ return showCloseButton;       }
    public boolean getBoldFocus()       { return boldFocus;             }
    
    /**
     * The cast throws for a header that is not a Tab and yields null for a page with no header
     * component.
     */
    public Tab getTabAt(int index)      { return (Tab)getTabComponentAt(index);  }
    
    @Override
    public void setEnabledAt(int index, boolean enabled) {
        getTabAt(index).setEnabled(enabled);
        super.setEnabledAt(index, enabled);
    }
    
    public void setBoldFocus(boolean flag) {
        boolean old = boldFocus;
        boldFocus = flag;
        // firePropertyChange sends nothing when old and new values are equal, so repeating a value
        // causes no repaint.
        firePropertyChange("boldFocus", old, flag);
    }
    
    public void setTabWidth(int width) {
        int old = tabWidth;
        tabWidth = width;
        firePropertyChange("tabWidth", old, width);
    }
    
    public void setTabHeight(int height) {
        int old = tabHeight;
        tabHeight = height;
        firePropertyChange("tabHeight", old, height);
    }
    
    public void setConfirmClose(boolean flag) {
        boolean old = confirmClose;
        confirmClose = flag;
        firePropertyChange("confirmClose", old, flag);
    }
    
    public void setFixedTabWidth(boolean flag) {
        boolean old = fixedTabWidth;
        fixedTabWidth = flag;
        firePropertyChange("fixedTabWidth", old, flag);
    }
    
    public void setShowCloseButtons(boolean flag) {
        boolean old = showCloseButton;
        showCloseButton = flag;
        // Fired as showCloseButton, unlike the getter's name; Tab repaints neither for this nor
        // for fixedTabWidth and picks both up on its next paint.
        firePropertyChange("showCloseButton", old, flag);
    }
    
    @Override
    public void setTitleAt(int index, String title) {
        super.setTitleAt(index, title);
        if (getTabComponentAt(index) instanceof Tab)
            ((Tab)getTabComponentAt(index)).setTitle(title);
    }
    
    @Override
    public void setIconAt(int index, Icon icon) {
        super.setIconAt(index, icon);
        if (getTabComponentAt(index) instanceof Tab)
            ((Tab)getTabComponentAt(index)).setIcon(icon);
    }
    
    @Override
    public Icon getIconAt(int index) {
        Component tab = getTabComponentAt(index);
        // Read from the header label when present, so changes made through Tab.setIcon are
        // reported too.
        Icon icon = tab instanceof Tab ? ((Tab)tab).getIcon() : super.getIconAt(index);
        return icon;
    }

    @Override
    public String getTitleAt(int index) {
        Component tab = getTabComponentAt(index);
        String title = tab instanceof Tab ? ((Tab)tab).getTitle() : super.getTitleAt(index);
        return title;
    }

    
    @Override
    public void addTab(String title, Component component) {
        addTab(title, null, component);
    }
    
    @Override
    public void addTab(String title, Icon icon, Component component) {
        addTab(title, icon, component, null);
    }
    
    @Override
    public void addTab(String title, Icon icon, Component component, String tip) {
        super.addTab(title, icon, component, tip);
        
        Tab tab = new Tab(title, this, icon);
        // Registration lets the tab repaint when boldFocus, tabWidth or tabHeight change.
        addPropertyChangeListener(tab);
        
        // super.addTab appends, so getTabCount() - 1 is the new page's index.
        setTabComponentAt(getTabCount() - 1, tab);
    }
    
    @Override
    public void removeTabAt(int index) {
        // Fetched before super.removeTabAt, after which index names another page or none.
        removePropertyChangeListener((Tab)getTabComponentAt(index));
        super.removeTabAt(index);
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        setFocusable(false);
    }//GEN-END:initComponents
    
}
