/*
 * Image export formats whose toString gives the file extension, dot included, such as .png.
 */
package org.draroza.expresscluster.enums;

public enum ExportFormat {
    PNG(".png"),
    EPS(".eps"),
    SVG(".svg");

    private String extension;

    ExportFormat(String ext) {
        extension = ext;
    }

    @Override
    public String toString() {
        return extension;
    }
}
