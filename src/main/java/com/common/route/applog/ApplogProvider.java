package com.common.route.applog;

import android.content.Context;

/**
 * The applog module: pay, online time and next-day events.
 */
public interface ApplogProvider {
    /**
     * Four String parameters come before amount, and the compiler cannot catch two of them
     * swapped, so callers must keep this order.
     */
    void eventPayPurchase(String orderId, String currencyType, String payChannel, int amount, String paySuccessStatus, boolean isInChina, float price);

    void onEventOnLineTimeNum(int onlineTime);

    void onEventNextDayStart(Context context);
}
