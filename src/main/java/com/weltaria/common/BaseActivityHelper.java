/*
 * Static shortcuts to launch facts held by the app SDK: the ads A/B flag, whether the install
 * matches the current version, the launch count and the retention day.
 */
package com.weltaria.common;

import android.content.Context;

import app.helper.AppContextHolder;
import app.helper.FeatureFlags;
import app.sdk.AppLaunchInfo;
import app.sdk.LaunchStats;

public class BaseActivityHelper {

    /**
     * Whether this build runs the ads A/B test (AdsConstant "AdsABTest").
     */
    public static boolean isAdsABTest() {
        // The flag reads as false when no value is set.
        return FeatureFlags.getAdsBoolean("AdsABTest", false);
    }

    public static boolean isInstallVersion(Context context) {
        return AppLaunchInfo.getInstance().isInstallVersionCurrent(context);
    }

    public static int getUserLauncherCount() {
        // Uses the held application context rather than one from the caller.
        return LaunchStats.getInstance().getLaunchCount(AppContextHolder.getApplication());
    }

    public static int getLauncherDays(Context context) {
        return LaunchStats.getInstance().getRetentionDay(context);
    }
}
