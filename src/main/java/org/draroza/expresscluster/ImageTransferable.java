/*
 * Wraps one image for the clipboard. It offers exactly one flavor, DataFlavor.imageFlavor, and for
 * that flavor hands back the image given to the constructor. Any other flavor is refused with
 * UnsupportedFlavorException.
 */
package org.draroza.expresscluster;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;

/**
 * Carries an image to the clipboard as {@link DataFlavor#imageFlavor}.
 */
public class ImageTransferable implements Transferable {

    private final BufferedImage image;

    public ImageTransferable(BufferedImage image) {
        this.image = image;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { DataFlavor.imageFlavor };
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // equals is called on the constant, so a null flavor gives false instead of throwing.
        return DataFlavor.imageFlavor.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor))
            throw new UnsupportedFlavorException(flavor);
        // This is the reference given to the constructor, not a copy.
        return image;
    }
}
