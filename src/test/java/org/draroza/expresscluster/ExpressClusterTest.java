package org.draroza.expresscluster;

import static org.draroza.expresscluster.TestData.field;
import static org.draroza.expresscluster.TestData.file;
import static org.draroza.expresscluster.TestData.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.draroza.customlookandfeel.RhizoLookAndFeel;
import org.junit.jupiter.api.Test;

class ExpressClusterTest {

    @Test
    void windowOpensTheGctAndThenAppliesTheClsGivenAsArguments() throws Exception {
        UIManager.setLookAndFeel(new RhizoLookAndFeel());
        String gct = file("test.gct").getPath(), cls = file("test.cls").getPath();
        ExpressCluster[] window = new ExpressCluster[1];
        SwingUtilities.invokeAndWait(() -> window[0] = new ExpressCluster(gct, cls));
        Analysis analysis = field(window[0], "analysis");
        JTable available = field(window[0], "availableSamplesTable");

        // The CLS classes replace the GCT's six samples once the read has finished.
        waitUntil(() -> analysis.getAvailableSamples().equals(Arrays.asList("A", "B", "C")));
        assertEquals(3, available.getRowCount());
        assertEquals("A", available.getValueAt(0, 0));
        SwingUtilities.invokeAndWait(window[0]::dispose);
    }
}
