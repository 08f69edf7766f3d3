package com.weltaria.common.utils;

import android.content.Context;

import com.common.common.OnlineConfig;

/**
 * Logs a channel error and, when asked, reports it to the analytics.
 */
public class ChannelErrorReporter {
    private static final ChannelErrorReporter instance = new ChannelErrorReporter();

    public static ChannelErrorReporter getInstance() {
        return instance;
    }

    public void reportError(Context context, String message, boolean report) {
        // Always logged at error level, whatever the debug switch. It is sent on only when report
        // is true.
        DbtLog.logError(message);
        if (report) {
            OnlineConfig.reportError(context, message);
        }
    }
}
