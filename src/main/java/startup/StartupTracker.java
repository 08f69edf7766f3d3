/*
 * Stores a wall-clock start time per step name and, when the step ends, logs the elapsed
 * milliseconds.
 */
package startup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.sdk.AppLogger;

/**
 * Times the start-up steps and logs how long each took.
 */
public class StartupTracker {
    public static final String ONLINE_CONFIG = "online_config";

    private static final Map<String, Long> begins = new ConcurrentHashMap<>();

    public static void begin(String step) {
        begins.put(step, System.currentTimeMillis());
    }

    public static void end(String step) {
        // remove makes each begin log at most once; an end with no begin logs nothing, and a
        // repeated begin restarts the step.
        Long begin = begins.remove(step);
        if (begin != null) {
            AppLogger.info("COM-StartupTracker", step + " took " + (System.currentTimeMillis() - begin) + "ms");
        }
    }
}
