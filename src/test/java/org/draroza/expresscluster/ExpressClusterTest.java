/*
 * Checks that the main window, built with a GCT and a CLS path as TestData.openWindow does, first
 * loads the GCT and then groups its samples by the CLS, so both the analysis and the
 * available-samples table list only the three classes.
 */
package org.draroza.expresscluster;

import static org.draroza.expresscluster.TestData.field;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ExpressClusterTest {

    @Test
    void windowOpensTheGctAndThenAppliesTheClsGivenAsArguments() throws Exception {
        ExpressCluster window = TestData.openWindow();
        Analysis analysis = field(window, "analysis");
        JTable available = field(window, "availableSamplesTable");

        // The CLS classes have replaced the GCT's six samples.
        assertEquals(Arrays.asList("A", "B", "C"), analysis.getAvailableSamples());
        assertEquals(3, available.getRowCount());
        assertEquals("A", available.getValueAt(0, 0));
        // Disposing on the event thread closes the window before the next test builds another.
        SwingUtilities.invokeAndWait(window::dispose);
    }
}
