/*
 * Tells whether the common info page is enabled by an ads flag, which is off by default.
 */
package com.weltaria.common.utils;

import app.helper.FeatureFlags;

public class CommonInfoPageUtil {

    public static boolean isEnabled() {
        return FeatureFlags.getAdsBoolean("useAppCommonInfoPage", false);
    }

}
