package com.common.route.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the applog SDK behind ApplogProvider: it keeps each event it is given as a line.
 */
public class ApplogModule implements ApplogProvider {
    public final List<String> events = new ArrayList<>();

    @Override
    public synchronized void eventPayPurchase(String orderId, String currencyType, String payChannel, int amount,
                                              String paySuccessStatus, boolean isInChina, float price) {
        events.add("pay " + orderId + " " + amount + " " + currencyType + " " + paySuccessStatus);
    }

    @Override
    public synchronized void onEventOnLineTimeNum(int onlineTime) {
        events.add("online " + onlineTime);
    }

    @Override
    public synchronized void onEventNextDayStart(Context context) {
        events.add("next_day");
    }
}
