package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the billing library's purchase: one paid product, made only by a test's call to
 * BillingClient.addPurchase.
 */
public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    final String productType;
    private final String productId;
    private final String orderId = "order-" + UUID.randomUUID();
    private final long purchaseTime = System.currentTimeMillis();

    Purchase(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    /**
     * Always PURCHASED in this stub; in the Play Billing library a purchase can also be PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getOriginalJson() {
        try {
            // Only these four keys, unlike the library's JSON, which also carries fields such as
            // purchaseToken and packageName.
            return new JSONObject().put("orderId", orderId).put("productIds", new JSONArray(getProducts()))
                    .put("purchaseTime", purchaseTime).put("purchaseState", getPurchaseState()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
