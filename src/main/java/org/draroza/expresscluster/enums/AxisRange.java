/*
 * Two axis-scaling choices, relative or global, that toString shows by their label.
 */
package org.draroza.expresscluster.enums;

public enum AxisRange {
    RELATIVE("Relative"),
    GLOBAL("Global");

    private String description;

    AxisRange(String desc) {
        description = desc;
    }

    @Override
    public String toString() {
        return description;
    }
}
