/*
 * Stores the application on init and forwards events with their parameters to
 * AttributionEventReport; the report methods build the event names and parameter maps for play
 * level, usage time and retention.
 */
package torrotra;

import android.app.Application;
import android.content.Context;

import com.tallara.common.statistic.AttributionEventReport;

import java.util.HashMap;

import app.sdk.LaunchStats;

/**
 * Platform 3 of the analytics: events go to the attribution event matching, which reports the
 * key events once their configured conditions are met.
 */
public class AttributionReporter {
    private static Application application;

    public static void init(Application app, boolean delayReport) {
        application = app;
        // delayReport is only logged.
        AnalyticsReporter.log("归因统计初始化, delay:" + delayReport);
    }

    public static void logEvent(String eventId, HashMap<String, Object> params) {
        AttributionEventReport.getInstance().onEvent(eventId, params);
    }

    public static void reportPlayLevel(int level) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", level);
        logEvent("app_run_level", params);
    }

    public static void reportAppUsage(Long duration, int level) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("duration", duration);
        params.put("level", level);
        logEvent("app_usage", params);
    }

    public static void reportRetention(Context context) {
        // The name carries the retention day from LaunchStats, e.g. day 3 gives "day_3_start",
        // sent with an empty parameter map.
        logEvent(String.format("day_%d_start", LaunchStats.getInstance().getRetentionDay(context)), new HashMap<String, Object>());
    }
}
