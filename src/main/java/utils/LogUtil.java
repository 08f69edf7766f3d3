package utils;

import android.util.Log;

import app.sdk.AppLogger;

/**
 * The ads and pay modules' log. The debug forms write only while the SDK's log is on.
 */
public class LogUtil {
    private static final String TAG = "COM-Ads";
    private static final String CONFIG_TAG = "COM-AdsConfig";

    /**
     * LogD and LogE always write through android.util.Log; the other forms go through AppLogger.
     */
    public static void LogD(String message) {
        Log.d(TAG, message);
    }

    public static void LogDByDebug(String message) {
        AppLogger.debug(TAG, message);
    }

    /**
     * Like LogDByDebug but under its own tag, so config output can be filtered apart.
     */
    public static void LogDForConfig(String message) {
        AppLogger.debug(CONFIG_TAG, message);
    }

    public static void LogE(String message) {
        Log.e(TAG, message);
    }

    public static void d(String tag, String message) {
        AppLogger.debug(tag, message);
    }
}
