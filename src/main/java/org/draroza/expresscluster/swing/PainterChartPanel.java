package org.draroza.expresscluster.swing;

import java.awt.Graphics;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.draroza.expresscluster.ImageTransferable;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;

import toolbox.swing.FileChooser;
import toolbox.swing.painter.AbstractPainter;

/**
 * A {@link ChartPanel} whose background is painted by an {@link AbstractPainter} under the chart,
 * and whose chart can be saved as a PNG through a shared {@link FileChooser} or copied as an image.
 */
@SuppressWarnings("serial")
public class PainterChartPanel extends ChartPanel {

    private static final FileNameExtensionFilter PNG_FILTER = new FileNameExtensionFilter("Portable Network Graphics (*.png)", "png");

    private AbstractPainter painter;
    private FileChooser fileChooser;
    private boolean paintingChart;
    private final PropertyChangeListener painterListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            repaint();
        }
    };

    public PainterChartPanel(JFreeChart chart, boolean useBuffer) {
        super(chart, useBuffer);
    }

    /**
     * Assign an AbstractPainter to paint the background under the chart.
     * @param p 
     */
    public void setPainter(AbstractPainter p) {
        AbstractPainter old = painter;
        // Detaches from the old painter so it no longer triggers repaints here.
        if (painter != null)
            painter.removePropertyChangeListener(painterListener);
        painter = p;
        if (painter != null)
            painter.addPropertyChangeListener(painterListener);
        firePropertyChange("painter", old, painter);
    }

    public void setFileChooser(FileChooser value) {
        FileChooser old = fileChooser;
        fileChooser = value;
        firePropertyChange("fileChooser", old, fileChooser);
    }

    /**
     * Asks the file chooser for a PNG file, proposing the given name, and saves the chart there at
     * the size of this panel. Nothing is written when the dialog is cancelled.
     * @param name the proposed file name.
     */
    public void doSaveAs(String name) throws IOException {
        // The chooser is shared, so every setting is reapplied on each call. The filter is set
        // before the selection, so the proposed name is not renamed by the filter change.
        fileChooser.resetChoosableFileFilters();
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileFilter(PNG_FILTER);
        fileChooser.setDialogTitle("Save plot as...");
        fileChooser.setSelectedFile(new File(name));
        if (fileChooser.showSaveDialog(getRootPane()) == JFileChooser.APPROVE_OPTION)
            ChartUtilities.saveChartAsPNG(fileChooser.getSelectedFile(), getChart(), getWidth(), getHeight());
    }

    /**
     * Puts the chart on the clipboard as an image of the panel size. JFreeChart's own copy clones
     * the chart first, which fails on a chart whose tool tip generator cannot be cloned.
     */
    @Override
    public void doCopy() {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                new ImageTransferable(getChart().createBufferedImage(getWidth(), getHeight())), null);
    }

    /**
     * While the chart is drawn over the painter, the panel reports itself not opaque so that the
     * look and feel does not fill the background again.
     */
    @Override
    public boolean isOpaque() {
        return !paintingChart && super.isOpaque();
    }

    /**
     * Paints the background, then the painter if one is attached, then the chart.
     * @param g 
     */
    @Override
    public void paintComponent(Graphics g) {
        // The painter is skipped at zero size.
        if (painter == null || getWidth() <= 0 || getHeight() <= 0) {
            super.paintComponent(g);
            return;
        }
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        painter.paint(this, g);
        paintingChart = true;
        try {
            super.paintComponent(g);
        } finally {
            paintingChart = false;
        }
    }
}
