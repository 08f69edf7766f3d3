/*
 * Process-wide singleton that configures the AdColony SDK once and remembers whether that
 * configuration succeeded, so later init calls return the cached result without configuring again.
 */
package com.ads.adapters;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;

import ad.util.AdzLogger;

public class AdColonyManager {

    public static String TAG = "AdcolonyAdsManager";

    private boolean isInit = false;

    private static volatile AdColonyManager instance;

    public static AdColonyManager getInstance() {
        if (instance == null) {
            synchronized (AdColonyManager.class) {
                if (instance == null) {
                    instance = new AdColonyManager();
                }
            }
        }
        return instance;
    }

    private void log(String msg) {
        AdzLogger.LogDByDebug("AdcolonyAdsManager " + msg);
    }

    /**
     * Returns true at once after a configure call has succeeded; a failed configure leaves isInit
     * false, so the next call tries again with the given pid and key.
     */
    public boolean init(final Activity activity, String pid, String key) {
        if (isInit) {
            log("AdColony initSuccess");
            return true;
        } else {
            log("AdColony configure");
            AdColonyAppOptions appOptions = new AdColonyAppOptions()
                    .setKeepScreenOn(true);
            isInit =  AdColony.configure(activity, appOptions, pid, key);
            return isInit;
        }
    }
}
