/*
 * Chooses whether an export covers all clusters or only selected ones, labeled via toString.
 */
package org.draroza.expresscluster.enums;

public enum ExportClusters {
    ALL_CLUSTERS("All Clusters"),
    SELECTED("Selected Only");

    private String description;

    ExportClusters(String desc) {
        description = desc;
    }

    @Override
    public String toString() {
        return description;
    }
}
