package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the billing library's listener to the end of a billing flow; purchases is null when
 * nothing was bought.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
