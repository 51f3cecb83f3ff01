/*
 * Each test opens a fresh main window through TestData and reads its private analysis object by
 * field name. It changes table selections and clicks named buttons, then asserts on the analysis.
 * Applying the pre-filter is awaited with waitUntil on a condition, so results are read only once
 * that condition holds. The window is disposed on the event thread after every test.
 */
package org.draroza.expresscluster;

import static org.draroza.expresscluster.TestData.click;
import static org.draroza.expresscluster.TestData.field;
import static org.draroza.expresscluster.TestData.waitUntil;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Picking the samples and pre-filtering the probes in the main window. */
class AnalysisSamplesTest {

    private ExpressCluster window;
    private Analysis analysis;

    @BeforeEach
    void open() throws Exception {
        window = TestData.openWindow();
        analysis = field(window, "analysis");
    }

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(window::dispose);
    }

    /**
     * The table is looked up by its field name, and the selection runs through invokeAndWait so it
     * is complete before the next click reads it.
     */
    private void selectRows(String table, int first, int last) throws Exception {
        JTable jTable = field(window, table);
        SwingUtilities.invokeAndWait(() -> jTable.setRowSelectionInterval(first, last));
    }

    @Test
    void addingAndRemovingSamplesCountsThemAndGatesGenerate() throws Exception {
        selectRows("availableSamplesTable", 0, 2);
        click(window, "button_add");

        // The first three available rows are the samples A, B and C, and the sample count follows
        // the selected list.
        assertEquals(Arrays.asList("A", "B", "C"), analysis.getSelectedSamples());
        assertEquals(3, analysis.getParamNumSamples());
        // The pre-filter is on, so it must be applied before generating.
        assertFalse(analysis.getCanGenerate());
        click(window, "button_applyFilter");
        // Polls until the apply has finished and generation is allowed again.
        waitUntil(analysis::getCanGenerate);

        selectRows("selectedSamplesTable", 1, 1);
        click(window, "button_remove");

        // Removing selected row 1 takes out the middle sample, B, and returns it to the available
        // list.
        assertEquals(Arrays.asList("A", "C"), analysis.getSelectedSamples());
        assertEquals(Arrays.asList("B"), analysis.getAvailableSamples());
        assertEquals(2, analysis.getParamNumSamples());
        // Any change to the selected samples makes the filter stale again, so generation stays
        // blocked until another apply.
        assertFalse(analysis.getCanGenerate());
    }

    @Test
    void draggingASelectedSampleAfterApplyAsksForApplyAgainAndTheRowsFollowTheLabels() throws Exception {
        TestData.pickAllSamples(window);
        // The filtered rows before the drag, for comparison with the rows after the next apply.
        float[][] before = field(analysis, "filteredData");
        JTable selected = field(window, "selectedSamplesTable");
        // Drags A down below B, as the mouse does.
        SwingUtilities.invokeAndWait(() -> {
            int height = selected.getRowHeight();
            // Presses at x 5 in the middle of row 0, then drags to y = 2 * height, the first pixel
            // of row 2. With a row height of 16 that is y 8, then y 32, and the assertion below
            // shows that A lands between B and C.
            selected.dispatchEvent(new MouseEvent(selected, MouseEvent.MOUSE_PRESSED, 0, 0, 5, height / 2, 1, false, MouseEvent.BUTTON1));
            selected.dispatchEvent(new MouseEvent(selected, MouseEvent.MOUSE_DRAGGED, 0, 0, 5, 2 * height, 0, false));
        });

        assertEquals(Arrays.asList("B", "A", "C"), analysis.getSelectedSamples());
        assertFalse(analysis.getCanGenerate());
        click(window, "button_applyFilter");
        waitUntil(analysis::getCanGenerate);
        float[][] after = field(analysis, "filteredData");
        // The first two filtered rows have swapped, so the data rows moved with the sample labels
        // rather than staying in place.
        assertArrayEquals(before[1], after[0]);
        assertArrayEquals(before[0], after[1]);
    }

    @Test
    void preFilterKeepsExactlyTheProbesOverBothThresholds() throws Exception {
        selectRows("availableSamplesTable", 0, 2);
        click(window, "button_add");
        // P13 is flat (fold change about 1.1) and P14 is low (largest class mean 39).
        SwingUtilities.invokeAndWait(() -> {
            // Both thresholds are set in one event-thread task before the apply, so a single apply
            // uses both of them.
            analysis.setParamMinFC(2);
            analysis.setParamMinExp(100);
        });
        click(window, "button_applyFilter");
        // Waits until the filter no longer needs applying and no job is running.
        waitUntil(() -> !analysis.getNeedToApplyFilter() && !analysis.isInProgress());

        // Two of the 14 probes are dropped, which leaves 12.
        assertEquals(12, analysis.getParamNumProbes());
        List<Integer> kept = field(analysis, "originalIndices");
        // originalIndices lists the unfiltered row of each kept probe. 0 to 11 in order means that
        // the first twelve probes were kept and only the last two were dropped.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11), kept);
    }
}
