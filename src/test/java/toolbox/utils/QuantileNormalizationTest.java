/*
 * Writes a tab-separated export with three shuffled samples, runs QuantileNormalization's main,
 * picks the file in the chooser it opens, and checks the GCT it writes: the header lines, that
 * each sample keeps its probe order, that all samples share one set of values, and that the top
 * rank gets the geometric mean of the samples' maxima.
 */
package toolbox.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class QuantileNormalizationTest {

    /**
     * Large enough that the sort and the file writing run over a realistic number of rows.
     */
    private static final int PROBES = 47231;

    /**
     * Polls every 100 ms, up to 300 times, for a showing dialog whose content pane holds a file
     * chooser first, and fails after about 30 seconds.
     */
    private static JFileChooser openChooser() throws InterruptedException {
        for (int tries = 0; tries < 300; tries++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
                    return (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no file dialog");
    }

    @Test
    void mainWritesAGctWhoseSampleColumnsShareOneDistribution(@TempDir Path dir) throws Exception {
        // A BeadStudio-like export: preamble lines, a header, then the probes with three samples.
        // Each sample holds distinct values in its own shuffled order.
        double[][] in = new double[3][PROBES];
        for (int n = 0; n < 3; n++) {
            List<Integer> ranks = IntStream.range(0, PROBES).boxed().collect(Collectors.toList());
            Collections.shuffle(ranks, new Random(n));
            for (int i = 0; i < PROBES; i++) {
                // Sample n gets the values 1 + rank × 0.01 × (n + 1), all distinct; for example
                // rank 10 gives 1.1, 1.2 and 1.3 in the three samples.
                in[n][i] = 1 + ranks.get(i) * 0.01 * (n + 1);
            }
        }
        // Only the .AVG_Signal columns are samples: A.Detection sits among them and must be
        // skipped, and the sample names are the prefixes A, B and C.
        StringBuilder text = new StringBuilder("Illumina export\nNormalization = none\n"
                + "ProbeID\tSYMBOL\tA.AVG_Signal\tA.Detection\tB.AVG_Signal\tC.AVG_Signal\n");
        for (int i = 0; i < PROBES; i++) {
            text.append(1000 + i).append("\tG").append(i).append('\t').append(in[0][i]).append("\t0.9\t")
                    .append(in[1][i]).append('\t').append(in[2][i]).append('\n');
        }
        Path input = Files.writeString(dir.resolve("export.txt"), text);

        QuantileNormalization.main(new String[0]);
        JFileChooser chooser = openChooser();
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(input.toFile());
            // Approving the selection from the event thread continues main's work with that file.
            chooser.approveSelection();
        });
        // Returns once the work started by main, which runs on the event thread, is done.
        SwingUtilities.invokeAndWait(() -> { });

        // The output is written as test.gct in the input's folder.
        List<String> lines = Files.readAllLines(dir.resolve("test.gct"));
        assertEquals("#1.2", lines.get(0));
        // The second line gives the rows and sample columns, 47231 and 3, and the data rows start
        // at line index 3.
        assertEquals(PROBES + "\t3", lines.get(1));
        assertEquals("Probe ID\tGene Symbol\tA\tB\tC", lines.get(2));
        assertEquals(PROBES + 3, lines.size());
        // Probe ids gain an ILLU_ prefix, so probe 1000 becomes ILLU_1000.
        assertTrue(lines.get(3).startsWith("ILLU_1000\tG0\t"));
        double[][] out = new double[3][PROBES];
        for (int i = 0; i < PROBES; i++) {
            String[] fields = lines.get(i + 3).split("\t");
            for (int n = 0; n < 3; n++) {
                out[n][i] = Double.parseDouble(fields[n + 2]);
            }
        }

        for (int n = 0; n < 3; n++) {
            // Each sample keeps its probes' order...
            double[] sample = in[n];
            double[] result = out[n];
            // Sorting probe indices by input value and reading their outputs in that order must
            // give a nondecreasing row.
            double[] ordered = IntStream.range(0, PROBES).boxed().sorted(Comparator.comparingDouble(i -> sample[i]))
                    .mapToDouble(i -> result[i]).toArray();
            double[] sorted = ordered.clone();
            Arrays.sort(sorted);
            assertArrayEquals(sorted, ordered);
            // ...and takes the same values as every other sample.
            double[] first = out[0].clone();
            Arrays.sort(first);
            // Every sample's sorted output equals sample A's sorted output.
            assertArrayEquals(first, sorted);
        }
        // Each rank gets the geometric mean of the samples' values at that rank.
        double highest = Math.cbrt(Arrays.stream(in[0]).max().getAsDouble() * Arrays.stream(in[1]).max().getAsDouble()
                * Arrays.stream(in[2]).max().getAsDouble());
        // The tolerance allows for the rounding of the numbers written to the file.
        assertEquals(highest, Arrays.stream(out[2]).max().getAsDouble(), 0.0005);
    }
}
