/*
 * Trims each line and skips blank lines and lines starting with #. The text before the first space
 * is split at its last dot, so log.JLog.onLevelUp 5 calls JLog.onLevelUp("5"), and a line with no
 * space passes an empty argument. A missing method or a throwing call ends the run with that
 * exception.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, then plays the engine's JS bridge: each line
 * "package.Class.method argument" of the file named by -Dcalls is a call of that public static
 * (String) method, made on the main thread, with the main looper idled after it.
 * Run it with: mvn -q test -Dtest=AppHost -Dcalls=sample-calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @BeforeClass
    public static void logToStdout() {
        // Sends every Log call to stdout, so the app's logs print alongside each echoed call.
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        String calls = System.getProperty("calls", "");
        // Without -Dcalls, only the activity start-up runs.
        if (calls.isEmpty()) return;
        for (String line : Files.readAllLines(Paths.get(calls))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            int space = line.indexOf(' ');
            String target = space < 0 ? line : line.substring(0, space);
            String argument = space < 0 ? "" : line.substring(space + 1);
            int dot = target.lastIndexOf('.');
            System.out.println("> " + line);
            Class.forName(target.substring(0, dot)).getMethod(target.substring(dot + 1), String.class).invoke(null, argument);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
