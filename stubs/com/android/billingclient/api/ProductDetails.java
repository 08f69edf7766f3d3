package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the billing library's ProductDetails (billing 5 and later): a product the store
 * knows; a subscription has one offer.
 */
public class ProductDetails {
    final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductType() {
        return productType;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        // Always one offer, its token made from the product id; the billing library lists the
        // store's offers.
        return BillingClient.ProductType.SUBS.equals(productType)
                ? Collections.singletonList(new SubscriptionOfferDetails("offer-" + productId)) : null;
    }

    /** The value the V6 handler hands to the pay statistics, by the name it calls; the stand-in answers the product id. */
    public String AMq() {
        return productId;
    }

    @Override
    public String toString() {
        return "ProductDetails " + productId + " (" + productType + ")";
    }

    public static class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
