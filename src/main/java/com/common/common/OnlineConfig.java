/*
 * Static wrappers that send online-param lookups to OnlineConfigManager, and events and errors to
 * the analytics and stats reporters, so callers need no instance.
 */
package com.common.common;

import android.content.Context;

import app.helper.AppContextHolder;
import online.torranor.OnlineConfigManager;
import torrotra.AnalyticsReporter;
import torrotra.StatsManager;

/**
 * Static face of the online params and of the simple analytics events.
 */
public class OnlineConfig {

    public static String getOnlineConfigParams(String key) {
        return OnlineConfigManager.getConfigValue(key);
    }

    /**
     * The context is unused, so both overloads return the same value for a key.
     */
    public static String getOnlineConfigParams(Context context, String key) {
        return OnlineConfigManager.getConfigValue(key);
    }

    public static void onEvent(String eventId, String label) {
        AnalyticsReporter.reportEventLabel(AppContextHolder.getApplication(), eventId, label);
    }

    public static void onNewEvent(String eventId) {
        AnalyticsReporter.reportSimpleEvent(eventId);
    }

    /**
     * The context is ignored; only the message reaches the error tracker.
     */
    public static void reportError(Context context, String message) {
        StatsManager.trackError(message);
    }
}
