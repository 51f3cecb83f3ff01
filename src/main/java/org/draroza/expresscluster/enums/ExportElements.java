/*
 * Lists which data an export includes: all, GCT files, probeset ID lists or none, each labeled
 * through toString.
 */
package org.draroza.expresscluster.enums;

public enum ExportElements {
    ALL_DATA("All data"),
    GCT_FILES("GCT files"),
    PROBELISTS("Probeset ID lists"),
    NO_DATA("No data");

    private String description;

    ExportElements(String desc) {
        description = desc;
    }

    @Override
    public String toString() {
        return description;
    }
}
