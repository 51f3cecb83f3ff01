/*
 * Lists the keys clusters can be sorted by, such as centroid variance or size, each showing a
 * readable label through toString.
 */
package org.draroza.expresscluster.enums;

public enum ClusterSortKey {
    VARIANCE("Centroid Variance"),
    ALPHABETICAL("Cluster Name"),
    AVG_CORRELATION("Mean Correlation"),
    SIZE("Number of Probes"),
    NATURAL("Natural Order"),
    PROXIMITY_TO("Correlation to current");

    private String desc;

    ClusterSortKey(String s1) {desc = s1;}

    @Override
    public String toString() {
        return desc;
    }
}
