/*
 * Runs the QuickSort demo with standard error captured and checks its four printed lines: the
 * values, the unchanged values, the sorted index order, and the values in that order.
 */
package toolbox.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class QuickSortTest {

    /**
     * Splits on runs of whitespace after trimming, so leading spaces or wide gaps parse the same.
     */
    private static double[] numbers(String line) {
        return Arrays.stream(line.trim().split("\\s+")).mapToDouble(Double::parseDouble).toArray();
    }

    @Test
    void demoPrintsTheValuesInTheirIndexOrder() {
        PrintStream err = System.err;
        // The default locale and standard error are saved and restored in finally, so other tests
        // are unaffected.
        Locale locale = Locale.getDefault();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // The root locale prints decimal points, which Double.parseDouble needs.
            Locale.setDefault(Locale.ROOT);
            System.setErr(new PrintStream(out, true));
            // What main runs on the event thread: sort 15 random values and print them.
            new QuickSort();
        } finally {
            System.setErr(err);
            Locale.setDefault(locale);
        }
        String[] lines = out.toString().split("\\R");
        double[] values = numbers(lines[0]);
        double[] indices = numbers(lines[2]);
        double[] sorted = numbers(lines[3]);

        // The array keeps its order; only the index array is reordered.
        assertArrayEquals(values, numbers(lines[1]));
        double[] expected = values.clone();
        Arrays.sort(expected);
        assertArrayEquals(expected, sorted);
        for (int k = 0; k < indices.length; k++) {
            // Position k of the sorted line is the value at original index indices[k].
            assertEquals(values[(int) indices[k]], sorted[k]);
        }
        // The indices are a permutation of 0 to 14, so each of the 15 values appears once.
        assertArrayEquals(new double[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14},
                Arrays.stream(indices).sorted().toArray());
    }
}
