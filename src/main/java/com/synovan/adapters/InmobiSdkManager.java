/*
 * Starts the InMobi SDK through one eagerly made instance. The SDK's init callback turns a null
 * error into OnInitSuccess and any other error into OnInitFail, after keeping the error's message
 * in initErrorMsg.
 */
package com.synovan.adapters;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;

/**
 * The start of the InMobi SDK, with the account id (the first of adIdVals).
 */
public class InmobiSdkManager extends BaseSdkInitManager {
    private static final InmobiSdkManager instance = new InmobiSdkManager();

    private InmobiSdkManager() {
        TAG = "InmobiSdkManager ";
    }

    public static InmobiSdkManager getInstance() {
        return instance;
    }

    @Override
    public void initPlatformSDK(Context ctx) {
        InMobiSdk.init(ctx, FIRSTID, error -> {
            if (error == null) {
                OnInitSuccess("");
            } else {
                initErrorMsg = error.getMessage();
                OnInitFail(initErrorMsg);
            }
        });
    }
}
