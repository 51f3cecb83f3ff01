/*
 * Shows a chosen file in a read-only text field next to a folder button; pressing the button opens
 * a file chooser set up from this panel's properties, and an approved choice is stored through
 * setFile, which also rewrites the text. The inner text field takes its foreground, font and
 * background from the panel, painting backgroundIfNull while no file is set. Unless setFileChooser
 * supplies one, instances share the static FILE_CHOOSER, which each new FileField replaces with a
 * fresh FileChooser. The enabled state is kept on the button alone.
 */
package toolbox.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import toolbox.swing.layout.EbbNFlowLayout;

public class FileField extends Panel {
    /**
     * Colors and font follow the enclosing FileField, so setting them on the panel restyles the
     * text.
     */
    private class TextField2 extends TextField {
    @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g); 
            // Visibility is recomputed on every paint, so the example label and the button follow
            // the current text without text listeners.
            exampleLabel.setVisible(getText()==null || getText().isEmpty());
            button.setVisible(isShowClearButton() && !getText().isEmpty());
        }
    
        @Override
        public Color getForeground() {
            return FileField.this.getForeground();
        }

        @Override
        public Color getBackground() {
            // With no file the field paints backgroundIfNull; both it and the panel background
            // start as white.
            return FileField.this.file==null?FileField.this.backgroundIfNull:FileField.this.getBackground();
        }

        @Override
        public Font getFont() {
            return FileField.this.getFont();
        }

        
    }

    private File file;
    private FileFilter fileTypeFilter;
    private JFileChooser fileChooser;
    private boolean showFullPath;
    /**
     * This and the dialog settings below are only stored here; buttonActionPerformed copies them
     * into the chooser on each button press.
     */
    private int fileSelectionMode = JFileChooser.FILES_ONLY;
    private int dialogType = JFileChooser.OPEN_DIALOG;
    private String dialogTitle;
    private String suggestedFileName;
    private Color backgroundIfNull = Color.WHITE;
    /**
     * Shared by instances without their own chooser and reassigned in every constructor, so those
     * fields all use the chooser made by the newest FileField.
     */
    private static FileChooser FILE_CHOOSER;
    private ComboButton button;
    private TextField textField;

    public FileField() {
        initComponents();
        setBackground(Color.WHITE);
    }

    public JFileChooser getFileChooser() {
        return fileChooser == null ? FILE_CHOOSER : fileChooser;
    }

    public FileFilter getFileTypeFilter() {
        return fileTypeFilter;
    }

    public File getFile() {
        return file;
    }

    public boolean getShowFullPath() {
        return showFullPath;
    }

    public boolean isEditable() {
        return textField.isEditable();
    }

    public String getExampleText() {
        return textField.getExampleText();
    }

    public int getFileSelectionMode() {
        return fileSelectionMode;
    }

    public int getDialogType() {
        return dialogType;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getSuggestedFileName() {
        return suggestedFileName;
    }

    public Color getBackgroundIfNull() {
        return backgroundIfNull;
    }

    public Font getExampleTextFont() {
        return textField.getExampleTextFont();
    }

    public Color getExampleTextColor() {
        return textField.getExampleTextColor();
    }

    /**
     * Always reports non-opaque, and setOpaque ignores its argument, so no caller can make the
     * panel paint its own background.
     */
    @Override
    public boolean isOpaque() {
        return false;
    }

    @Override
    public void setOpaque(boolean isOpaque) {
    }

    public void setFile(File value) {
        File old = this.file;
        this.file = value;
        firePropertyChange("file", old, value);
        // The text is derived from the file each time: /home/a/b.txt shows as b.txt unless
        // showFullPath is set, and null shows as empty text.
        textField.setText(getFile() == null ? "" : (showFullPath ? getFile().getAbsolutePath() : getFile().getName()));
    }

    public void setBackgroundIfNull(Color value) {
        Color old = this.backgroundIfNull;
        this.backgroundIfNull = value;
        firePropertyChange("backgroundIfNull", old, value);
    }

    public void setSuggestedFileName(String value) {
        String old = this.suggestedFileName;
        this.suggestedFileName = value;
        firePropertyChange("suggestedFileName", old, value);
    }

    public void setDialogTitle(String value) {
        String old = this.dialogTitle;
        this.dialogTitle = value;
        firePropertyChange("dialogTitle", old, value);
    }

    public void setDialogType(int value) {
        int old = this.dialogType;
        this.dialogType = value;
        firePropertyChange("dialogType", old, value);
    }

    public void setFileSelectionMode(int value) {
        int old = this.fileSelectionMode;
        this.fileSelectionMode = value;
        firePropertyChange("fileSelectionMode", old, value);
    }

    public void setShowFullPath(boolean value) {
        boolean old = this.showFullPath;
        this.showFullPath = value;
        // Re-renders the current file so the new display mode shows at once.
        textField.setText(file == null ? "" : (showFullPath ? file.getAbsolutePath() : file.getName()));
        firePropertyChange("showFullPath", old, value);
    }

    public void setFileChooser(JFileChooser value) {
        JFileChooser old = this.fileChooser;
        this.fileChooser = value;
        firePropertyChange("fileChooser", old, value);
    }

    public void setFileTypeFilter(FileFilter value) {
        FileFilter old = this.fileTypeFilter;
        this.fileTypeFilter = value;
        firePropertyChange("fileTypeFilter", old, value);
    }

    public void setExampleTextFont(Font value) {
        Font old = textField.getExampleTextFont();
        textField.setExampleTextFont(value);
        firePropertyChange("exampleTextFont", old, value);
    }

    public void setExampleTextColor(Color value) {
        Color old = textField.getExampleTextColor();
        textField.setExampleTextColor(value);
        firePropertyChange("exampleTextColor", old, value);
    }

    public void setEditable(boolean b) {
        boolean old = isEditable();
        textField.setEditable(b);
        firePropertyChange("editable", old, b);
    }

    public void setExampleText(String exampleText) {
        String old = getExampleText();
        textField.setExampleText(exampleText);
        firePropertyChange("exampleText", old, exampleText);
        revalidate();
    }

    @Override
    public void setEnabled(boolean flag) {
        boolean old = isEnabled();
        // Only the button changes state: super.setEnabled is not called and the text field is left
        // as is, and isEnabled reads the button back.
        button.setEnabled(flag);
        firePropertyChange("enabled", old, flag);
    }

    @Override
    public boolean isEnabled() {
        return button.isEnabled();
    }

    private void initComponents() {
        FILE_CHOOSER = new FileChooser();

        textField = new TextField2();
        button = new ComboButton();

        setOpaque(false);
        setAlignmentX(0.0F);
        EbbNFlowLayout layout = new EbbNFlowLayout();
        layout.setOrientation(EbbNFlowLayout.Orientation.HORIZONTAL);
        layout.setVgap(0);
        layout.setHgap(1);
        setLayout(layout);

        textField.setExampleText("");
        // Style 2 is Font.ITALIC.
        textField.setExampleTextFont(new Font("Arial", 2, 11));
        textField.setMinimumSize(new Dimension(100, 26));
        textField.setPreferredSize(new Dimension(200, 26));
        // Read-only by default, so the file normally changes only through the chooser or setFile.
        textField.setEditable(false);
        add(textField);

        button.setIcon(new ImageIcon(getClass().getResource("/toolbox/swing/resources/folder_black.png"))); // NOI18N
        button.setForegroundB(new Color(255, 255, 255));
        button.setPreferredSize(new Dimension(28, 26));
        button.setRolloverIcon(new ImageIcon(getClass().getResource("/toolbox/swing/resources/folder_blue.png"))); // NOI18N
        button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                buttonActionPerformed(evt);
            }
        });
        add(button);
    }

    private void buttonActionPerformed(ActionEvent evt) {
        JFileChooser chooser = getFileChooser();
        // 600x500 is applied only while no preferred size is set, so a caller's size, or the size
        // from an earlier press, is kept.
        if (!chooser.isPreferredSizeSet()) {
            chooser.setPreferredSize(new Dimension(600, 500));
        }
        // A shared chooser keeps filters and modes from earlier use, so they are reset before this
        // field's settings are applied.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.resetChoosableFileFilters();
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileSelectionMode(fileSelectionMode);
        // The filter is set before the suggested name, so any extension rewrite FileChooser makes
        // on a filter change acts on the old selection, which the suggested name then replaces; a
        // null suggestion becomes an empty name.
        chooser.setFileFilter(fileTypeFilter);
        chooser.setDialogType(dialogType);
        chooser.setDialogTitle(dialogTitle);
        chooser.setSelectedFile(new File(suggestedFileName == null ? "" : suggestedFileName));

        int option;
        // Any type other than OPEN_DIALOG opens a save dialog.
        if (dialogType == JFileChooser.OPEN_DIALOG) {
            option = chooser.showOpenDialog(getRootPane());
        } else {
            option = chooser.showSaveDialog(getRootPane());
        }
        if (option == JFileChooser.APPROVE_OPTION) {
            // Clearing first means a file event fires even when the same file is picked again,
            // since the second call goes from null to the chosen file.
            setFile(null);
            setFile(chooser.getSelectedFile());
        }
    }

}
