/*
 * Pass-through getters over the SDK's shared singletons for the debug level, the ad config's app
 * id and the install version; nothing is cached, so each call reads the current value.
 */
package com.common.common;

import android.content.Context;

import ad.sdk.config.AdConfigManager;
import app.helper.AppContextHolder;
import app.sdk.AppLaunchInfo;

/**
 * App facts the online config request carries.
 */
public class AppInfoHelper {

    public static int getAppDebugStatic() {
        return AppContextHolder.getDebugLevel(1);
    }

    public static String getAdzConfigAppId() {
        return AdConfigManager.getInstance().appId;
    }

    public static String getInstallVersion(Context context) {
        return AppLaunchInfo.getInstance().getInstallVersion(context);
    }
}
