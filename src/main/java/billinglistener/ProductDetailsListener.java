package billinglistener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Takes the product details a BillingHandler queried: SkuDetails from the V4 handler,
 * ProductDetails from the V6 one.
 */
public interface ProductDetailsListener {
    /**
     * The V4 handler's answer; the V6 handler answers through onProductDetailsResponse instead.
     */
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);

    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
