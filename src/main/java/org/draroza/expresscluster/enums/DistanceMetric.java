/*
 * Computes a dissimilarity between two expression vectors for each metric, where smaller results
 * mean more alike. compute works on two flat arrays, while computeRowVsCol reads one vector down a
 * column of a 2-D array and the other along a row of a second array, using the same formulas. Its
 * rank case copies both vectors into flat arrays and hands them to compute. Correlation-type and
 * cosine results are negated similarities, so they fall in [-1, 1], with -1 for identical trends.
 */
package org.draroza.expresscluster.enums;

import org.draroza.expresscluster.NaturalRanking;

/**
 * Types of cost function for gene expression distance.
 * Stores enumeration values for possible ditance metrics.
 * Also provides basic implementations.
 */
public enum DistanceMetric {
    EUCLIDEAN("Euclidean Distance"),
    CORRELATION("Pearson's Correlation"),
    RANK_CORRELATION("Rank Correlation"),
    COSINE("Vector Cosine θ"),
    MANHATTAN("Manhattan Distance"),
    MINKOWSKI("Minkowski Distance"),
    CANBERRA("Canberra Distance");

    /**
     * Shared by every call that ranks values for RANK_CORRELATION, and built once when the enum
     * class loads.
     */
    private static final NaturalRanking naturalRanking = new NaturalRanking();

    private String description;

    DistanceMetric(String desc) {
        description = desc;
    }

    @Override
    public String toString() {
        return description;
    }

    /**
     * Both arrays are expected to have the same length. Every loop runs over a.length, so a
     * shorter b throws ArrayIndexOutOfBoundsException and extra entries in b are ignored. The
     * correlation and cosine paths accumulate in float, the others in double, before the final
     * cast.
     */
    public float compute(float[] A, float[] B) {
        double dist = 0;
        float[] a = A;
        float[] b = B;

        switch (this) {
            case EUCLIDEAN:
                // Example: {0,0} vs {3,4} gives sqrt(9 + 16) = 5.
                for (int i = 0; i < a.length; i++) {
                    double x = a[i] - b[i];
                    dist += (x * x);
                }
                dist = Math.sqrt(dist);
                break;

            case CORRELATION:
            case RANK_CORRELATION:
                if (this == RANK_CORRELATION) {
                    //for Rank Correlation, replace the values by their ranks,
                    //then compute the Pearson Correlation of Ranks
                    a = naturalRanking.rank(A);
                    b = naturalRanking.rank(B);
                }
                float sumCoproduct = 0.0F; //for covariance * nFeatures (shows pos, neg and no trend)
                float sumSqX = 0.0F;        // for standard deviation X *nFeatures
                float sumSqY = 0.0F;        // for standard deviation Y *nFeatures
                // Seeding the means with the first element lets the one-pass loop below start at
                // the second element; an empty array throws here.
                float meanX = a[0];     // mean x
                float meanY = b[0];     // mean y

                // One-pass running update: i counts the elements seen, and delta is the new
                // element minus the mean of the previous i-1. Weighting by (i-1)/i makes the sums
                // equal the exact sums of squared deviations. Example {1,3}: the mean starts at 1
                // and delta is 2, so sumSqX gains 4*0.5 = 2 and the mean becomes 2, giving
                // population variance 2/2 = 1.
                for (int i = 2; i < a.length + 1; i++) {
                    float sweep = (float) (i - 1) / i;
                    float deltaX = a[i - 1] - meanX;
                    float deltaY = b[i - 1] - meanY;
                    sumSqX += deltaX * deltaX * sweep;
                    sumSqY += deltaY * deltaY * sweep;
                    sumCoproduct += deltaX * deltaY * sweep;
                    meanX += deltaX / i;
                    meanY += deltaY / i;
                }

                double popSdX = Math.sqrt(sumSqX / a.length);
                double popSdY = Math.sqrt(sumSqY / b.length);
                double covariance = (sumCoproduct / a.length); // optional: / (a.length - 1)
                // Negated Pearson coefficient: {1,2,3} vs {2,4,6} gives -1, a reversed trend gives
                // +1 and no linear trend gives 0.
                dist = -covariance / (popSdX * popSdY);
                break;

            case COSINE:
                float dotProduct = 0.0F;
                float normA = 0.0F;
                float normB = 0.0F;
                for (int i = 0; i < a.length; i++) {
                    dotProduct += a[i] * b[i];
                    normA += a[i] * a[i];
                    normB += b[i] * b[i];
                }
                // Negated cosine of the angle: {1,0} vs {2,0} gives -(2 / (1*2)) = -1, and
                // orthogonal vectors give 0.
                dist = -(dotProduct / (Math.sqrt(normA) * Math.sqrt(normB)));
                break;

            case MINKOWSKI:
                // The exponent equals the vector length, so length 1 gives the absolute difference
                // and length 2 gives (9 + 16)^(1/2) = 5 for {0,0} vs {3,4}.
                double P = a.length;
                for (int i = 0; i < a.length; i++) {
                    double x = a[i] - b[i];
                    dist += Math.pow(Math.abs(x), P);
                }
                dist = Math.pow(dist, 1.0 / P);
                break;

            case CANBERRA:
                // Each term |x - y| / (|x| + |y|) lies between 0 and 1 when the denominator is
                // non-zero; example {1} vs {3} gives 2/4 = 0.5.
                for (int i = 0; i < a.length; i++) {
                    double x = a[i] - b[i];
                    x = x < 0 ? -x : x;
                    float absX = a[i] < 0 ? -a[i] : a[i];
                    float absY = b[i] < 0 ? -b[i] : b[i];
                    dist += x / (absX + absY);
                }
                break;

            case MANHATTAN:
                // Sum of absolute differences: {0,0} vs {3,4} gives 7.
                for (int i = 0; i < a.length; i++) {
                    double x = a[i] - b[i];
                    dist += x < 0 ? -x : x;
                }
                break;

            default:
                break;
        }

        return (float) dist;
    }

    /**
     * Compares column ROW of a, read as a[i][ROW] over every first index i, with row COL of b,
     * read as b[COL][i]. The length comes from a.length, so b[COL] needs at least that many
     * entries. Neither vector is copied except in the rank case.
     */
    public float computeRowVsCol(float[][] a, int ROW, float[][] b, int COL) {
        double dist = 0;
        switch (this) {
            case EUCLIDEAN:
                for (int i = 0; i < a.length; i++) {
                    double x = a[i][ROW] - b[COL][i];
                    dist += (x * x);
                }
                dist = Math.sqrt(dist);
                break;

            case CORRELATION:
                float sumSqX = 0.0F;
                float sumSqY = 0.0F;
                float sumCoproduct = 0.0F;
                // Same one-pass running-mean update as in compute, indexing a by column and b by
                // row.
                float meanX = a[0][ROW];
                float meanY = b[COL][0];

                for (int i = 2; i < a.length + 1; i++) {
                    float sweep = (float) (i - 1) / i;
                    float deltaX = a[i - 1][ROW] - meanX;
                    float deltaY = b[COL][i - 1] - meanY;
                    sumSqX += deltaX * deltaX * sweep;
                    sumSqY += deltaY * deltaY * sweep;
                    sumCoproduct += deltaX * deltaY * sweep;
                    meanX += deltaX / i;
                    meanY += deltaY / i;
                }

                double popSdX = Math.sqrt(sumSqX / a.length);
                double popSdY = Math.sqrt(sumSqY / a.length);
                double covariance = (sumCoproduct / a.length);  // optional: / (a.length - 1)
                dist = -covariance / (popSdX * popSdY);
                break;

            case RANK_CORRELATION:
                //for Rank Correlation, copy the row and column into arrays and let compute()
                // rank them and return the Pearson Correlation of Ranks
                float[] A = new float[a.length];
                float[] B = new float[a.length];
                for (int i = 0; i < A.length; i++) {
                    A[i] = a[i][ROW];
                    B[i] = b[COL][i];
                }
                return compute(A, B);

            case COSINE:
                float dotProduct = 0.0F;
                float normA = 0.0F;
                float normB = 0.0F;
                for (int i = 0; i < a.length; i++) {
                    dotProduct += a[i][ROW] * b[COL][i];
                    normA += a[i][ROW] * a[i][ROW];
                    normB += b[COL][i] * b[COL][i];
                }
                dist = -(dotProduct / (Math.sqrt(normA) * Math.sqrt(normB)));
                break;

            case MINKOWSKI:
                double P = a.length;
                for (int i = 0; i < a.length; i++) {
                    double x = a[i][ROW] - b[COL][i];
                    dist += Math.pow(Math.abs(x), P);
                }
                dist = Math.pow(dist, 1.0 / P);
                break;

            case CANBERRA:
                for (int i = 0; i < a.length; i++) {
                    double x = a[i][ROW] - b[COL][i];
                    x = x < 0 ? -x : x;
                    float absX = a[i][ROW] < 0 ? -a[i][ROW] : a[i][ROW];
                    float absY = b[COL][i] < 0 ? -b[COL][i] : b[COL][i];
                    dist += x / (absX + absY);
                }
                break;

            case MANHATTAN:
                for (int i = 0; i < a.length; i++) {
                    double x = a[i][ROW] - b[COL][i];
                    dist += x < 0 ? -x : x;
                }
                break;

            default:
                break;
        }
        return (float) dist;
    }
}
