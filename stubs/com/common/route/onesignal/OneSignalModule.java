package com.common.route.onesignal;

import android.util.Log;

/**
 * Stand-in for the OneSignal push SDK: starting it is logged; no push arrives.
 */
public class OneSignalModule implements OneSignalProvider {
    @Override
    public void initSDK() {
        Log.d("OneSignalModule", "push started");
    }
}
