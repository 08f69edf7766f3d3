/*
 * Registers platform ids 642 and 244, starts the Unity SDK with an application and app id, and
 * forwards privacy updates only once that SDK is initialized.
 */
package com.synovan.adapters;

import android.app.Application;

public class SdkInitAdapter extends PlatIdManager {

    public static final int[] PLAT_IDS = new int[]{642, 244};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appId) {
        UnitySdkManager.getInstance().initSDK(application, appId,null);
    }


    @Override
    public void updatePrivacyStates() {
        if (UnitySdkManager.getInstance().isInit()) {
            UnitySdkManager.getInstance().updatePrivacyStates();
        }
    }

}
