/*
 * Each test starts from generate, which builds the window from the test GCT and CLS, picks all
 * three classes, generates the clusters and then points the output at a fresh temporary folder
 * under the name "run". Buttons are pressed on the event thread, file dialogs are answered by
 * answerFileDialog, and the files written or the clipboard image are then read back and compared
 * with the analysis's clusters and the shown components. close disposes the heatmap frame and the
 * main window after each test.
 */
package org.draroza.expresscluster;

import static org.draroza.expresscluster.TestData.click;
import static org.draroza.expresscluster.TestData.field;
import static org.draroza.expresscluster.TestData.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;

import org.draroza.expresscluster.swing.ConvergencePlot;
import org.draroza.expresscluster.swing.HeatmapFrame;
import org.draroza.expresscluster.swing.ToggleTabPanel;
import org.draroza.expresscluster.swing.ZoomCluster;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Writing the generated clusters out of the main window: the export, the heatmap window's save
 * and copy, and the zoom view's save and copy.
 */
class ClusterOutputTest {

    /**
     * Rebuilt before every test; analysis is the window's own private Analysis, read reflectively,
     * so the tests query the same state the window shows.
     */
    private ExpressCluster window;
    private Analysis analysis;

    /**
     * JUnit gives each test a new empty directory, which is why the exact file counts asserted
     * below hold.
     */
    @TempDir
    File folder;

    /**
     * The window is shown before the samples are picked, and the output settings are changed only
     * once generation has finished.
     */
    @BeforeEach
    void generate() throws Exception {
        window = TestData.openWindow();
        analysis = field(window, "analysis");
        SwingUtilities.invokeAndWait(() -> window.setVisible(true));
        TestData.pickAllSamples(window);
        click(window, "button_generate");
        // Needing both results and no work in progress keeps a still-running worker from seeing
        // the output settings change below.
        waitUntil(() -> analysis.getHasResults() && !analysis.isInProgress());
        // The name "run" becomes the "run - " prefix of the exported files; the path gets a
        // trailing separator, the form the output-folder dialog also stores.
        SwingUtilities.invokeAndWait(() -> {
            analysis.setOutputPath(folder.getPath() + File.separator);
            analysis.setName("run");
        });
    }

    /**
     * The heatmap frame is disposed along with the main window, since the heatmap test shows it as
     * its own window.
     */
    @AfterEach
    void close() throws Exception {
        HeatmapFrame heatmap = field(window, "heatmapFrame");
        SwingUtilities.invokeAndWait(() -> {
            heatmap.dispose();
            window.dispose();
        });
    }

    /**
     * Selects the second tab, which the heatmap toggle and the zoom view are used from.
     */
    private void inspect() throws Exception {
        ToggleTabPanel tabs = field(window, "toggleTabPanel");
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1));
    }

    /**
     * Presses EXPORT... and keeps the event thread busy until the export's worker is done, as a
     * shown window's repainting does, then rethrows what the worker threw.
     */
    private void export() throws Exception {
        AbstractButton button = field(window, "buttonExport");
        // A one-element array lets the event-thread lambda hand the worker back to the test
        // thread.
        SwingWorker<?, ?>[] worker = new SwingWorker<?, ?>[1];
        SwingUtilities.invokeAndWait(() -> {
            button.doClick();
            try {
                worker[0] = field(analysis, "workerThread");
                // Polls for at most 400 × 50 ms = 20 s while holding the event thread.
                for (int i = 0; i < 400 && !worker[0].isDone(); i++)
                    Thread.sleep(50);
            } catch (Exception ex) {
                // Runnable cannot throw checked exceptions, so those from field and sleep are
                // wrapped.
                throw new IllegalStateException(ex);
            }
        });
        // get rethrows any exception of the worker wrapped in an ExecutionException, and fails
        // with a TimeoutException if it is still running after 20 s.
        worker[0].get(20, TimeUnit.SECONDS);
    }

    /**
     * Presses a button that opens a file dialog, and answers the dialog as a user does: opens the
     * folder, picks the file type whose description starts with the given text (if any), and
     * presses the approve button, keeping the name the dialog shows.
     */
    private static void answerFileDialog(AbstractButton button, File dir, String type) throws Exception {
        // invokeLater rather than invokeAndWait, because the click opens a modal dialog and would
        // not return until the dialog closed, leaving the test thread stuck.
        SwingUtilities.invokeLater(button::doClick);
        JFileChooser[] chooser = new JFileChooser[1];
        // Polls every window each time; only a showing JDialog is searched for a chooser.
        waitUntil(() -> {
            for (Window shown : Window.getWindows())
                if (shown instanceof JDialog && shown.isShowing())
                    chooser[0] = find(JFileChooser.class, (Container) shown, null);
            return chooser[0] != null;
        });
        // With a null type the chooser keeps whatever filter the program set.
        SwingUtilities.invokeAndWait(() -> {
            chooser[0].setCurrentDirectory(dir);
            for (FileFilter filter : chooser[0].getChoosableFileFilters())
                if (type != null && filter.getDescription().startsWith(type))
                    chooser[0].setFileFilter(filter);
            // The approve button is found by the text the chooser's UI reports, so the lookup does
            // not depend on whether it reads Save or Open.
            find(JButton.class, chooser[0], chooser[0].getUI().getApproveButtonText(chooser[0])).doClick();
        });
        // Waiting for the chooser to hide, with waitUntil's event-thread round trip, lets the code
        // that follows the dialog run before the test goes on.
        waitUntil(() -> !chooser[0].isShowing());
    }

    /**
     * Depth-first search in component order, returning the first match or null; a null text
     * matches any component, and a non-null text is only checked on button types, since the child
     * is cast to AbstractButton.
     */
    private static <T extends Component> T find(Class<T> type, Container container, String text) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
                return type.cast(child);
            T found = child instanceof Container ? find(type, (Container) child, text) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Keeps the cluster's own probe order, which the exported rows and the unsorted heatmap table
     * are expected to match.
     */
    private static List<String> probeIDs(Cluster cluster) {
        List<String> ids = new ArrayList<String>();
        for (Probeset probe : cluster.getProbesets())
            ids.add(probe.getProbeID());
        return ids;
    }

    /**
     * The cast expects the copied image to be a BufferedImage; if the clipboard holds no image,
     * getData throws.
     */
    private static BufferedImage clipboardImage() throws Exception {
        return (BufferedImage) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
    }

    @Test
    void exportWritesTheSummaryAndTheShownClustersDatasetAndPlot() throws Exception {
        // The first selected cluster is the one the default export writes.
        Cluster shown = analysis.getSelectedClusters().get(0);
        export();

        String prefix = "run - " + shown.getName();
        assertTrue(new File(folder, "run - Summary.txt").isFile());
        assertTrue(ImageIO.read(new File(folder, prefix + ".png")).getWidth() > 500);
        // One row per probe of the cluster, with one column per class.
        List<String> gct = Files.readAllLines(new File(folder, prefix + ".gct").toPath());
        // The second GCT line gives the dimensions: probe count, a tab, then 3 columns.
        assertEquals(shown.getNumProbes() + "\t3", gct.get(1));
        assertEquals("Probe ID\tGene Symbol\tA\tB\tC", gct.get(2));
        List<String> rows = new ArrayList<String>();
        // Data rows begin at the fourth line; the first tab-separated field is the probe ID.
        for (String line : gct.subList(3, gct.size()))
            rows.add(line.split("\t")[0]);
        assertEquals(probeIDs(shown), rows);
        // Exactly three files: the summary, the PNG and the GCT, and nothing more.
        assertEquals(3, folder.list().length);
    }

    @Test
    void epsExportWritesEncapsulatedPostScript() throws Exception {
        Cluster shown = analysis.getSelectedClusters().get(0);
        // Switches the plot format to EPS before exporting.
        click(window, "radioButtonMenuItem_eps");
        export();

        // ISO-8859-1 maps every byte to a character, so a file that is not valid UTF-8 still reads
        // without error.
        List<String> eps = Files.readAllLines(new File(folder, "run - " + shown.getName() + ".eps").toPath(),
            StandardCharsets.ISO_8859_1);
        assertTrue(eps.get(0).contains("EPSF"), eps.get(0));
        assertTrue(eps.stream().anyMatch(line -> line.startsWith("%%BoundingBox:")));
    }

    @Test
    void zippedExportOfAllClustersHoldsEveryFileOfTheChosenKinds() throws Exception {
        // Going by the assertions below, these clicks give one zip holding the summary, a cluster
        // matrix PDF, and a TXT, GCT and SVG for every cluster.
        click(window, "jRadioButton2");
        click(window, "check2");
        click(window, "check4");
        click(window, "jCheckBox6");
        click(window, "radioButtonMenuItem_svg");
        export();

        assertEquals(Arrays.asList("run.zip"), Arrays.asList(folder.list()));
        Map<String, String> entries = new HashMap<String, String>();
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(new File(folder, "run.zip").toPath()))) {
            // Each entry is read in full as it is reached and kept by name; ISO-8859-1 keeps
            // binary PDF bytes one character per byte.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; )
                entries.put(entry.getName(), new String(zip.readAllBytes(), StandardCharsets.ISO_8859_1));
        }
        assertTrue(entries.get("run - Summary.txt").contains("Samples Included:   3 / 3"));
        assertTrue(entries.get("run - Cluster Matrix.pdf").startsWith("%PDF"));
        for (Cluster cluster : analysis.getClusters()) {
            String prefix = "run - " + cluster.getName();
            // The TXT is just the probe IDs, one per CRLF-ended line.
            assertEquals(probeIDs(cluster), Arrays.asList(entries.get(prefix + ".txt").split("\r\n")));
            // Each GCT begins with the version line and the dimensions line, also CRLF-ended.
            assertTrue(entries.get(prefix + ".gct").startsWith("#1.2\r\n" + cluster.getNumProbes() + "\t3\r\n"));
            assertTrue(entries.get(prefix + ".svg").contains("<svg"));
        }
        // Two shared files plus three per cluster, so with three clusters the zip must hold
        // exactly 11 entries.
        assertEquals(2 + 3 * analysis.getClusters().size(), entries.size());
    }

    @Test
    void heatmapShowsTheShownClusterAndSavesItAsAPdfInTheChosenFolder() throws Exception {
        // The output folder is chosen with the same file dialog the heatmap saves through.
        answerFileDialog(field(window, "button_outputFolder"), folder, null);
        // Choosing the folder stores its path with a trailing separator.
        assertEquals(folder.getPath() + File.separator, analysis.getOutputPath());

        inspect();
        // This toggle shows the heatmap frame for the current cluster.
        click(window, "toggleButton1");
        HeatmapFrame heatmap = field(window, "heatmapFrame");
        JTable table = heatmap.getHeatmapTable();
        waitUntil(heatmap::isShowing);
        Cluster shown = analysis.getCurrentCluster().getCluster();
        List<String> columns = new ArrayList<String>(), rows = new ArrayList<String>();
        for (int col = 0; col < table.getColumnCount(); col++)
            columns.add(table.getColumnName(col));
        // Column 3 is Probe ID, after the three class columns.
        for (int row = 0; row < table.getRowCount(); row++)
            rows.add((String) table.getValueAt(row, 3));
        assertEquals(Arrays.asList("A", "B", "C", "Probe ID", "Description", "Correlation"), columns);
        assertEquals(probeIDs(shown), rows);
        // Sorting on the probe ID header, twice for descending, as two clicks do.
        SwingUtilities.invokeAndWait(() -> {
            // The first toggle sorts ascending, the second switches to descending.
            table.getRowSorter().toggleSortOrder(3);
            table.getRowSorter().toggleSortOrder(3);
        });
        rows.sort(Collections.reverseOrder());
        for (int row = 0; row < table.getRowCount(); row++)
            assertEquals(rows.get(row), table.getValueAt(row, 3));

        // The PDF filter is picked by its description; the file is named after the cluster alone,
        // without the "run - " prefix.
        answerFileDialog(field(heatmap, "comboButton4"), folder, "Adobe PDF");
        String pdf = new String(Files.readAllBytes(new File(folder, shown.getName() + " - heatmap.pdf").toPath()),
            StandardCharsets.ISO_8859_1);
        // Every graphics state the drawing saves is restored, and every object referred to exists.
        assertEquals(Pattern.compile("(?m)^q$").matcher(pdf).results().count(),
            Pattern.compile("(?m)^Q$").matcher(pdf).results().count());
        // Every "n 0 R" reference must have an "n 0 obj" at the start of a line.
        Matcher refs = Pattern.compile("(\\d+) 0 R").matcher(pdf);
        while (refs.find())
            assertTrue(pdf.contains("\n" + refs.group(1) + " 0 obj"), refs.group());

        AbstractButton copy = field(heatmap, "comboButton5");
        SwingUtilities.invokeAndWait(copy::doClick);
        // The copied image is as tall as every row plus the header, so the whole table is copied,
        // not only the part scrolled into view.
        assertEquals(table.getRowCount() * table.getRowHeight() + table.getTableHeader().getHeight(),
            clipboardImage().getHeight());
    }

    @Test
    void convergencePlotsMenuItemSavesThePlot() throws Exception {
        // The menu item is a field of the plot, and the saved file takes the "run - " prefix.
        ConvergencePlot plot = field(window, "convergencePlot");
        answerFileDialog(field(plot, "menuItem_save"), folder, null);
        // The saved PNG is as wide as the plot component.
        assertEquals(plot.getWidth(), ImageIO.read(new File(folder, "run - convergence plot.png")).getWidth());
    }

    @Test
    void zoomViewCopiesAndSavesTheShownClustersPlot() throws Exception {
        inspect();
        ZoomCluster zoom = field(window, "zoomCluster");
        // The zoom view has no size until the selected tab has been laid out.
        waitUntil(() -> zoom.getWidth() > 0);

        // Copy puts an image of the zoom view, at the component's exact size, on the clipboard.
        click(window, "comboButton5");
        BufferedImage copied = clipboardImage();
        assertEquals(zoom.getWidth(), copied.getWidth());
        assertEquals(zoom.getHeight(), copied.getHeight());

        answerFileDialog(field(window, "comboButton4"), folder, null);
        // The saved file is named after the current cluster alone, with no "run - " prefix.
        String name = analysis.getCurrentCluster().getName() + ".png";
        assertEquals(zoom.getWidth(), ImageIO.read(new File(folder, name)).getWidth());
    }
}
