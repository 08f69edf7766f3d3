/*
 * Contract for launching a purchase, querying owned purchases and querying product details.
 * productDetails is typed Object so that handlers built on SkuDetails and handlers built on
 * ProductDetails can both implement it.
 */
package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

import java.util.List;

import billinglistener.ProductDetailsListener;
import billinglistener.QueryPurchasesListener;

public interface BillingHandler {
    void launchPurchase(BillingClient billingClient, Activity activity, String skuId, Object productDetails, String obfuscatedAccountId);

    void queryPurchases2(BillingClient billingClient, QueryPurchasesListener queryPurchasesListener);

    void querySkuDetails(BillingClient billingClient, String productType, List<String> skuDetailsList, ProductDetailsListener skuDetailsResponseListener);
}
