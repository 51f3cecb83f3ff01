/*
 * Chooses which plots an export writes: all, the cluster matrix, individual plots or none, each
 * labeled via toString.
 */
package org.draroza.expresscluster.enums;

public enum ExportPlots {
    ALL("All Plots"),
    MATRIX("Cluster Matrix"),
    INDIVIDUAL("Individual Plots"),
    NONE("None");

    private String description;

    ExportPlots(String desc) {
        description = desc;
    }

    @Override
    public String toString() {
        return description;
    }
}
