/*
 * Each test opens a fresh main window, moves every sample into the analysis, and then drives
 * clustering through the window's named fields and the analysis object. The data has twelve
 * probes, P01_A to P12_C, in three groups of four, plus two probes whose IDs begin with P13 and
 * P14, for 14 in all. Most tests generate K-Means++ clusters and check that each group lands in a
 * cluster of its own. UI changes run on the event thread through invokeAndWait, and each run is
 * awaited with waitUntil before its results are read.
 */
package org.draroza.expresscluster;

import static org.draroza.expresscluster.TestData.click;
import static org.draroza.expresscluster.TestData.field;
import static org.draroza.expresscluster.TestData.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.draroza.expresscluster.enums.Algorithm;
import org.draroza.expresscluster.enums.ClusterSortKey;
import org.draroza.expresscluster.enums.DistanceMetric;
import org.draroza.expresscluster.swing.ToggleTabPanel;
import org.draroza.expresscluster.swing.ZoomCluster;
import org.jfree.data.xy.XYSeries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import toolbox.swing.SearchField;

/** Generating, inspecting, splitting, merging, sorting and searching clusters in the main window. */
class ClusterJobsTest {

    private ExpressCluster window;
    private Analysis analysis;

    @BeforeEach
    void open() throws Exception {
        window = TestData.openWindow();
        analysis = field(window, "analysis");
        // Every test here starts with all samples selected, so clustering uses the full data.
        TestData.pickAllSamples(window);
    }

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(window::dispose);
    }

    /** Picks the combo's third entry, which it turns into K-Means++, and asks for k clusters. */
    private void chooseKMeansPlusPlus(int k) throws Exception {
        JComboBox<?> algorithm = field(window, "comboBox_algorithm");
        SwingUtilities.invokeAndWait(() -> {
            algorithm.setSelectedIndex(2);
            analysis.setParamNumClusters(k);
        });
        // Confirms that the combo change reached the analysis before any run starts, so a mismatch
        // fails here and not inside a run.
        assertEquals(Algorithm.KMEANS_PlusPlus, analysis.getParamAlgorithm());
    }

    private void generate(int k) throws Exception {
        chooseKMeansPlusPlus(k);
        click(window, "button_generate");
        // Both flags are required: results must exist and no job may still be running.
        waitUntil(() -> analysis.getHasResults() && !analysis.isInProgress());
    }

    /**
     * Searches every cluster's probesets linearly. When no cluster holds the ID it returns null,
     * which makes the assertSame calls below fail.
     */
    private Cluster clusterOf(String probeID) {
        for (Cluster cluster : analysis.getClusters())
            for (Probeset probeset : cluster.getProbesets())
                if (probeset.getProbeID().equals(probeID))
                    return cluster;
        return null;
    }

    /**
     * A sorted set of IDs collapses repeats, so a size of 14 shows that no probe was lost.
     */
    private TreeSet<String> allProbes() {
        TreeSet<String> ids = new TreeSet<String>();
        for (Cluster cluster : analysis.getClusters())
            for (Probeset probeset : cluster.getProbesets())
                ids.add(probeset.getProbeID());
        return ids;
    }

    /** Each group of four probes shares one cluster, and the three groups use three clusters. */
    private void assertGroupsSeparated() {
        List<Cluster> groups = new ArrayList<Cluster>();
        for (String group : new String[] {"A", "B", "C"}) {
            // The group's index in "ABC" times four, plus one, gives its first probe: A starts at
            // 1, B at 5, C at 9. For "B" that is 1 * 4 + 1 = 5, covering P05_B to P08_B.
            int first = "ABC".indexOf(group) * 4 + 1;
            // %02d pads the number to two digits, which gives P01_A and not P1_A.
            Cluster cluster = clusterOf(String.format("P%02d_%s", first, group));
            for (int i = first; i < first + 4; i++)
                assertSame(cluster, clusterOf(String.format("P%02d_%s", i, group)));
            // A cluster already claimed by an earlier group would mean that two groups share a
            // cluster.
            assertFalse(groups.contains(cluster));
            groups.add(cluster);
        }
    }

    @Test
    void generateSeparatesTheGroupsAndFillsTheConvergencePlot() throws Exception {
        // Only this test changes the metric, to Minkowski; the others keep whatever metric the
        // window starts with.
        SwingUtilities.invokeAndWait(() -> analysis.setParamDistMetric(DistanceMetric.MINKOWSKI));
        generate(3);

        assertEquals(3, analysis.getNumActualClusters());
        assertEquals(14, allProbes().size());
        assertGroupsSeparated();
        // Reads seriesB of the convergence plot by field name; the run must have added at least
        // one point to it.
        XYSeries probesChanging = field(field(window, "convergencePlot"), "seriesB");
        assertTrue(probesChanging.getItemCount() > 0);
    }

    @Test
    void probeListFixesItsClustersAndReportsUnknownIDs(@TempDir File folder) throws Exception {
        File list = new File(folder, "probes.txt");
        // One probe ID per line. NOPE matches no probe and is meant to raise the message checked
        // below.
        Files.write(list.toPath(), "P01_A\nNOPE\nP05_B\n".getBytes());
        click(window, "jCheckBox7");
        SwingUtilities.invokeAndWait(() -> analysis.setParamCentroidsFile(list));
        chooseKMeansPlusPlus(3);
        click(window, "button_generate");
        // closeMessageDialog yields the dialog's text, which must mention the unknown ID. The wait
        // below shows that the run still goes on to produce results.
        assertTrue(TestData.closeMessageDialog().contains("could not be found"));
        waitUntil(() -> analysis.getHasResults() && !analysis.isInProgress());

        assertEquals(3, analysis.getNumActualClusters());
        assertGroupsSeparated();
        // A cluster seeded from a listed probe takes that probe's ID as its name, so the cluster
        // holding P04_A is named P01_A.
        assertEquals("P01_A", clusterOf("P04_A").getName());
        assertEquals("P05_B", clusterOf("P08_B").getName());

        // A list naming more probes than clusters ends the run in a message, not in silence.
        Files.write(list.toPath(), "P01_A\nP05_B\nP09_C\nP02_A\n".getBytes());
        click(window, "button_generate");
        assertTrue(TestData.closeMessageDialog().contains("ArrayIndexOutOfBoundsException"));
        // Only the progress flag is awaited, because a run that ends in an error need not leave
        // new results.
        waitUntil(() -> !analysis.isInProgress());
    }

    @Test
    void inspectingShowsTheClusterAndRenamesIt() throws Exception {
        generate(3);
        // The same index 1 is read from the list and selected, so the current ClusterBean should
        // wrap that cluster.
        Cluster cluster = analysis.getClusters().get(1);
        SwingUtilities.invokeAndWait(() -> analysis.setSelectedIndex(1));

        ClusterBean current = analysis.getCurrentCluster();
        ZoomCluster zoom = field(window, "zoomCluster");
        JTable details = field(window, "detailsTable");
        assertSame(cluster, current.getCluster());
        // The zoom view must hold the same ClusterBean instance, not a copy of it.
        assertSame(current, zoom.getCluster());
        // One details row per probe in the cluster.
        assertEquals(cluster.getNumProbes(), details.getRowCount());
        click(window, "toggleButton4");
        // After toggleButton4 is clicked, the zoom view no longer shows transformed values.
        assertFalse(zoom.getShowTransformedValues());

        JLabel label = field(window, "label_clusterName");
        JTextField editor = field(window, "textField_rename");
        // Hands a click event at (1, 1) with a click count of 2 straight to each mouse listener of
        // the name label, without going through the event queue.
        Runnable doubleClick = () -> {
            for (MouseListener l : label.getMouseListeners())
                l.mouseClicked(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
        };
        SwingUtilities.invokeAndWait(doubleClick);
        assertTrue(editor.isVisible());
        SwingUtilities.invokeAndWait(() -> { editor.setText(""); editor.postActionEvent(); });
        // An empty name is refused, and the editor stays open.
        assertTrue(editor.isVisible());
        SwingUtilities.invokeAndWait(() -> { editor.setText("Alpha"); editor.postActionEvent(); });
        // Enter with a non-empty name renames the cluster and closes the editor.
        assertEquals("Alpha", cluster.getName());
        assertFalse(editor.isVisible());

        // Leaving the field drops what was typed.
        SwingUtilities.invokeAndWait(doubleClick);
        SwingUtilities.invokeAndWait(() -> {
            editor.setText("Zzz");
            // Focus loss is delivered straight to the field's focus listeners, with no real change
            // of focus.
            for (FocusListener l : editor.getFocusListeners())
                l.focusLost(new FocusEvent(editor, FocusEvent.FOCUS_LOST));
        });
        assertEquals("Alpha", cluster.getName());
        assertFalse(editor.isVisible());
    }

    @Test
    void splitAndMergeChangeTheCountAndKeepEveryProbe() throws Exception {
        generate(2);
        // With 14 probes in two clusters, the cluster with more than seven probes is taken as the
        // one holding two groups; when the first cluster has seven or fewer, the second is used.
        Cluster mixed = analysis.getClusters().get(0).getNumProbes() > 7 ? analysis.getClusters().get(0)
            : analysis.getClusters().get(1);
        SwingUtilities.invokeAndWait(() -> {
            analysis.setSelectedValue(mixed, false);
            // The split runs in the same task as the selection, so it acts on the cluster just
            // selected.
            analysis.splitCurrentCluster();
        });

        // The split takes the count from 2 to 3 and separates the two groups it held.
        assertEquals(3, analysis.getClusters().size());
        assertEquals(14, allProbes().size());
        assertGroupsSeparated();
        // Each half owns its probes, so they correlate with the half's centroid, not the mixed one.
        for (Cluster cluster : analysis.getClusters())
            for (Probeset probeset : cluster.getProbesets())
                if (!probeset.getProbeID().startsWith("P13") && !probeset.getProbeID().startsWith("P14"))
                    assertTrue(probeset.getCorrelation() > 0.9f, probeset.getProbeID());

        // "Merge this cluster with..." shows the merge bar, and its Cancel hides it again.
        JComponent mergeBar = field(window, "panel_mergeControls");
        SwingUtilities.invokeAndWait(() -> analysis.setSelectingTarget(true));
        assertTrue(mergeBar.isVisible());
        click(window, "comboButton3");
        assertFalse(mergeBar.isVisible());

        // After the split there is one cluster per group: A's is the source, B's the target and
        // C's the other.
        Cluster source = clusterOf("P01_A"), target = clusterOf("P05_B"), other = clusterOf("P09_C");
        // A proximity sort caches the correlations between the clusters; the merge moves the
        // source's centroid, so both directions are taken afresh.
        other.getCorrelationTo(source);
        source.getCorrelationTo(other);
        SwingUtilities.invokeAndWait(() -> {
            analysis.setSelectedValue(source, false);
            analysis.setSelectingTarget(true);
            // getSourceCluster is read inside the task, after the selection and
            // setSelectingTarget, so it returns A's cluster.
            analysis.mergeClusters(analysis.getSourceCluster(), target);
        });
        assertEquals(2, analysis.getClusters().size());
        assertEquals(14, allProbes().size());
        // The target's probes join the source: P08_B, from group B, now sits in the source
        // cluster.
        assertSame(source, clusterOf("P08_B"));
        // The merge also ends target selection.
        assertFalse(analysis.getSelectingTarget());
        // The expected value is the negated CORRELATION metric between the centroids after the
        // merge. Both directions must match it within 1e-6.
        float fresh = -DistanceMetric.CORRELATION.compute(other.getCentroid(), source.getCentroid());
        assertEquals(fresh, other.getCorrelationTo(source), 1e-6f);
        assertEquals(fresh, source.getCorrelationTo(other), 1e-6f);
    }

    @Test
    void sortKeysOrderTheClustersAndResortFollowsTheCurrentCluster() throws Exception {
        generate(3);
        JComboBox<?> sortOrder = field(window, "comboBox_sortOrder");
        AbstractButton resort = field(window, "comboButton8");
        // The same list object is read after each sort, and the checks below expect it to show the
        // new order.
        List<Cluster> clusters = analysis.getClusters();

        // The combo index is the enum ordinal, so SIZE.ordinal() selects the SIZE key.
        SwingUtilities.invokeAndWait(() -> sortOrder.setSelectedIndex(ClusterSortKey.SIZE.ordinal()));
        assertEquals(ClusterSortKey.SIZE, analysis.getClusterSortOrder());
        // Size order is ascending: no cluster has more probes than the one after it.
        for (int i = 1; i < clusters.size(); i++)
            assertTrue(clusters.get(i - 1).getNumProbes() <= clusters.get(i).getNumProbes());

        Cluster last = clusters.get(2);
        SwingUtilities.invokeAndWait(() -> {
            analysis.setSelectedValue(last, false);
            sortOrder.setSelectedIndex(ClusterSortKey.PROXIMITY_TO.ordinal());
        });
        // With last as the current cluster, the proximity sort moves it to the front and shows the
        // resort button.
        assertSame(last, clusters.get(0));
        assertTrue(resort.isVisible());
        Cluster other = clusters.get(2);
        SwingUtilities.invokeAndWait(() -> analysis.setSelectedValue(other, false));
        click(window, "comboButton8");
        // After another cluster is made current, the resort button puts that cluster first
        // instead.
        assertSame(other, clusters.get(0));

        // A new run sets the order back to variance, and the resort button goes away with it.
        SwingUtilities.invokeAndWait(() -> analysis.setClusterSortOrder(ClusterSortKey.VARIANCE));
        // Once the order is variance, the resort button is hidden again.
        assertFalse(resort.isVisible());
    }

    @Test
    void searchFindsAProbeAndWalksItsHits() throws Exception {
        generate(3);
        SearchField search = field(window, "searchField");
        // comboButton7 steps to the next hit and comboButton6 steps back, as the assertions below
        // show.
        AbstractButton next = field(window, "comboButton7");
        ClusterBean current = analysis.getCurrentCluster();

        // With no cluster shown (a ctrl-click deselects it), the search still finds the probe.
        SwingUtilities.invokeAndWait(() -> {
            analysis.clearSelection();
            search.setText("P01_A");
            search.doSearch();
        });
        // current is the ClusterBean read before the search. It now wraps P01_A's cluster and
        // highlights P01_A first.
        assertSame(clusterOf("P01_A"), current.getCluster());
        assertEquals("P01_A", current.getHighlights().get(0).getProbeID());
        assertTrue(next.isEnabled());

        // A second term, here an annotation, shows its own cluster first and adds it to the hits
        // being walked.
        SwingUtilities.invokeAndWait(() -> analysis.searchFor("gene C1"));
        Cluster first = current.getCluster();
        assertSame(clusterOf("P09_C"), first);
        // Next runs from the newest term's cluster to P01_A's, then wraps back to the first.
        click(window, "comboButton7");
        Cluster second = current.getCluster();
        assertSame(clusterOf("P01_A"), second);
        click(window, "comboButton7");
        assertSame(first, current.getCluster());
        // comboButton6 steps back from the first hit to P01_A's cluster.
        click(window, "comboButton6");
        assertSame(second, current.getCluster());
        // After a step back too, a new term shows its own cluster first.
        SwingUtilities.invokeAndWait(() -> analysis.searchFor("P05_B"));
        // The new term's cluster is shown at once, whatever hit was current before.
        assertSame(clusterOf("P05_B"), current.getCluster());

        // Emptying the field clears the hits, here again with no cluster shown.
        SwingUtilities.invokeAndWait(() -> {
            analysis.clearSelection();
            search.setText("");
        });
        // With the hits cleared, the next button is disabled.
        assertFalse(next.isEnabled());

        // On the shown INSPECT tab, a down key after Escape opens the matches again and keeps the
        // typed text.
        JTextField text = field(search, "textField");
        ToggleTabPanel tabs = field(window, "toggleTabPanel");
        SwingUtilities.invokeAndWait(() -> {
            window.setVisible(true);
            tabs.setSelectedIndex(1);
            text.setText("Cl");
            for (int key : new int[] {KeyEvent.VK_ESCAPE, KeyEvent.VK_DOWN})
                for (KeyListener listener : text.getKeyListeners())
                    listener.keyPressed(new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
        });
        // The text typed before the keys must survive both of them.
        assertEquals("Cl", search.getText());
    }

    @Test
    void aClusterWithoutAnalysisStillNotifiesItsCharts() throws Exception {
        // A one-element array, so the lambda run on the event thread can count events into it.
        int[] events = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            // The ClusterBean is made with no analysis, and its mouse-over dataset must still
            // deliver change events.
            ClusterDataset dataset = new ClusterBean().getDatasetMouseOver();
            dataset.addChangeListener(e -> events[0]++);
            dataset.fireDatasetChanged();
        });
        // Exactly one event arrives for the single fireDatasetChanged.
        assertEquals(1, events[0]);
    }
}
