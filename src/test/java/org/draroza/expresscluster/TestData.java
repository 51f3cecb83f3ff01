package org.draroza.expresscluster;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.draroza.customlookandfeel.RhizoLookAndFeel;

/**
 * The test dataset (12 probes in three groups of four, each high in one of the classes A, B and C
 * of the CLS file) and waits for the work the program does on its worker threads.
 */
public final class TestData {

    private TestData() {
    }

    public static File file(String name) throws Exception {
        return new File(TestData.class.getResource("/data/" + name).toURI());
    }

    /**
     * Builds the main window as main does, with the test GCT and CLS files as arguments, and
     * waits until the classes A, B and C are the available samples.
     */
    public static ExpressCluster openWindow() throws Exception {
        UIManager.setLookAndFeel(new RhizoLookAndFeel());
        String gct = file("test.gct").getPath(), cls = file("test.cls").getPath();
        ExpressCluster[] window = new ExpressCluster[1];
        SwingUtilities.invokeAndWait(() -> window[0] = new ExpressCluster(gct, cls));
        Analysis analysis = field(window[0], "analysis");
        waitUntil(() -> analysis.getAvailableSamples().size() == 3);
        return window[0];
    }

    /** Picks the classes A, B and C in the window and applies the pre-filter, ready to generate. */
    public static void pickAllSamples(ExpressCluster window) throws Exception {
        JTable available = field(window, "availableSamplesTable");
        SwingUtilities.invokeAndWait(() -> available.setRowSelectionInterval(0, 2));
        click(window, "button_add");
        click(window, "button_applyFilter");
        Analysis analysis = field(window, "analysis");
        waitUntil(() -> !analysis.getNeedToApplyFilter() && !analysis.isInProgress());
    }

    /** Clicks a button of the window, or of another of the program's objects, on the event thread. */
    public static void click(Object owner, String button) throws Exception {
        AbstractButton abstractButton = field(owner, button);
        SwingUtilities.invokeAndWait(abstractButton::doClick);
    }

    /** Waits up to 20 s, letting the event thread run, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            SwingUtilities.invokeAndWait(() -> { });
            if (condition.getAsBoolean())
                return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** Waits for the program's message dialog, closes it and returns the text of its label. */
    public static String closeMessageDialog() throws Exception {
        JDialog[] shown = new JDialog[1];
        waitUntil(() -> {
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing())
                    shown[0] = (JDialog) window;
            return shown[0] != null;
        });
        String[] text = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            text[0] = label(shown[0]);
            shown[0].dispose();
        });
        return text[0];
    }

    private static String label(java.awt.Container container) {
        for (java.awt.Component child : container.getComponents()) {
            String text = child instanceof JLabel ? ((JLabel) child).getText()
                : child instanceof java.awt.Container ? label((java.awt.Container) child) : null;
            if (text != null && !text.isEmpty())
                return text;
        }
        return null;
    }

    /** Reads a private field of the window or of another of the program's objects. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
