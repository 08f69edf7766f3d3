package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the billing library's listener to a SkuDetails query.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
