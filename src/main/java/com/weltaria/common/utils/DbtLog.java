package com.weltaria.common.utils;

import android.util.Log;

import app.sdk.AppLogger;

/**
 * The common utilities' log; debug mode follows the SDK's log switch. debugFilePath, when set,
 * is where test builds look for channel override files.
 */
public class DbtLog {
    private static final String TAG = "DBT-Common";

    public static String debugFilePath;

    public static boolean isDebugMode() {
        return AppLogger.isEnabled();
    }

    /**
     * Same as isDebugMode.
     */
    public static boolean isDebug() {
        return isDebugMode();
    }

    public static void log(String message) {
        logWithTag(TAG, message);
    }

    public static void log(String tag, String message) {
        logWithTag(tag, message);
    }

    public static void logWithTag(String tag, String message) {
        // Debug lines appear only while the SDK's log switch is on.
        if (isDebugMode()) {
            Log.d(tag, message);
        }
    }

    /**
     * Errors are logged whatever the switch says.
     */
    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
