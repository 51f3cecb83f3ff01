/*
 * Checks GenePatternDataset on its own: reading the test GCT in the background, a malformed GCT
 * that leaves the dataset empty, and how CLS files regroup the samples into populations. read() is
 * the shared start, opening test.gct and waiting until the read has finished. Later CLS files
 * either replace the grouping and its cached means, or are refused with an error dialog that
 * leaves the earlier grouping and CLS file in place, and a null CLS brings back one population per
 * sample.
 */
package org.draroza.expresscluster;

import static org.draroza.expresscluster.TestData.file;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import toolbox.swing.ProgressStatusBar;

class GenePatternDatasetTest {

    /** Reads the test GCT on the dataset's worker, as the window's Open GCT does. */
    private static GenePatternDataset read() throws Exception {
        GenePatternDataset dataset = new GenePatternDataset();
        dataset.setProgressBar(new ProgressStatusBar());
        dataset.open(file("test.gct"));
        // Waiting for sample names as well as the cleared flag keeps the wait from ending before
        // the read has started.
        TestData.waitUntil(() -> !dataset.getSampleNames().isEmpty() && !dataset.isReadInProgress());
        return dataset;
    }

    @Test
    void readsTheSamplesProbesAndValuesOfAGct() throws Exception {
        GenePatternDataset dataset = read();

        assertEquals(Arrays.asList("s1", "s2", "s3", "s4", "s5", "s6"), dataset.getSampleNames());
        assertEquals(14, dataset.getNumProbes());
        // Index 1 is the second probe row; its name and description come from the first two GCT
        // columns.
        assertEquals("P02_A", dataset.getProbeName(1));
        assertEquals("gene A2", dataset.getAnnotation(1));
        assertEquals(770.8f, dataset.getSampleData("s2")[1]);
        // Min and max are taken over every value in the file.
        assertEquals(4f, dataset.getMin());
        assertEquals(869.2f, dataset.getMax());
        // Before a CLS, each sample is its own population.
        assertEquals(dataset.getSampleNames(), dataset.getPopulationNames());
    }

    @Test
    void aShortRowEndsTheReadWithAnEmptyDataset(@TempDir File folder) throws Exception {
        File gct = new File(folder, "short.gct");
        // The header promises two probes and two samples, but the only data row holds a single
        // value.
        Files.write(gct.toPath(), "#1.2\n2\t2\nName\tDescription\ts1\ts2\nP1\tg1\t1.0\n".getBytes());
        GenePatternDataset dataset = new GenePatternDataset();
        dataset.setProgressBar(new ProgressStatusBar());
        // The sample names stay empty here, so the end of the read is detected by the
        // readInProgress event going to false; the OR keeps a later event from clearing the flag.
        boolean[] ended = new boolean[1];
        dataset.addPropertyChangeListener(e -> ended[0] |= "readInProgress".equals(e.getPropertyName())
                && Boolean.FALSE.equals(e.getNewValue()));
        dataset.open(gct);

        TestData.waitUntil(() -> ended[0]);
        assertTrue(dataset.getSampleNames().isEmpty());
        assertEquals(0, dataset.getNumProbes());
    }

    @Test
    void anotherClsWithTheSameClassesOrNoneRegroupsTheSamples(@TempDir File folder) throws Exception {
        GenePatternDataset dataset = read();
        dataset.setClsFile(file("test.cls"));
        // The means of C and then of A are computed first, so both are cached before the CLS
        // changes.
        float[] meanOfC = dataset.getPopulationMean("C");
        dataset.getPopulationMean("A");
        File swapped = new File(folder, "swapped.cls");
        // Class indexes 2 2 1 1 0 0 put s1 and s2 in C and s5 and s6 in A, the reverse of
        // test.cls.
        Files.write(swapped.toPath(), "6 3 1\n# A B C\n2 2 1 1 0 0\n".getBytes());
        dataset.setClsFile(swapped);

        // A now holds s5 and s6, the samples of C before, and its cached mean is not reused.
        assertArrayEquals(meanOfC, dataset.getPopulationMean("A"));

        dataset.setClsFile(null);
        // With no CLS, each of the six samples is again its own population.
        assertEquals(6, dataset.getNumPopulations());
    }

    @Test
    void clsGroupsTheSamplesAndOneThatDoesNotFitChangesNothing(@TempDir File folder) throws Exception {
        GenePatternDataset dataset = read();
        dataset.setClsFile(file("test.cls"));

        assertEquals(Arrays.asList("A", "B", "C"), dataset.getPopulationNames());
        assertEquals(Arrays.asList("s3", "s4"), dataset.getSampleNamesFor("B"));

        String[] misfits = {
            "5 3 1\n# A B C\n0 0 1 1 2\n", // fewer samples than the GCT
            "6 3 1\n# A B\n0 0 1 1 2 2\n", // fewer class names than classes
            "6 2 1\n# A B\n0 0 1 1 2 2\n", // a class index out of range
        };
        for (String misfit : misfits) {
            File cls = new File(folder, "misfit.cls");
            Files.write(cls.toPath(), misfit.getBytes());
            // invokeLater, because the error is shown in a message dialog that the test thread
            // must close.
            SwingUtilities.invokeLater(() -> dataset.setClsFile(cls));

            // After each refused CLS, the classes and the CLS file are still those of test.cls.
            assertTrue(TestData.closeMessageDialog().contains("ERROR reading CLS"));
            assertEquals(Arrays.asList("A", "B", "C"), dataset.getPopulationNames());
            assertEquals(file("test.cls"), dataset.getClsFile());
        }
    }
}
