/*
 * Runs R against a shell script that prints each argument it gets, then checks the console shows
 * the arguments in order, one per line.
 */
package toolbox.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RTest {

    @Test
    void passesTheSourceAndTheCallToRscriptAsSeparateArguments(@TempDir Path dir) throws Exception {
        // Stands in for Rscript: prints each argument it gets on its own line.
        File rscript = dir.resolve("Rscript").toFile();
        Files.writeString(rscript.toPath(), "#!/bin/sh\nfor a in \"$@\"; do echo \"$a\"; done\n");
        rscript.setExecutable(true);

        JLabel console = new JLabel();
        // The source path, function name and call arguments are given separately; the arguments
        // include a quoted name with a space.
        R r = new R("'/tmp/cluster.R'", "plotCluster", "3, 'out file.png'", console);
        r.setRExecutable(rscript.getPath());
        r.execute();
        // The empty invokeAndWait lets console updates queued on the event thread run before the
        // text is read.
        SwingUtilities.invokeAndWait(() -> { });

        // The console text is wrapped in <html> marks, written from two threads.
        assertEquals("<font color='#ddddff'>--vanilla</font><br>"
                + "<font color='#ddddff'>-e</font><br>"
                + "<font color='#ddddff'>source('/tmp/cluster.R')</font><br>"
                + "<font color='#ddddff'>-e</font><br>"
                + "<font color='#ddddff'>plotCluster(3, 'out file.png')</font><br>",
                console.getText().replace("<html>", ""));
    }
}
