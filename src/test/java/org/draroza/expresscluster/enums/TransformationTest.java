package org.draroza.expresscluster.enums;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class TransformationTest {

    @Test
    void lpNormKeepsRowsWithNegativeOrManyValuesApart() {
        // Three columns, one negative: the cubes sum to -25, whose cube root is NaN without
        // absolute values.
        float[][] negative = Transformation.LP_NORM.normalize(new float[][] {{-3}, {1}, {1}});
        // A hundred columns of 5 and 6: the sum of the hundredth powers overflows a float, and
        // every value would become 1.
        float[][] many = new float[100][1];
        for (int j = 0; j < many.length; j++) {
            many[j][0] = 5 + j % 2;
        }
        Transformation.LP_NORM.normalize(many);

        assertFalse(Float.isNaN(negative[0][0]));
        assertNotEquals(many[0][0], many[1][0]);
    }
}
