package toolbox.swing.text;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * Edit menu (cut, copy, paste, select all) for a text component. The items act on the text
 * component that invoked the menu, so one instance can serve as the component popup menu of any
 * JTextComponent.
 */
public class ContextMenu extends JPopupMenu {

    private JMenuItem menuItem_cut;
    private JMenuItem menuItem_copy;
    private JMenuItem menuItem_paste;
    private JMenuItem menuItem_selectAll;

    public ContextMenu() {
        initComponents();
    }

    /**
     * The invoker is the text component the menu was shown on.
     */
    private JTextComponent getTextComponent() {
        return (JTextComponent) getInvoker();
    }

    private void initComponents() {
        menuItem_cut = new JMenuItem("Cut");
        menuItem_copy = new JMenuItem("Copy");
        menuItem_paste = new JMenuItem("Paste");
        menuItem_selectAll = new JMenuItem("Select All");

        menuItem_cut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                getTextComponent().cut();
            }
        });
        add(menuItem_cut);

        menuItem_copy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                getTextComponent().copy();
            }
        });
        add(menuItem_copy);

        menuItem_paste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                getTextComponent().paste();
            }
        });
        add(menuItem_paste);
        addSeparator();

        menuItem_selectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                getTextComponent().requestFocusInWindow();
                getTextComponent().selectAll();
            }
        });
        add(menuItem_selectAll);
    }
}
