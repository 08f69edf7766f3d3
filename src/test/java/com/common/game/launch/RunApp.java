package com.common.game.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** main() that starts the app with Robolectric as its host: runs AppHost through JUnit. */
public final class RunApp {
    public static void main(String[] args) {
        // The exit code comes from this result: 1 on any failure and also when no test ran.
        Result r = new JUnitCore().run(AppHost.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        // Robolectric leaves a non-daemon "SDK 35 Main Thread" running: exit explicitly,
        // else `mvn exec:java` (which joins non-daemon threads) and a plain `java` both hang.
        System.exit(r.wasSuccessful() && r.getRunCount() > 0 ? 0 : 1);
    }
}
