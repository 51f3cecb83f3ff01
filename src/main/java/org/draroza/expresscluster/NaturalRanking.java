package org.draroza.expresscluster;

/**
 * Ranks float values in their natural order, starting at 1. Tied values share the average of the
 * ranks they span, so {5, 1, 5} ranks as {2.5, 1, 2.5}. The ranking itself is done by the
 * commons-math NaturalRanking.
 */
public class NaturalRanking {

    private final org.apache.commons.math3.stat.ranking.NaturalRanking ranking = new org.apache.commons.math3.stat.ranking.NaturalRanking();

    public float[] rank(float[] data) {
        double[] values = new double[data.length];
        for (int i = 0; i < data.length; i++)
            values[i] = data[i];

        double[] ranks = ranking.rank(values);
        float[] result = new float[ranks.length];
        for (int i = 0; i < ranks.length; i++)
            result[i] = (float) ranks[i];
        return result;
    }
}
