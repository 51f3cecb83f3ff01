package org.draroza.expresscluster;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.net.URI;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import org.draroza.customlookandfeel.RhizoLookAndFeel;
import org.draroza.expresscluster.enums.Algorithm;
import org.draroza.expresscluster.enums.ExportFormat;
import org.draroza.expresscluster.swing.ExportProgressPanel;
import org.draroza.expresscluster.swing.ZoomCluster;
import org.jfree.chart.ChartMouseEvent;
import toolbox.swing.ComboBox;
import toolbox.swing.Dialog;
import toolbox.swing.GlyphLabel;
import toolbox.swing.MainFrame;
import toolbox.swing.TextField;
import toolbox.swing.table.Table;

// Main window of ExpressCluster: event handlers for the window's controls and the program entry point.
public class ExpressCluster extends MainFrame implements PropertyChangeListener {

    private Analysis                analysis;

    private Dialog                  aboutDialog;

    private ZoomCluster             zoomCluster;

    private ExportProgressPanel     exportProgressPanel;

    private ClusterBean             currentCluster;

    private GlyphLabel              exportFormatChooser;



    private void comboBox_rangeActionPerformed ( ActionEvent evt ) {
        analysis.repaint();
    }



    private void comboBox_algorithmActionPerformed ( ActionEvent evt ) {
        // Index 2 is never left selected; it is replaced by KMEANS_PlusPlus, passing through
        // KMEANS first. Each setSelectedItem call can re-enter this handler, which acts only at
        // index 2.
        if (comboBox_algorithm.getSelectedIndex() == 2) {
            comboBox_algorithm.setSelectedItem( Algorithm.KMEANS );
            comboBox_algorithm.setSelectedItem( Algorithm.KMEANS_PlusPlus );
        }
    }



    private void jMenuItem2ActionPerformed ( ActionEvent evt ) {
        aboutDialog.pack();
        aboutDialog.setVisible( true );
    }



    private void comboButton2ActionPerformed ( ActionEvent evt ) {
        aboutDialog.setVisible( false );
    }



    private void button_generateActionPerformed ( ActionEvent evt ) {
        detailsTable.clearSelection();
    }



    private void buttonExportActionPerformed ( ActionEvent evt ) {
        setWorking( true );
    }

    private TextField           textField_rename;
    private JLabel              label_clusterName;



    private void label_clusterNameMouseClicked ( MouseEvent evt ) {
        // The editor opens only on a double-click and only when a cluster is shown. currentCluster
        // itself must be non-null here.
        if (currentCluster.getCluster() != null && evt.getClickCount() == 2) {
            label_clusterName.setVisible( false );
            textField_rename.setText( currentCluster.getName() );
            textField_rename.setVisible( true );
            textField_rename.grabFocus();
        }
    }



    private void textField_renameActionPerformed ( ActionEvent evt ) {
        // An empty name is ignored and the editor stays open until a non-empty name is entered or
        // focus leaves.
        if (!textField_rename.getText().isEmpty()) {
            currentCluster.setName( textField_rename.getText() );
            textField_rename.setVisible( false );
            label_clusterName.setVisible( true );
        }
    }



    private void textField_renameFocusLost ( FocusEvent evt ) {
        // Losing focus closes the editor without saving the typed text.
        textField_rename.setVisible( false );
        label_clusterName.setVisible( true );
    }

    private Table               detailsTable;

    private ComboBox            comboBox_algorithm;

    private void button_addActionPerformed ( ActionEvent evt ) {
        // The indices are read before clearing, because clearSelection would empty them.
        int[] indices = availableSamplesTable.getSelectedRows();
        availableSamplesTable.clearSelection();
        analysis.selectSamples( indices );

    }

    private JTable              availableSamplesTable;
    private JTable              selectedSamplesTable;

    private JPopupMenu          popupMenu_exportFormat;


    private void button_removeActionPerformed ( ActionEvent evt ) {
        int index = selectedSamplesTable.getSelectedRow();
        analysis.deselectSample( index );

        if (selectedSamplesTable.getRowCount() > 0) {
            // Keeps the selection at the same position, or on the last row if the removed row was
            // last. For example, removing row 4 of 5 leaves 4 rows, so row 3 is selected.
            int newIndex = Math.min( index, selectedSamplesTable.getRowCount() - 1 );
            // getSelectedRow gives -1 when nothing was selected, and then no row is reselected.
            if (newIndex >= 0)
                selectedSamplesTable.addRowSelectionInterval( newIndex, newIndex );
        }
    }



    private void label_clusterNameMouseEntered ( MouseEvent evt ) {
        // The name is underlined on hover as a cue that it can be clicked; the exit handler
        // restores plain text.
        label_clusterName.setText( "<html><u>" + currentCluster.getName() + "</u></html>" );
    }



    private void label_clusterNameMouseExited ( MouseEvent evt ) {
        label_clusterName.setText( currentCluster.getName() );
    }



    private void formComponentResized ( ComponentEvent evt ) {
        exportProgressPanel.revalidate();
    }



    private void zoomClusterChartMouseClicked ( ChartMouseEvent evt ) {
        zoomCluster.grabFocus();
    }



    private void comboButton3ActionPerformed ( ActionEvent evt ) {
        analysis.setSelectingTarget( false );
    }



    private void button_applyFilterActionPerformed ( ActionEvent evt ) {
        analysis.pre_filter();
    }



    private void jMenuItem6ActionPerformed ( ActionEvent evt ) {
        // The frame is hidden, not disposed.
        setVisible( false );
    }



    private void comboButton7ActionPerformed ( ActionEvent evt ) {
        analysis.nextSearchHit();
    }



    private void comboButton6ActionPerformed ( ActionEvent evt ) {
        analysis.previousSearchHit();
    }



    private void exportFormatChooserMouseEntered ( MouseEvent evt ) {
        exportFormatChooser.setForeground( Color.ORANGE );
    }



    private void exportFormatChooserMouseExited ( MouseEvent evt ) {
        // Returns to the gray used when the pointer is not over the chooser.
        exportFormatChooser.setForeground( new Color( 166, 166, 166 ) );
    }



    private void exportFormatChooserMousePressed ( MouseEvent evt ) {
        // right-align the popup with the chooser label
        int x = exportFormatChooser.getPreferredSize().width - popupMenu_exportFormat.getPreferredSize().width;
        // The popup opens just below the label. If the label is 60 wide and the popup 100, x is
        // -40, so the popup reaches left of the label.
        popupMenu_exportFormat.show( exportFormatChooser, x, exportFormatChooser.getPreferredSize().height );
    }



    private void radioButtonMenuItem_pngActionPerformed ( ActionEvent evt ) {
        analysis.setExportFormat( ExportFormat.PNG );
        // The label text shows the format now set for export.
        exportFormatChooser.setText( "(PNG)" );
    }



    private void radioButtonMenuItem_svgActionPerformed ( ActionEvent evt ) {
        analysis.setExportFormat( ExportFormat.SVG );
        exportFormatChooser.setText( "(SVG)" );
    }



    private void radioButtonMenuItem_epsActionPerformed ( ActionEvent evt ) {
        analysis.setExportFormat( ExportFormat.EPS );
        exportFormatChooser.setText( "(EPS)" );
    }



    private void jMenuItem1ActionPerformed ( ActionEvent evt ) {
        openHelp();
    }



    private void comboButton1ActionPerformed ( ActionEvent evt ) {
        openHelp();
    }



    private void jMenuItem3ActionPerformed ( ActionEvent evt ) {
        if (Desktop.isDesktopSupported()) {
            try {
                // show a URL in the Web browser
                URI url = new URI( "http://www.genepattern.org/" );
                Desktop.getDesktop().browse( url );
            } catch (Exception ex) {
                // Any failure, in building the URI or in browsing, ends in this dialog.
                JOptionPane.showMessageDialog( this, "Cannot launch browser.", "Error",
                        JOptionPane.ERROR_MESSAGE );
            }
        } else {
            JOptionPane.showMessageDialog( this, "Desktop support is not available, cannot launch browser.", "Error",
                    JOptionPane.ERROR_MESSAGE );
        }
    }



    private void comboButton8ActionPerformed ( ActionEvent evt ) {
        analysis.sort();
    }



    /**
     * @param args
     *            the command line arguments
     * @throws UnsupportedLookAndFeelException
     */
    public static void main ( String args[] ) throws UnsupportedLookAndFeelException {
        // A missing first argument gives null for the GCT file, and a missing second argument
        // gives null for the CLS file.
        final String GCT_FILE = args.length < 1 ? null : args[0];
        final String CLS_FILE = args.length < 2 ? null : args[1];
        RhizoLookAndFeel lookAndFeel = new RhizoLookAndFeel();
        // The look and feel is installed before any component is created, so every window uses it.
        UIManager.setLookAndFeel( lookAndFeel );
        // The window is built and shown on the event dispatch thread.
        EventQueue.invokeLater( new Runnable() {
            @Override
            public void run () {
                new ExpressCluster( GCT_FILE, CLS_FILE ).setVisible( true );
            }
        } );
    }

}
