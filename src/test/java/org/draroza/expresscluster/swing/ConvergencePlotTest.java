package org.draroza.expresscluster.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import toolbox.swing.FileChooser;

class ConvergencePlotTest {

    /** Answers the save dialog without showing it, keeping the proposed name in the given folder. */
    static class AnsweringFileChooser extends FileChooser {
        File folder;
        int answer;

        @Override
        public int showSaveDialog(Component parent) {
            setDialogType(SAVE_DIALOG);
            setSelectedFile(new File(folder, getSelectedFile().getName()));
            return answer;
        }
    }

    @Test
    void saveAsWritesThePlotAsAPngOfThePanelSizeOnlyWhenApproved(@TempDir File folder) throws Exception {
        ConvergencePlot plot = new ConvergencePlot();
        plot.setSize(320, 240);
        plot.setNumIterations(2);
        plot.setNumClusters(4);
        plot.addClusterConvergencePoint(1, 4);
        plot.addClusterConvergencePoint(2, 1);
        AnsweringFileChooser chooser = new AnsweringFileChooser();
        chooser.folder = folder;
        plot.setFileChooser(chooser);

        chooser.answer = FileChooser.CANCEL_OPTION;
        plot.doSaveAs("run - convergence plot.png");
        assertEquals(0, folder.list().length);

        chooser.answer = FileChooser.APPROVE_OPTION;
        plot.doSaveAs("run - convergence plot.png");
        BufferedImage image = ImageIO.read(new File(folder, "run - convergence plot.png"));
        assertEquals(320, image.getWidth());
        assertEquals(240, image.getHeight());
        // The chart's background is clear, so anything drawn shows as a pixel with some opacity.
        assertTrue(hasOpaquePixel(image));
    }

    private static boolean hasOpaquePixel(BufferedImage image) {
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if (image.getRGB(x, y) >>> 24 != 0)
                    return true;
        return false;
    }
}
