package org.draroza.expresscluster.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class DistanceMetricTest {

    @Test
    void rankCorrelationComparesOrderNotMagnitude() {
        // Same order, very different spacing: the ranks match exactly, so the cost is -1.
        float cost = DistanceMetric.RANK_CORRELATION.compute(new float[] {1, 2, 3, 4}, new float[] {10, 20, 40, 1000});

        assertEquals(-1f, cost, 1e-6f);
    }

    @Test
    void rankCorrelationGivesTiedValuesTheirAverageRank() {
        // The two 5s both rank 2.5, so the ranks {1, 2.5, 2.5, 4} against {1, 2, 3, 4} correlate
        // at 4.5 / sqrt(4.5 * 5).
        float cost = DistanceMetric.RANK_CORRELATION.compute(new float[] {1, 5, 5, 100}, new float[] {1, 2, 3, 4});

        assertEquals(-4.5 / Math.sqrt(4.5 * 5), cost, 1e-6);
    }

    @Test
    void minkowskiAddsUpDifferencesWhateverTheirSignOrSize() {
        // With three values the power is 3: differences +1 and -1 add to 2, not cancel to 0.
        float cost = DistanceMetric.MINKOWSKI.compute(new float[] {1, 0, 0}, new float[] {0, 1, 0});
        // With a hundred values the power is 100, and 3^100 is far beyond a float.
        float[] threes = new float[100];
        Arrays.fill(threes, 3);
        float far = DistanceMetric.MINKOWSKI.compute(new float[100], threes);

        assertEquals(Math.cbrt(2), cost, 1e-6);
        assertEquals(3 * Math.pow(100, 0.01), far, 1e-4);
    }

}
