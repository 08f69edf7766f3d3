package com.synovan.adapters;

import android.app.Application;

import java.util.Arrays;

import apisdk.AdvApiSdkManager;

/**专门做api接入的adapter
 *
 */

public class AdvApiAppAdapter extends PlatIdManager {

    private static String TAG = "AdvApiApp";

    /** The API ad platforms of AdApiIdTable, whose zones start the API ad SDK with the app. */
    @Override
    public int[] getPLAT_IDS() {
        return Arrays.stream(AdApiIdTable.ADV_API_IDS).mapToInt(ids -> ids[0]).toArray();
    }

    /**
     * 初始化广告SDK
     */
    @Override
    public void initAdsSdk(Application application, String params) {
        // The base class runs its setup first, then the platform SDK is initialised with the
        // application.
        super.initAdsSdk(application,params);
        AdvApiSdkManager.getInstance().initSDK(application);
    }

}
