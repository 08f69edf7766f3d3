/*
 * Wraps android.util.Log so debug output follows the app's debuggable flag, read once in init.
 */
package app.sdk;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The SDK's log. Debug lines are written only when the app is debuggable; info, warnings and
 * errors always.
 */
public class AppLogger {
    /**
     * False until init runs, so debug lines logged before init are dropped even in a debuggable
     * build.
     */
    private static boolean enabled = false;

    public static void init(Application application) {
        // Tests only the FLAG_DEBUGGABLE bit of the manifest flags; other bits are ignored.
        enabled = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    /**
     * Same gating as debug.
     */
    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
