/*
 * Reports the default time zone's standard offset in hours and answers location checks from the
 * AppLocation ads flag, where 0 and 1 are the named cases.
 */
package app.sdk;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.helper.FeatureFlags;

public class LocationPolicy {
    public static float getTimezoneOffsetHours() {
        TimeZone tz = TimeZone.getDefault();
        long milliseconds = tz.getRawOffset(); // 东八区为 8 * 3600 * 1000
        // The raw offset excludes daylight saving; e.g. 19,800,000 ms is 330 minutes, then 5.5
        // hours.
        return 1.0f * TimeUnit.MINUTES.convert(milliseconds, TimeUnit.MILLISECONDS) / 60;
    }

    public static boolean isEeaEnabled() {
        boolean enabled = FeatureFlags.getAdsBoolean("AppLocationEEA", true);
        return isLocationEea() && enabled;
    }

    public static boolean isLocationNone() {
        return FeatureFlags.getAdsInt("AppLocation", 0) == 0;
    }

    public static boolean isLocationEea() {
        return FeatureFlags.getAdsInt("AppLocation", 0) == 1;
    }
}
