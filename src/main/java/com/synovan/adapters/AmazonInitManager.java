package com.synovan.adapters;

import android.content.Context;

import com.amazon.device.ads.AdRegistration;

import app.sdk.PriceFormatter;

/**
 * The start of Amazon's ad SDK, with the app key (the first of adIdVals), and the reading of its
 * bids' price points.
 */
public class AmazonInitManager extends BaseSdkInitManager {
    private static final AmazonInitManager instance = new AmazonInitManager();

    private AmazonInitManager() {
        TAG = "AmazonInitManager ";
    }

    public static AmazonInitManager getInstance() {
        return instance;
    }

    /** A price point as a number (per mille of the price), 0 when it is none. */
    public static double getPrice(String pricePoint) {
        return PriceFormatter.parseInt(pricePoint, 0);
    }

    @Override
    public void initPlatformSDK(Context ctx) {
        try {
            AdRegistration.getInstance(FIRSTID, ctx);
            // Reached only if getInstance did not throw. An IllegalArgumentException is reported
            // as a failure with its message; any other exception goes to the caller.
            OnInitSuccess("");
        } catch (IllegalArgumentException e) {
            initErrorMsg = e.getMessage();
            OnInitFail(initErrorMsg);
        }
    }
}
