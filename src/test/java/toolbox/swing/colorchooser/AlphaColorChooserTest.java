/*
 * Opens the alpha color chooser dialog on a separate event so it can be driven while open, waits
 * for it to show, picks a recent swatch and clicks buttons on the event thread, then reads the
 * dialog's returned color from a future.
 */
package toolbox.swing.colorchooser;

import static org.draroza.expresscluster.TestData.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AlphaColorChooserTest {

    /**
     * Depth-first search for the first component of the given type; when a text is given the match
     * is cast to AbstractButton, so text works only with button types.
     */
    private static <T> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type, text) : null;
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Written on the event thread inside pick and read by the test afterwards, holding the color
     * of the swatch that was clicked.
     */
    private static Color swatch;

    /** Opens the dialog on the given color, clicks the third recent swatch, then the buttons. */
    private static Color pick(Color color, String... buttons) throws Exception {
        CompletableFuture<Color> result = new CompletableFuture<>();
        // createDialog hands back its color only once the dialog closes, so it is started with
        // invokeLater and its result is delivered through the future instead of blocking this
        // thread.
        SwingUtilities.invokeLater(() -> result.complete(AlphaColorChooser.createDialog(null, "Color", color)));
        AlphaColorChooser[] chooser = new AlphaColorChooser[1];
        // Polls the open windows until one shows a chooser; the one-element array lets the lambda
        // store what it finds.
        waitUntil(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && chooser[0] == null) chooser[0] = find(w, AlphaColorChooser.class, null);
            }
            return chooser[0] != null;
        });
        AlphaColorChooser shown = chooser[0];
        SwingUtilities.invokeAndWait(() -> {
            JList recent = find(shown, JList.class, null);
            swatch = new Color(((Color) recent.getModel().getElementAt(2)).getRGB(), true);
            recent.setSelectedIndex(2);
            for (String button : buttons) find(shown, AbstractButton.class, button).doClick();
        });
        // Times out after ten seconds instead of hanging if no clicked button closes the dialog.
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    void dialogReturnsThePickedColorOnOkAndTheGivenOneOnCancelOrReset() throws Exception {
        Color given = new Color(10, 200, 30, 128);
        Color picked = pick(given, "Ok");
        assertEquals(swatch, new Color(picked.getRGB(), true));
        assertEquals(given, pick(given, "Cancel"));
        // Reset returns the chooser to the given color before Ok, so the picked swatch is
        // discarded.
        assertEquals(given, new Color(pick(given, "Reset", "Ok").getRGB(), true));
    }
}
