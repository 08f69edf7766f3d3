/*
 * Starts the Vungle SDK through one eagerly made instance whose private constructor sets the base
 * class's TAG, so callers must go through getInstance.
 */
package com.synovan.adapters;

import android.content.Context;

import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

/**
 * The start of the Vungle SDK, with the app id (the first of adIdVals).
 */
public class VungleSdkManager extends BaseSdkInitManager {
    private static final VungleSdkManager instance = new VungleSdkManager();

    private VungleSdkManager() {
        TAG = "VungleSdkManager ";
    }

    public static VungleSdkManager getInstance() {
        return instance;
    }

    @Override
    public void initPlatformSDK(Context ctx) {
        // The listener maps onSuccess to OnInitSuccess with an empty message, and onError to
        // OnInitFail, storing the SDK's error text in initErrorMsg before reporting it.
        VungleAds.init(ctx, FIRSTID, new InitializationListener() {
            @Override
            public void onSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void onError(VungleError error) {
                initErrorMsg = error.getErrorMessage();
                OnInitFail(initErrorMsg);
            }
        });
    }
}
