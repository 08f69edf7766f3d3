/*
 * The catalogue and purchases are static, so every client in the process sees the same ones,
 * unlike the Play store, where they come from the user's account.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play billing client, the billing service: it answers unpaid. It knows no product
 * and no purchase until a test's own call adds one (addProduct, addPurchase); a launched flow ends
 * USER_CANCELED unless a purchase of that product was added, then OK with it. Answers come on the
 * main thread; before startConnection each call answers SERVICE_DISCONNECTED.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
    }

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    /** Product id to product type, for the process, like the store's catalogue. */
    private static final Map<String, String> products = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static synchronized void addProduct(String productId, String productType) {
        products.put(productId, productType);
    }

    /** The user has paid for the product: queries list the purchase and a flow for it ends OK. */
    public static synchronized void addPurchase(String productId, String productType) {
        addProduct(productId, productType);
        purchases.add(new Purchase(productId, productType));
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * The real client binds to the Play Store service and can fail or disconnect later; this stub
     * counts as connected at once and for good.
     */
    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        main.post(() -> listener.onBillingSetupFinished(status()));
    }

    /**
     * Any feature name gives OK once connected, whereas the real client answers by what the
     * device's Play Store supports.
     */
    public BillingResult isFeatureSupported(String feature) {
        return status();
    }

    /**
     * No purchase screen is shown and the activity is not used; the flow's end is posted at once.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult launch = status();
        Purchase paid = connected ? find(params.productId) : null;
        BillingResult end = !connected ? launch : paid != null ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.USER_CANCELED, "the user left the flow unpaid");
        main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(end, paid == null ? null : Collections.singletonList(paid)));
        return launch;
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : purchases) {
                if (connected && purchase.productType.equals(productType)) {
                    owned.add(purchase);
                }
            }
        }
        main.post(() -> listener.onQueryPurchasesResponse(status(), owned));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        queryPurchasesAsync(params.productType, listener);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String productId : params.skus) {
            if (known(productId, params.type)) {
                found.add(new SkuDetails(productId, params.type));
            }
        }
        main.post(() -> listener.onSkuDetailsResponse(status(), found));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (known(product.productId, product.productType)) {
                found.add(new ProductDetails(product.productId, product.productType));
            }
        }
        main.post(() -> listener.onProductDetailsResponse(status(), found));
    }

    private boolean known(String productId, String productType) {
        synchronized (BillingClient.class) {
            return connected && productType.equals(products.get(productId));
        }
    }

    private static synchronized Purchase find(String productId) {
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(productId)) {
                return purchase;
            }
        }
        return null;
    }

    private BillingResult status() {
        return connected ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }
}
