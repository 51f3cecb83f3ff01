/*
 * Chooses whether exported values cover current or all samples or classes, each choice labeled
 * through toString.
 */
package org.draroza.expresscluster.enums;

public enum ExportValues {
    SAMPLE("Current Samples"),
    CLASS("Current Classes"),
    ALL_SAMPLE("All Samples"),
    ALL_CLASS("All Classes");

    private String description;

    ExportValues(String desc) {
        description = desc;
    }

    @Override
    public String toString() {
        return description;
    }
}
