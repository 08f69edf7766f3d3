package com.android.billingclient.api;

/**
 * Stand-in for the billing library's SkuDetails (billing 4): a product the store knows.
 */
public class SkuDetails {
    final String productId;
    private final String productType;

    SkuDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    /** The value the V4 handler hands to the pay statistics, by the name it calls; the stand-in answers the product id. */
    public String sYRqc() {
        return productId;
    }

    @Override
    public String toString() {
        return "SkuDetails " + productId + " (" + productType + ")";
    }
}
