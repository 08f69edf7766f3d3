/*
 * Only the first entry's product is kept in this stub, unlike the Play Billing library, which
 * keeps every entry of the list.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the billing library's flow parameters: which product the flow buys. Xg and AMq are
 * the builder's names as the handlers call them; the stand-in makes no use of their values.
 */
public class BillingFlowParams {
    final String productId;

    private BillingFlowParams(String productId) {
        this.productId = productId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String productId;

        public Builder Xg(String value) {
            return this;
        }

        public Builder AMq(String value) {
            return this;
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            productId = skuDetails.productId;
            return this;
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            productId = productDetailsParamsList.get(0).productDetails.productId;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(productId);
        }
    }

    public static class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /**
             * The offer token is dropped here, whereas the Play Billing library carries it into
             * the flow to pick the subscription offer.
             */
            public Builder setOfferToken(String offerToken) {
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
