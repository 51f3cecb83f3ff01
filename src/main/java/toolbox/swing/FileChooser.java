/*
 * Adds two switchable behaviours to JFileChooser: keeping the typed name's extension in step with
 * the FileNameExtensionFilter, and keeping the dialog open on a missing file or an unconfirmed
 * overwrite. setFileFilter rewrites the raw name when the filter changes, and getSelectedFile
 * appends the filter's extension in save dialogs. approveSelection reads that rewritten file, so
 * the overwrite prompt checks the name that will actually be returned.
 */
package toolbox.swing;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileChooser extends JFileChooser {

    private boolean enforceFileExtensions = true;
    private boolean confirmOverwrite = true;

    public FileChooser() {
        initComponents();
    }

    public boolean getConfirmOverwrite() {
        return confirmOverwrite;
    }

    public boolean getEnforceFileExtensions() {
        return enforceFileExtensions;
    }

    public void setConfirmOverwrite(boolean value) {
        boolean old = confirmOverwrite;
        confirmOverwrite = value;
        firePropertyChange("confirmOverwrite", old, value);
    }

    public void setEnforceFileExtensions(boolean value) {
        boolean old = enforceFileExtensions;
        enforceFileExtensions = value;
        firePropertyChange("enforceFileExtensions", old, value);
    }

    /**
     * An empty name makes setFileFilter skip its renaming until a name is entered.
     */
    public void clearSelectedFile() {
        setSelectedFile(new File(""));
    }

    @Override
    public void setFileFilter(FileFilter filter) {

        //force file extension
        if (enforceFileExtensions
                && super.getSelectedFile() != null
                && !super.getSelectedFile().getName().isEmpty()
                && filter instanceof FileNameExtensionFilter
                && getFileFilter() instanceof FileNameExtensionFilter) {
            // getFileFilter still returns the old filter here because super.setFileFilter runs
            // last; only each filter's first extension is used, and a FileNameExtensionFilter
            // always holds at least one.
            String oldExt = ((FileNameExtensionFilter) getFileFilter()).getExtensions()[0];
            String newExt = ((FileNameExtensionFilter) filter).getExtensions()[0];
            String fileName = super.getSelectedFile().getName();
            // Example with old extension txt and new csv: notes becomes notes.csv, notes.txt
            // becomes notes.csv, and notes.doc stays as typed.
            if (!fileName.contains(".")) {
                setSelectedFile(new File(fileName + "." + newExt));
            } else if (fileName.toLowerCase().endsWith(oldExt.toLowerCase())) {
                setSelectedFile(new File(fileName.substring(0, fileName.length() - oldExt.length()) + newExt));
            }
        }
        super.setFileFilter(filter);
    }

    @Override
    public void approveSelection() {
        // This calls the override below, so in save dialogs the overwrite check sees the name with
        // the enforced extension.
        File selectedFile = getSelectedFile();

        if (getDialogType() == JFileChooser.OPEN_DIALOG) {
            if (selectedFile == null) { //no selected file, so do not close dialog
                return;
            }
            if (!selectedFile.exists()) { //file doesn't exist, so do not close dialog
                JOptionPane.showMessageDialog(this, "File does not exist!", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
        } else if (confirmOverwrite) {
            if (selectedFile != null
                    && selectedFile.isFile()
                    && selectedFile.exists()) {
                String message = "<html>The file <b>" + selectedFile.getName()
                        + "</b> already exists.<br><br>Do you want to replace the existing file?</html>";
                // Only Yes closes the chooser. No or dismissing the prompt keeps it open.
                if (JOptionPane.YES_OPTION != JOptionPane.showConfirmDialog(this, new JLabel(message), "Overwrite file", JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE)) {
                    return;
                }
            }//else nothing to overwrite, so close
        }
        super.approveSelection();
    }

    @Override
    public File getSelectedFile() {
        File selectedFile = super.getSelectedFile();
        // The extension is appended only when read, so the stored selection stays as typed.
        if (getDialogType() == JFileChooser.SAVE_DIALOG //SAVE dialog 
                && selectedFile != null
                && getFileFilter() != null
                && enforceFileExtensions
                && getFileFilter() instanceof FileNameExtensionFilter) {

            FileNameExtensionFilter fileFilter = (FileNameExtensionFilter) getFileFilter();
            // A first extension of * is taken as matching anything, so nothing is appended.
            if (!"*".equals(fileFilter.getExtensions()[0])) {
                // The comparison ignores case: with extension pdf, /tmp/report becomes
                // /tmp/report.pdf, while /tmp/report.PDF is returned unchanged.
                if (!selectedFile.getPath().toLowerCase().endsWith("." + fileFilter.getExtensions()[0].toLowerCase())) {
                    selectedFile = new File(selectedFile.getPath() + "." + fileFilter.getExtensions()[0]);
                }
            }
        }
        return selectedFile;
    }

    private void initComponents() {
        setFileHidingEnabled(true);
    }
}
