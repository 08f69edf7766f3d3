/*
 * Both getters count the launch first, so the first call in a process, whichever getter it is,
 * increments launch_count and stamps first_launch_time.
 */
package app.sdk;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * Counts launches (one per process) and the day number since the first launch, 0 on that day.
 */
public class LaunchStats {
    private static final LaunchStats instance = new LaunchStats();
    private boolean counted = false;

    public static LaunchStats getInstance() {
        return instance;
    }

    private synchronized void countLaunch(Context context) {
        if (!counted) {
            counted = true;
            ConfigManager prefs = ConfigManager.getInstance();
            prefs.putInt(context, "launch_count", prefs.getInt(context, "launch_count", 0) + 1);
            // The first launch time is written only while it is 0, so later processes keep the
            // original time.
            if (prefs.getLong(context, "first_launch_time", 0L) == 0L) {
                prefs.putLong(context, "first_launch_time", System.currentTimeMillis());
            }
        }
    }

    public int getLaunchCount(Context context) {
        countLaunch(context);
        return ConfigManager.getInstance().getInt(context, "launch_count", 0);
    }

    /**
     * Both times are shifted by the current local offset before flooring to days, so days turn at
     * local midnight: a first launch at 23:00 asked about at 01:00 the next day gives 1.
     */
    public int getRetentionDay(Context context) {
        countLaunch(context);
        long first = ConfigManager.getInstance().getLong(context, "first_launch_time", 0L);
        long offset = java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis());
        return (int) (TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() + offset)
                - TimeUnit.MILLISECONDS.toDays(first + offset));
    }
}
