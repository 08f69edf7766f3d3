package com.synovan.adapters;

import android.app.Application;

/**专门做api接入的adapter
 *
 */

public class AdvApiAppAdapter extends PlatIdManager {

    private static String TAG = "AdvApiApp";

    /**
     * 初始化广告SDK
     */
    @Override
    public void initAdsSdk(Application application, String params) {
        // The base class runs its setup first, then the platform SDK is initialised with the
        // application.
        super.initAdsSdk(application,params);
        PlatformSdkManager2.getInstance().initPlatforSDK(application);
    }

}
