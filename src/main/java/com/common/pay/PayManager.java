package com.common.pay;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.callback.CallbackBridge;
import billing.BillingHandler;
import billing.GooglePayV4Handler;
import billing.GooglePayV6Handler;
import billinglistener.ProductDetailsListener;
import billinglistener.QueryPurchasesListener;
import utils.LogUtil;

/**
 * The pay module: creates the billing client and the BillingHandler for the billing library in the
 * build, buys a product by id (its details, then the billing flow) and queries the purchases the
 * user owns, and reports each to the game through CallbackBridge. A product counts as paid only
 * when the billing client answers with a purchase of it.
 */
public class PayManager implements PurchasesUpdatedListener, QueryPurchasesListener {
    private static final String TAG = "PayModule-PayManager";
    private static final PayManager instance = new PayManager();

    private BillingClient billingClient;
    private BillingHandler billingHandler;
    private String orderId;
    private String productId;

    public static PayManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        billingHandler = createHandler();
        // This instance receives every purchase update for any flow the client starts.
        billingClient = BillingClient.newBuilder(context).setListener(this).build();
        // The setup result is only logged. pay and queryPurchases use the client without waiting
        // for it.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtil.d(TAG, "billing setup finished, code:" + billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogUtil.d(TAG, "billing service disconnected");
            }
        });
    }

    /**
     * The V6 handler when the library has ProductDetails (billing 5 and later), else the V4 one.
     */
    private static BillingHandler createHandler() {
        try {
            // Only the presence of the class is tested; nothing from it is used here.
            Class.forName("com.android.billingclient.api.ProductDetails");
            return new GooglePayV6Handler();
        } catch (ClassNotFoundException e) {
            return new GooglePayV4Handler();
        }
    }

    /**
     * Starts a new order for the product (productType: BillingClient.ProductType.INAPP or SUBS).
     */
    public void pay(Activity activity, String productId, String productType) {
        // A fresh order id per call. orderId and productId are shared fields, so a later pay makes
        // all results report under the newest order.
        this.orderId = UUID.randomUUID().toString();
        this.productId = productId;
        // The game hears of the order before any billing call, so every failure below can name it.
        CallbackBridge.getInstance().onNewOrderStarted(orderId);
        // Exactly one product id is requested. The handler answers on whichever of the two
        // callbacks its library supports.
        billingHandler.querySkuDetails(billingClient, productType, Collections.singletonList(productId), new ProductDetailsListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                launch(activity, billingResult, skuDetailsList);
            }

            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                launch(activity, billingResult, productDetailsList);
            }
        });
    }

    private void launch(Activity activity, BillingResult billingResult, List<?> details) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            CallbackBridge.getInstance().onPayFailed(orderId, billingResult.getResponseCode(), billingResult.getDebugMessage());
            return;
        }
        // An OK answer without details means the id is unknown for that product type, which is
        // reported as ITEM_UNAVAILABLE.
        if (details == null || details.isEmpty()) {
            CallbackBridge.getInstance().onPayFailed(orderId, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "no product " + productId);
            return;
        }
        // The order id goes with the flow as its account id.
        billingHandler.launchPurchase(billingClient, activity, productId, details.get(0), orderId);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Only a PURCHASED purchase of the current product counts. PENDING purchases and
                // other products fall through to failure.
                if (purchase.getProducts().contains(productId) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    CallbackBridge.getInstance().onPlatPaySucceeded(orderId, purchase.getOriginalJson());
                    CallbackBridge.getInstance().onPayFinished(orderId, productId, "GooglePay", "", purchase.getPurchaseTime(), purchase.getOrderId());
                    // Stops at the first match, so one update reports success for the order at
                    // most once.
                    return;
                }
            }
        }
        // -1: no error code, the flow ended without a paid purchase of the product.
        int code = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ? -1 : billingResult.getResponseCode();
        // A user cancel arrives with its own code, USER_CANCELED, not -1.
        CallbackBridge.getInstance().onPayFailed(orderId, code, billingResult.getDebugMessage());
    }

    /**
     * Queries the in-app and subscription purchases the user owns; the game gets the paid ones.
     */
    public void queryPurchases() {
        billingHandler.queryPurchases2(billingClient, this);
    }

    @Override
    public boolean isSubscriptionSupported() {
        // Checked on every call. Any code other than OK counts as unsupported.
        return billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    @Override
    public void onQueryPurchasesFinished(BillingResult billingResult, List<Purchase> purchases) {
        LogUtil.d(TAG, "purchases queried, code:" + billingResult.getResponseCode());
        List<Map<String, String>> owned = new ArrayList<>();
        // An empty list gives an empty result, which is still reported so the game knows the query
        // finished.
        for (Purchase purchase : purchases) {
            // One entry per product, so a purchase holding several products yields several entries
            // that share one orderId.
            for (String product : purchase.getProducts()) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    Map<String, String> item = new HashMap<>();
                    item.put("productId", product);
                    item.put("orderId", purchase.getOrderId());
                    owned.add(item);
                }
            }
        }
        CallbackBridge.getInstance().onRestoreStaticFinished(owned);
    }
}
