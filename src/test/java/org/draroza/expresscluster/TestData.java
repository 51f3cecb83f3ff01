package org.draroza.expresscluster;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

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

    /** Reads a private field of the window or of another of the program's objects. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
