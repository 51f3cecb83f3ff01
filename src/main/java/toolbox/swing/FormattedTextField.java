package toolbox.swing;

import java.awt.Color;

import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * A text field with a couple handy extra attributes to make it more useful as a read-only label
 *
 */
public class FormattedTextField extends JFormattedTextField
{
    /**
     * Define alignment enum values
     */
    public static Object[] AlignmentEnumValues = {
        "TRAILING", new Integer(SwingConstants.TRAILING), "javax.swing.JTextField.TRAILING",
        "RIGHT", new Integer(SwingConstants.RIGHT), "javax.swing.JTextField.RIGHT",
        "LEFT", new Integer(SwingConstants.LEFT), "javax.swing.JTextField.LEFT",
        "LEADING", new Integer(SwingConstants.LEADING), "javax.swing.JTextField.LEADING",
        "CENTER", new Integer(SwingConstants.CENTER), "javax.swing.JTextField.CENTER",
    };

    
    private boolean                 asLabel;
    
    /**
     * Default Constructor
     */
    public FormattedTextField()
    {
        initComponents();
    }
    
    public boolean getAsLabel()
    {
        return asLabel;
    }

    public void setAsLabel(boolean value)
    {
        Color bg = getBackground();
        boolean old = asLabel;
        asLabel = value;
        setEditable(!value);
        setFocusable(!value);
        // Only the alpha changes, so the original colour returns when the flag is cleared. Alpha 0
        // and no opacity let the parent show through while the field acts as a label.
        setBackground(new Color(bg.getRed(), bg.getGreen(), bg.getBlue(), value ? 0 : 255));
        setOpaque(!value);
        firePropertyChange("asLabel", old, asLabel);
        repaint();
    }
    
    /** {@inheritDoc} */
    @Override
    public Border getBorder()
    {
        // There is no border while the field acts as a label. The look-and-feel border returns
        // when the flag is cleared.
        return asLabel ? null : super.getBorder();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // JFormDesigner - Component Initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }
}
