/*
 * Lays out a tool bar holding two buttons in a packed frame and checks that they sit in one row
 * inside the left margin, also after the margin is changed.
 */
package toolbox.swing.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import toolbox.swing.ToolBar;

class ToolBarLayoutTest {

    @Test
    void laysTheButtonsInARowInsideTheMargin() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ToolBar toolBar = new ToolBar();
            JButton a = new JButton("a");
            JButton b = new JButton("b");
            toolBar.add(a);
            toolBar.add(b);
            JFrame frame = new JFrame();
            frame.add(toolBar);
            frame.pack();
            try {
                // With the default margin the first button starts 4 pixels from the left.
                assertEquals(4, a.getX());
                // The second button starts past the first button's right edge, with a gap between
                // them.
                assertTrue(b.getX() > a.getX() + a.getWidth());
                assertEquals(a.getY(), b.getY());

                // As in the heatmap frame, a margin set after construction moves the buttons.
                toolBar.setMargin(new Insets(1, 20, 1, 4));
                // Validating the frame reruns the layout so the new margin is applied; the left
                // margin of 20 becomes a's x.
                frame.validate();
                assertEquals(20, a.getX());
            } finally {
                frame.dispose();
            }
        });
    }
}
