/*
 * Lists ways to seed centroids; toString picks each label from listEntries by ordinal, so both
 * orders must match.
 */
package org.draroza.expresscluster.enums;

public enum CentroidMethod {
    RANDOM,
    PROBE_LIST;

    public static String[] listEntries() {
        String[] entries = {"Random", "Probe ID List"};
        return entries;
    }

    @Override
    public String toString() {
        return listEntries()[this.ordinal()];
    }
}
