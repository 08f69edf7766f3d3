/*
 * Implements BillingHandler on the ProductDetails-based calls of the Play Billing client.
 * launchPurchase wraps one ProductDetails into the flow parameters, adds an offer token for
 * subscriptions, launches the purchase screen and logs the outcome through PayFlowLogger.
 * queryPurchases2 queries in-app purchases; when the listener reports subscription support, it
 * chains a subscription query and reports one merged list. querySkuDetails turns a list of ids
 * into a product-details query. Control flow and logging match GooglePayV4Handler, with
 * QueryPurchasesParams and ProductDetails in place of type strings and SkuDetails.
 */
package billing;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.common.pay.PayStatisticUtil;

import billinglistener.ProductDetailsListener;
import billinglistener.QueryPurchasesListener;
import utils.LogUtil;
import paylog.PayFlowLogger;

import java.util.ArrayList;
import java.util.List;

public class GooglePayV6Handler implements BillingHandler {
    /**
     * Tag used by every LogUtil and Log call in this class.
     */
    private String logTag = "PayModule-PayManager-GooglePayVersion6";

    /**
     * productDetails must be a ProductDetails, or the cast throws ClassCastException.
     */
    @Override
    public void launchPurchase(BillingClient billingClient, Activity activity, String skuId, Object productDetails, String obfuscatedAccountId) {
        ProductDetails productDetailsTemp = (ProductDetails) productDetails;
        LogUtil.d(logTag, "根据产品详情想谷歌发起购买：initiatePurchaseFlow() " + productDetailsTemp.toString());

        // The flow takes a list, but this method always puts exactly one entry in it, for the
        // product being bought.
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        // A subscription product with a non-null offer list gets the token of the offer at index
        // 0; an empty offer list would throw IndexOutOfBoundsException at get(0). In-app products,
        // and subscriptions whose offer list is null, take the branch without a token.
        if (BillingClient.ProductType.SUBS.equals(productDetailsTemp.getProductType())
                && productDetailsTemp.getSubscriptionOfferDetails() != null) {
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetailsTemp)
                            .setOfferToken(productDetailsTemp.getSubscriptionOfferDetails().get(0).getOfferToken())
                            .build());
        } else {
            // No offer token is set here; only the product details go into the entry.
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetailsTemp)
                            .build());
        }

        final BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .Xg(obfuscatedAccountId)
                .AMq(skuId)
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();



        //初始化购买支付流程的统计
        PayStatisticUtil.getInstance().initiatePurchaseFlowStatistic(productDetailsTemp.AMq(), skuId);
        // Launch the billing flow

        //开始购买支付
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        // A null result or any non-OK code is logged as a failed launch and also as a failed
        // purchase, both with launchFailedMessage.
        if (billingResult == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            PayFlowLogger.logLaunchResult(false, skuId);
            PayFlowLogger.logLaunchDetail(false, skuId, PayFlowLogger.launchFailedMessage);
            PayFlowLogger.logPurchaseResult(false, skuId, PayFlowLogger.launchFailedMessage);
        } else {
            // On OK only the launch is recorded; the purchase result is logged elsewhere.
            PayFlowLogger.logLaunchResult(true, skuId);
            PayFlowLogger.logLaunchDetail(true, skuId, "");
            PayFlowLogger.logLaunchSuccess(skuId);
        }
    }

    // #########################    1 查询所有已购买商品    ########################################
    /**
     * 需要注意的是查询消耗型商品和订阅型商品是两个方法。
     * 我们知道消耗型商品和订阅型商品（基准类型为：inapp，订阅型商品：subs）
     */
    @Override
    public void queryPurchases2(BillingClient billingClient, QueryPurchasesListener queryPurchasesListener) {
        LogUtil.d(logTag, "开始查询已拥有商品 queryPurchases");
        // The start time is captured for the elapsed-time log in the callback and must stay
        // effectively final for the anonymous class.
        long time = System.currentTimeMillis();
        // The INAPP query goes first. The subscription query, if any, is issued only from this
        // callback, so the two never run at once.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                LogUtil.d(logTag, "Querying purchases elapsed time: " + (System.currentTimeMillis() - time) + "ms");
                // If there are subscriptions supported, we add subscription rows as well
                if (queryPurchasesListener.isSubscriptionSupported()) {
                    LogUtil.d(logTag, "support subscriptions");
                    // The in-app response code is not checked before this second query. The
                    // listener waits until the subscription answer arrives.
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.SUBS).build(),
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull BillingResult subsResult,
                                                @NonNull List<Purchase> subscriptionPurchaseList) {
                                    //响应结果：成功
                                    if (subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        // Subscriptions are appended to the in-app list and
                                        // reported under the in-app result. For example, 1 in-app
                                        // purchase and 2 subscriptions give a list of 3.
                                        list.addAll(subscriptionPurchaseList);
                                        LogUtil.d(logTag, "onQueryPurchasesFinished---1");
                                        queryPurchasesListener.onQueryPurchasesFinished(billingResult, list);
                                    } else {
                                        // On a subscription error the in-app purchases are still
                                        // delivered, paired with the failing subscription result.
                                        Log.e(logTag, "Got an error response trying to query subscription purchases");
                                        queryPurchasesListener.onQueryPurchasesFinished(subsResult, list);
                                    }
                                }
                            });
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Without subscription support, the listener is called only for an OK in-app
                    // result. Any other code is just logged, and the listener receives nothing.
                    LogUtil.d(logTag, "Skipped subscription purchases query since they are not supported");
                    LogUtil.d(logTag, "onQueryPurchasesFinished---2");
                    queryPurchasesListener.onQueryPurchasesFinished(billingResult, list);
                } else {
                    //异常响应
                    LogUtil.d(logTag, "queryPurchases() got an error response code: " + billingResult.getResponseCode());
                }
            }
        });
    }


    // ################ 2 querySkuDetailsAsync
    public void querySkuDetails(BillingClient billingClient, String productType, List<String> skuDetailsList, ProductDetailsListener skuDetailsResponseListener) {
        // Builds one Product per id, each with the same productType. An empty id list gives
        // setProductList an empty list.
        List<QueryProductDetailsParams.Product> queryProductDetailsList = new ArrayList<>();
        for (String skuId : skuDetailsList) {
            // Xg takes the id and AMq takes the product type.
            QueryProductDetailsParams.Product product =
                    QueryProductDetailsParams.Product.newBuilder()
                            .Xg(skuId)
                            .AMq(productType)
                            .build();
            queryProductDetailsList.add(product);
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(queryProductDetailsList)
                        .build();
        // The answer goes unchanged to onProductDetailsResponse on the caller's listener.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                skuDetailsResponseListener.onProductDetailsResponse(billingResult, productDetailsList);
            }
        });
    }


}
