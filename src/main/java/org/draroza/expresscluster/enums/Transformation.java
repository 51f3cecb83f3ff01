/*
 * Lists per-row transformations of expression data, each with a display label, and applies them in
 * place through normalize. data is indexed [column][row], and each row is rescaled across its
 * columns on its own. The centering variants add 1, so transformed rows sit around 1 rather than
 * 0. MINMAX maps into [0,1], and the two sigmoid variants map into [0,1] using the shared
 * DATASET_MAX and DATASET_MIN statics, which must be set before normalizing with those.
 */
package org.draroza.expresscluster.enums;

public enum Transformation {
    ZERO_MEAN("Mean Centered"),
    L2_NORM("<html>L2 Norm <font style='font-size: 11pt;'>(Euclidean)</font></html>"),
    LP_NORM("<html>Lp Norm <font style='font-size: 11pt;'>(Minkowski)</font></html>"),
    Z_NORM("<html>Z-Norm <font style='font-size: 11pt;'>(mean=0, var=1)</font></html>"),
    MINMAX("Min|Max (range = [0,1])"),
    SIGMOID_Adaptive("<html>Sigmoid <font style='font-size: 11pt;'>(adaptive)"),
    SIGMOID_Contrast("<html>Sigmoid <font style='font-size: 11pt;'>(/w contrast)"),
    NONE("None");

    /**
     * Read only by the two sigmoid cases, where their difference softens the curve: a larger range
     * gives flatter output around 0.5.
     */
    public static float DATASET_MAX;
    public static float DATASET_MIN;

    private String description;

    Transformation(String desc) {
        description = desc;
    }

    @Override
    public String toString() {
        return description;
    }

    /**
     * WARNING: NOT REENTRANT Computes normalized values.
     * Normalization vectors will be for ROWS, not columns.
     * Output must be transposed to access by columns!
     *
     * @param data float[][] from which to compute
     * @return float[][] which is same object as {@code data}
     */
    public float[][] normalize(float[][] data) {
        // The first index is the column and the second the row. Every column is taken to have
        // data[0].length entries, and an empty outer array throws here.
        int nCols = data.length;
        int nRows = data[0].length;
        switch (this) {
            case L2_NORM:
                //TODO: quicker with dot product;
                // x=x/sqrt(SUM(x^2))
                // ie. sqrt(dot_product(x,x))
                for (int i = 0; i < nRows; i++) {
                    float sum = 0;
                    float mean = 0;

                    for (int j = 0; j < nCols; j++) {
                        mean += data[j][i];
                        sum += (data[j][i] * data[j][i]);
                    }
                    mean /= nCols;

                    sum = (float) Math.sqrt(sum);

                    for (int j = 0; j < nCols; j++) {
                        // The row is centered on its mean but scaled by the norm of the raw
                        // values, then shifted by 1; example {3,4}: mean 3.5 and norm 5 give 0.9
                        // and 1.1.
                        data[j][i] = ((data[j][i] - mean) / sum) + 1.0F;
                    }
                }
                break;

            case LP_NORM:
                for (int i = 0; i < nRows; i++) {
                    double sum = 0;
                    float mean = 0;

                    for (int j = 0; j < nCols; j++) {
                        mean += data[j][i];
                        // Same as L2 but with the norm's exponent equal to the column count, so
                        // with two columns it matches L2_NORM.
                        sum += Math.pow(Math.abs(data[j][i]), nCols);
                    }
                    mean /= nCols;

                    sum = (float) Math.pow(sum, 1.0 / (float) nCols);

                    for (int j = 0; j < nCols; j++) {
                        data[j][i] = (float) (((data[j][i] - mean) / sum) + 1.0F);
                    }
                }
                break;

            case ZERO_MEAN:
                for (int i = 0; i < nRows; i++) {
                    float mean = 0;

                    for (int j = 0; j < nCols; j++) {
                        mean += data[j][i];
                    }
                    mean /= nCols;

                    // Example {2,4}: mean 3, giving 0 and 2.
                    for (int j = 0; j < nCols; j++) {
                        data[j][i] = (data[j][i] - mean) + 1.0F;
                    }
                }
                break;

            case Z_NORM:
                for (int i = 0; i < nRows; i++) {
                    float var = 0;
                    float mean = 0;

                    for (int j = 0; j < nCols; j++) {
                        mean += data[j][i];
                    }
                    mean /= nCols;

                    for (int j = 0; j < nCols; j++) {
                        var += (data[j][i] - mean) * (data[j][i] - mean);
                    }
                    // Population variance, divided by nCols; example {2,4}: mean 3 and variance 1
                    // give 0 and 2 after the +1 shift.
                    var /= nCols;

                    float stDev = (float) Math.sqrt(var);
                    for (int j = 0; j < nCols; j++) {
                        data[j][i] = ((data[j][i] - mean) / stDev) + 1F;
                    }
                }
                break;

            case MINMAX:
                for (int i = 0; i < nRows; i++) {
                    float min, max;
                    min = max = data[0][i];
                    for (int j = 1; j < nCols; j++) {
                        float value = data[j][i];
                        min = (min > value) ? value : min;
                        max = (max < value) ? value : max;
                    }
                    float spread = max - min;

                    // A constant row would divide by zero, so it is set to 0 instead; otherwise
                    // {2,4,6} becomes 0, 0.5 and 1.
                    if (spread != 0) {
                        for (int j = 0; j < nCols; j++) {
                            data[j][i] = ((data[j][i] - min) / spread);
                        }
                    } else {
                        //return all to min
                        for (int j = 0; j < nCols; j++) {
                            data[j][i] = 0;
                        }
                    }
                }
                break;

            case SIGMOID_Adaptive:
                for (int i = 0; i < nRows; i++) {
                    float value = 0;
                    float sum = 0;
                    float mean = 0;

                    for (int j = 0; j < nCols; j++) {
                        sum += data[j][i];
                    }
                    mean = sum / nCols;
                    for (int j = 0; j < nCols; j++) {
                        value = data[j][i] - mean;
                        // Maps the centered value v to (1 + v / sqrt(R + v^2)) / 2 with R =
                        // DATASET_MAX - DATASET_MIN, so the row mean maps to 0.5; example R = 4, v
                        // = 1.5: 1.5 / 2.5 = 0.6, giving 0.8.
                        data[j][i] = (float)((1.0 + value / Math.sqrt(DATASET_MAX - DATASET_MIN + (value * value))) / 2.0);
                    }
                }
                break;

            case SIGMOID_Contrast:
                for (int i = 0; i < nRows; i++) {
                    float max;
                    max = data[0][i];

                    float value = 0;
                    float sum = 0;
                    float mean = 0;
                    float stDev = 0;

                    for (int j = 0; j < nCols; j++) {
                        sum += data[j][i];
                    }
                    mean = sum / nCols;

                    // This loop overwrites the row with its centered values, which the next loop
                    // reads.
                    for (int j = 0; j < nCols; j++) {
                        value = data[j][i];
                        data[j][i] = value - mean;
                        stDev += (data[j][i] * data[j][i]);
                    }
                    stDev = (float) Math.sqrt(stDev /= nCols);
                    for (int j = 0; j < nCols; j++) {
                        // Centered values are multiplied, not divided, by the row's population
                        // standard deviation, so rows with wider spread are pushed further toward
                        // 0 or 1. Example {2,4}: centered -1 and 1 with deviation 1, so the values
                        // reach the sigmoid unchanged.
                        value = data[j][i] * stDev;
                        data[j][i] = (float)((1.0 + value / Math.sqrt(DATASET_MAX - DATASET_MIN + (value * value))) / 2.0);
                    }
                }
                break;

            // NONE leaves data untouched.
            default:
                break;
        }
        // Returns the same array object, so the input values are lost unless the caller copied
        // them first.
        return data;
    }
}
