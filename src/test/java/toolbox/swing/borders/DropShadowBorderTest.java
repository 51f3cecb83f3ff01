/*
 * Finds the component that the export progress panel frames with a drop shadow border, then checks
 * its insets and paints the border into an empty image to test which pixels are frame and which
 * are shadow.
 */
package toolbox.swing.borders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import org.draroza.expresscluster.swing.ExportProgressPanel;
import org.junit.jupiter.api.Test;

class DropShadowBorderTest {

    /**
     * Depth-first search that returns the first component, at any depth, whose border is a
     * DropShadowBorder, or null when none is found.
     */
    private static JComponent framed(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JComponent && ((JComponent) child).getBorder() instanceof DropShadowBorder) {
                return (JComponent) child;
            }
            JComponent found = child instanceof Container ? framed((Container) child) : null;
            if (found != null) return found;
        }
        return null;
    }

    @Test
    void exportPanelDrawsAWhiteFrameInsideTheShadows() {
        JComponent panel = framed(new ExportProgressPanel());
        // Shadows of 10 on every side, plus the one pixel frame.
        assertEquals(new Insets(11, 11, 11, 11), panel.getInsets());

        // The image starts fully transparent, so a pixel the border leaves unpainted reads 0.
        BufferedImage image = new BufferedImage(100, 80, BufferedImage.TYPE_INT_ARGB);
        panel.getBorder().paintBorder(panel, image.getGraphics(), 0, 0, 100, 80);
        // The 10-pixel left shadow covers x 0 to 9, so the frame's left edge is x 10; on the right
        // and bottom it is x 100 - 10 - 1 = 89 and y 80 - 10 - 1 = 69.
        assertEquals(Color.WHITE.getRGB(), image.getRGB(10, 40));
        assertEquals(Color.WHITE.getRGB(), image.getRGB(89, 69));
        // Outside the frame lies the shadow, not the frame.
        assertNotEquals(Color.WHITE.getRGB(), image.getRGB(90, 40));
        // A nonzero value means something was painted there, so x 90 is shadow rather than an
        // untouched pixel.
        assertNotEquals(0, image.getRGB(90, 40));
    }
}
