package com.common.route.ge;

import android.util.Log;

/**
 * Stand-in for the GravityEngine analytics SDK: pay events are logged, not sent.
 */
public class GravityEngineModule implements GravityEngineProvider {
    private static final String TAG = "GravityEngineModule";

    @Override
    public void onPayEvent(int amount, String currencyType, String orderId, String payChannel, String requestPattern) {
        Log.d(TAG, "pay " + orderId + " " + amount + " " + currencyType + " " + payChannel + " " + requestPattern);
    }

    @Override
    public void onPayEvent(int amount, String currencyType, String orderId, String payChannel, String requestPattern, int levelId, String serverId, String productName) {
        onPayEvent(amount, currencyType, orderId, payChannel, requestPattern);
        Log.d(TAG, "pay " + orderId + " level " + levelId + " server " + serverId + " product " + productName);
    }
}
