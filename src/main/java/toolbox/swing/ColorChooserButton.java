/*
 * Shows a colour as a small bordered swatch that opens the AlphaColorChooser dialog when clicked
 * and can be linked to a text field that holds the colour as six hex digits. The public setColor
 * is the one place that updates the swatch label, rewrites the field and fires the "color"
 * property. The field feeds back through the private string setColor on Enter and on focus loss,
 * and that method parses the text with Color.decode. Hovering swaps the two border constants.
 */
package toolbox.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

import toolbox.swing.colorchooser.AlphaColorChooser;
import toolbox.swing.layout.EbbNFlowLayout;
import toolbox.swing.painter.CheckerBoardPainter;

public class ColorChooserButton extends Panel implements ActionListener, FocusListener {

    /**
     * Both borders are shared static instances: black outside white on hover, white outside black
     * otherwise.
     */
    public static final CompoundBorder BORDER_MOUSEOVER = new CompoundBorder(new LineBorder(Color.BLACK), new LineBorder(Color.WHITE));
    public static final CompoundBorder BORDER_NORMAL = new CompoundBorder(new LineBorder(Color.WHITE), new LineBorder(Color.BLACK));

    private Color color;
    private JTextField textField;
    private CheckerBoardPainter checkerBoardPainter1;
    private Label label;

    public ColorChooserButton() {
        this(null);
    }

    public ColorChooserButton(Color color) {
        this(color, null);
    }

    public ColorChooserButton(Color color, JTextField textField) {
        // Must run before setColor, which writes to the label created here.
        initComponents();
        
        setColor(color);
        setTextField(textField);
    }

    public Color getColor() {
        return color;
    }

    public JTextField getTextField() {
        return textField;
    }

    public void setColor(Color color) {        
        Color oldValue = this.color;
        this.color = color;
        label.setBackground(this.color);

        if (textField != null) {
            // getRGB puts alpha in the top byte, which is masked off; the rest is shown as six hex
            // digits. Opaque red 0xFFFF0000 is shown as "FF0000". A null color throws here once a
            // text field is attached.
            textField.setText(toHex(color));
        }

        firePropertyChange("color", oldValue, this.color);
        repaint();
    }

    public void setTextField(JTextField text) {
        JTextField oldValue = this.textField;
        // The field is filled from the current colour at once, and from then on its Enter and
        // focus-loss events flow back into the string setColor.
        this.textField = text;

        if (this.textField != null) {
            this.textField.addActionListener(this);
            this.textField.addFocusListener(this);

            this.textField.setText(toHex(color));
        }

        firePropertyChange("textField", oldValue, this.textField);
    }

    private void setColor(String hexCode) {
        // The unchanged code of the current colour is not read again, so its alpha stays.
        if (color != null && hexCode.equals(toHex(color))) {
            return;
        }
        // Every '#' is stripped and one is put back, so "ff8000" and "#ff8000" both decode;
        // Color.decode keeps 24 bits, so the result is opaque orange and the field then shows
        // "FF8000".
        hexCode = hexCode.replaceAll("#", "");

        try {
            setColor(Color.decode("#" + hexCode));
        } catch (NumberFormatException ex) {
            // Bad input shows the exception in a dialog and restores the field to the current
            // colour's code.
            JOptionPane.showMessageDialog(textField, ex);
            textField.setText(toHex(this.color));
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof JTextField) {
            // A JTextField with no action command set sends its text as the command.
            setColor(e.getActionCommand());
        }
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        if (e.getComponent() instanceof JTextField) {
            JTextField field = (JTextField) e.getComponent();
            // Leaving the field commits its text by the same path as Enter.
            setColor(field.getText());
        }
    }

    private static String toHex(Color c) {
        return String.format("%06X", c.getRGB() & 0xFFFFFF);
    }

    private void initComponents() {
        checkerBoardPainter1 = new CheckerBoardPainter();
        label = new Label();

        checkerBoardPainter1.setSquareSize(5);

        setBorder(BORDER_NORMAL);
        setMaximumSize(new Dimension(28, 28));
        setOpaque(false);
        setPainter(checkerBoardPainter1);
        setPreferredSize(new Dimension(22, 22));
        setAlignmentX(0.0F);
        addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                formMouseExited(evt);
            }
        });
        setLayout(new EbbNFlowLayout());

        label.setAlignmentX(0.5F);
        label.setOpaque(true);
        add(label);

    }


    private void formMouseEntered(MouseEvent evt) {
        setBorder(BORDER_MOUSEOVER);
    }

    private void formMouseExited(MouseEvent evt) {
        setBorder(BORDER_NORMAL);
    }

    private void formMouseClicked(MouseEvent evt) {
        // A null result keeps the current colour; setColor still rewrites the label and field, and
        // for a non-null colour the equal old and new values mean no change event reaches
        // listeners.
        Color newColor = AlphaColorChooser.createDialog(null, "Select color", color);
        setColor(newColor == null ? color : newColor);
    }
}
