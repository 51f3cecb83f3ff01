/*
 * Lists the clustering algorithm choices, each shown by toString as its label; the PCA label is
 * HTML that renders grey italic text.
 */
package org.draroza.expresscluster.enums;

public enum Algorithm {
    KMEANS("K-Means"),
    KMEANS_PlusPlus("K-Means++"),
	KMEANS_PCA("<html><font color='gray'><em>K-Means:&nbsp;PCA</em></font></html>");

    private String description;

    Algorithm(String desc) {
        description = desc;
    }

    @Override
    public String toString() {
        return description;
    }
}
