package com.common.pay;

import java.util.HashMap;

import app.sdk.EventReporter;

/**
 * The pay module's statistics: the start of each purchase flow goes to analytics.
 */
public class PayStatisticUtil {
    /**
     * Built when the class loads, so getInstance never returns null.
     */
    private static final PayStatisticUtil instance = new PayStatisticUtil();

    public static PayStatisticUtil getInstance() {
        return instance;
    }

    /**
     * details is the value the handler takes from the product's details; skuId the product bought.
     */
    public void initiatePurchaseFlowStatistic(String details, String skuId) {
        // A new map for each event; a null skuId or details is put into it as a null value.
        HashMap<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("details", details);
        EventReporter.logEvent("pay_initiate_purchase_flow", params);
    }
}
