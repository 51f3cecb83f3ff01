/*
 * Extends JDialog so a dialog remembers the component it was placed relative to, can center itself
 * over that component or the screen, and centers, sizes and packs itself whenever setVisible is
 * called. Every constructor chain ends in one of two constructors that call the base constructor,
 * then setLocationRelativeTo with the owner, then the empty initComponents hook.
 */
package toolbox.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class Dialog extends JDialog {
    /**
     * Read by setVisible: while true, showing the dialog first calls center.
     */
    private boolean centerOnShown = true;
    /**
     * Last component given to setLocationRelativeTo; center uses it as the reference area.
     */
    private Component owner;
    private Icon icon;
    
    public Dialog() {
        this((Frame) null);
    }

    public Dialog(Frame frame) {
        this(frame, false);
    }

    public Dialog(Frame frame, boolean modal) {
        this(frame, "", modal);
    }

    public Dialog(Frame frame, String title) {
        this(frame, title, false);
    }

    /**
     * The Frame constructors default to non-modal with an empty title, while the Window
     * constructors default to APPLICATION_MODAL.
     */
    public Dialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        setLocationRelativeTo(owner);
        initComponents();
    }

    public Dialog(Window owner) {
        this(owner, (String) null);
    }

    public Dialog(Window owner, ModalityType modalityType) {
        this(owner, "", modalityType);
    }

    public Dialog(Window owner, String title) {
        this(owner, title, Dialog.ModalityType.APPLICATION_MODAL);
    }

    public Dialog(Window owner, String title, ModalityType modalityType) {
        super(owner, title, modalityType);
        setLocationRelativeTo(owner);
        initComponents();
    }

    public Component getLocationRelativeTo() {
        return owner;
    }

    public Icon getIcon() {
        return icon;
    }

    /**
     * Being final, the call made from the constructors cannot reach a subclass override.
     */
    @Override
    public final void setLocationRelativeTo(Component comp) {
        Component old = owner;
        owner = comp;
        super.setLocationRelativeTo(comp);
        firePropertyChange("locationRelativeTo", old, comp);
    }

    public void setIcon(Icon value) {
        icon = value;
        if (icon != null) {
            // The value must be an ImageIcon or this cast throws ClassCastException; null leaves
            // the window icon image unchanged.
            ImageIcon image = (ImageIcon) icon;
            setIconImage(image.getImage());
        }
    }
    
    public void center() {
        // Without an owner the whole screen is the reference area. An owner that is not showing is
        // treated like no owner, since its on-screen position is read.
        boolean onOwner = owner != null && owner.isShowing();
        Point o = onOwner ? owner.getLocationOnScreen() : new Point(0, 0);
        Dimension s = onOwner ? owner.getSize() : getToolkit().getScreenSize();
        Dimension d = getPreferredSize();
        // Example: an owner at (100, 50) sized 800x600 and a preferred size of 400x300 give x =
        // 200 + 100 = 300 and y = 150 + 50 = 200; a dialog wider than the area is aligned to its
        // left edge instead.
        int x = s.width > d.width ? (s.width - d.width) / 2 + o.x : o.x;
        int y = s.height > d.height ? (s.height - d.height) / 2 + o.y : o.y;
        setLocation(x, y);
    }
    
    @Override
    public void setVisible(boolean visible) {
        boolean old = isVisible();
        if(visible && centerOnShown) 
            center();
        if(getSize().equals(new Dimension(0,0)) && getPreferredSize()!=null)
            setSize(getPreferredSize());
        pack();
        super.setVisible(visible);
        firePropertyChange("visible", old, visible);
    }

    private void initComponents() {
    }
}
