/*
 * Lets the user choose an image file by typing a path or picking one in a file dialog, and
 * previews the image at that path. setPath is the programmatic entry and only refreshes the text
 * field and the preview. User choices go through updateUserChange, which also fires
 * "backgroundImage" so an owner can read the new path with getPath. The path string is the only
 * state, and the preview is rebuilt from it each time.
 */
package toolbox.swing.editors;

import java.awt.Color;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import toolbox.swing.Panel;
import toolbox.swing.layout.EbbNFlowLayout;

public class ImageCustomizer extends Panel implements Customizer {

//-------------------------------------------------------------
//  Variables
//-------------------------------------------------------------
    private Image image;
    private Object bean;
    private String path;
    private JButton button;
    private Panel panel1;
    private JTextField pathField;
    private JLabel preview;

//-------------------------------------------------------------
//  Constructors
//-------------------------------------------------------------
    /** Creates new form ImageCustomizer */
    public ImageCustomizer() {
        initComponents();
    }

//-------------------------------------------------------------
//  Logical Property Access
//-------------------------------------------------------------
    public String getPath() {
        return path;
    }

    /**
     * Fires nothing, so loading a value into the customizer does not come back as a user change.
     */
    public void setPath(String path) {
        this.path = path;
        updateEditor();
        updateImage();
    }

    private void updateEditor() {
        pathField.setText(path != null ? path : "");
    }

    public void updateImage() {
        // The image is loaded from the path each time; a null path clears the preview.
        preview.setIcon(path != null ? new ImageIcon(path) : null);
    }

//-------------------------------------------------------------
//  Bean Property Access
//-------------------------------------------------------------
    private void updateUserChange(String newPath) {
        // The path is stored before the event fires, so listeners calling getPath see the new
        // value. Null old and new values still deliver the event, because only equal non-null
        // pairs are dropped.
        path = newPath;
        firePropertyChange("backgroundImage", null, null);
        updateEditor();
        updateImage();
    }

//-------------------------------------------------------------
//  Form Designer Methods
//-------------------------------------------------------------
    /** This method is called from within the constructor to
    * initialize the form.
    */
    private void initComponents() {
        panel1 = new Panel();
        pathField = new JTextField();
        button = new JButton();
        preview = new JLabel();

        EbbNFlowLayout ebbNFlowLayout1 = new EbbNFlowLayout();
        ebbNFlowLayout1.setInsets(new Insets(10, 10, 10, 10));
        setLayout(ebbNFlowLayout1);

        panel1.setAlignmentX(0.0F);
        EbbNFlowLayout ebbNFlowLayout2 = new EbbNFlowLayout();
        ebbNFlowLayout2.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
        panel1.setLayout(ebbNFlowLayout2);

        pathField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                pathFieldActionPerformed(evt);
            }
        });

        panel1.add(pathField);

        button.setText("...");
        button.setMargin(new Insets(0, 4, 0, 4));
        button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                buttonActionPerformed(evt);
            }
        });

        panel1.add(button);

        add(panel1);

        preview.setHorizontalAlignment(SwingConstants.CENTER);
        preview.setAlignmentX(0.5F);
        preview.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        add(preview);

    }
    // Code for dispatching events from components to event handlers.

    private void pathFieldActionPerformed(ActionEvent evt) {
        // Runs when Enter is pressed in the field and takes its text as typed.
        updateUserChange(pathField.getText());
    }

    private void buttonActionPerformed(ActionEvent evt) {
        // Starts at the current path, or at its folder if the path names a file; a null path
        // starts in the user's default directory.
        JFileChooser loadFile = new JFileChooser(path);
        int result = loadFile.showOpenDialog(this);
        // Cancelling the dialog leaves the path unchanged.
        if (result == JFileChooser.APPROVE_OPTION) {
            updateUserChange(loadFile.getSelectedFile().getAbsolutePath());
        }
    }

    public @Override
    void setObject(Object bean) {
        this.bean = bean;
    }
}
