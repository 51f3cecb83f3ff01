package toolbox.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * <code>JCheckBox</code> that maintains an accessible state with {@link java.lang.String}.<br>
 * For example,
 * <code><pre>
 *
 *      CheckBox ck = new CheckBox();
 *      ck.setSelectedAsText("True");
 *
 *      // the value is the same for the property "selected"
 *      if (!ck.isSelected())
 *          throw new Exception("thisIsImpossible");
 *
 *      // the value is also the same for the property"selectedAsText"
 *      if (!ck.getSelectedAsText().equalsIgnoreCase("True"))
 *          throw new Exception("thisIsImpossible");
 *
 *      System.out.println(ck.getSelectedAsText());
 * </pre></code>
 *
 */
public class CheckBox extends JCheckBox implements ItemListener {

    /**
     * Holds only "true" or "false". It starts as "false" to match an unselected box.
     */
    private String selectedAsText = "false";


    /** Constructor, creates new <code>CheckBox</code> */
    public CheckBox() {
        initComponents();

        addItemListener(this);
    }


    /** Gets the current selected value for the <code>CheckBox</code> with {@code null} protection.
     * @return String. */
    public String getSelectedAsText() {
        return selectedAsText;
    }

    public void setSelectedAsText(String selected) {
        String old = this.selectedAsText;
        // Only a case-insensitive "true" counts: "TRUE" becomes "true", while "yes" and null
        // become "false".
        this.selectedAsText = selected == null
                ? "false"
                : "true".equalsIgnoreCase(selected) ? "true" : "false";

        // setSelected calls back through itemStateChanged with the same text. The loop ends
        // because an unchanged state fires no item event and equal values fire no property change.
        setSelected("true".equals(this.selectedAsText));
        firePropertyChange("selectedAsText", old, this.selectedAsText);
    }

    @Override
    public void setVisible(boolean aFlag) {
        boolean old = isVisible();
        super.setVisible(aFlag);
        // Equal old and new values fire nothing.
        firePropertyChange("visible", old, aFlag);
    }


    private void initComponents() {
    }

    public void itemStateChanged(ItemEvent e) {
        // Keeps the text in step when the user clicks or setSelected is called directly.
        setSelectedAsText(isSelected() ? "true" : "false");
    }
}
