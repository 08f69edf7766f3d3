/*
 * Implements BillingHandler on the SkuDetails-based calls of the Play Billing client.
 * launchPurchase records a statistic, opens the purchase screen and logs the launch outcome
 * through PayFlowLogger. queryPurchases2 queries in-app purchases; when the listener reports
 * subscription support, it chains a subscription query from inside the first callback and reports
 * one combined list. querySkuDetails passes the library's answer straight to the caller's
 * listener.
 */
package billing;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.common.pay.PayStatisticUtil;

import billinglistener.ProductDetailsListener;
import billinglistener.QueryPurchasesListener;
import utils.LogUtil;
import paylog.PayFlowLogger;

import java.util.List;

public class GooglePayV4Handler implements BillingHandler {
    /**
     * Tag used by every LogUtil and Log call in this class.
     */
    private String logTag = "PayModule-PayManager-GooglePayVersion4";

    @Override
    public void launchPurchase(BillingClient billingClient, Activity mActivity, String skuId, Object productDetails, String obfuscatedAccountId) {
        SkuDetails skuDetails = (SkuDetails) productDetails;
        LogUtil.d(logTag, "根据产品详情想谷歌发起购买 initiatePurchaseFlow() " + skuDetails.toString());
        //初始化购买支付流程的统计
        PayStatisticUtil.getInstance().initiatePurchaseFlowStatistic(skuDetails.sYRqc(), skuId);

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().
                Xg(obfuscatedAccountId).
                AMq(skuId).
                setSkuDetails(skuDetails).build();


        //拉起指定商品的支付页面
        BillingResult billingResult = billingClient.launchBillingFlow(mActivity, billingFlowParams);
        //日志记录
        if (billingResult == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            // A null result or any code other than OK counts as a failed launch. It is logged as
            // the launch outcome and also as the purchase outcome, both with launchFailedMessage.
            PayFlowLogger.logLaunchResult(false, skuId);
            PayFlowLogger.logLaunchDetail(false, skuId, PayFlowLogger.launchFailedMessage);
            PayFlowLogger.logPurchaseResult(false, skuId, PayFlowLogger.launchFailedMessage);
        } else {
            // On OK only the launch is recorded as successful; no purchase result is logged at
            // this point.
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
        // The start time is read by the callback to log elapsed milliseconds, so it must stay
        // effectively final.
        long time = System.currentTimeMillis();
        // The in-app query runs first with the type string "inapp". Everything that follows,
        // including the optional subscription query, happens inside this callback, so the two
        // queries never overlap.
        billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                            @NonNull List<Purchase> purchases) {
                LogUtil.d(logTag, "Querying purchases elapsed time: " + (System.currentTimeMillis() - time) + "ms");
                // If there are subscriptions supported, we add subscription rows as well
                if (queryPurchasesListener.isSubscriptionSupported()) {
                    LogUtil.d(logTag, "support subscriptions");
                    // With subscriptions supported, the in-app response code is not checked. The
                    // listener is called only once the subscription query answers.
                    billingClient.queryPurchasesAsync(
                            BillingClient.SkuType.SUBS,
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull BillingResult subsResult,
                                                @NonNull List<Purchase> purchasesList) {
                                    //响应结果：成功
                                    if (subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        // Subscription purchases are appended to the in-app list,
                                        // so the listener gets one list reported with the in-app
                                        // BillingResult. For example, 2 in-app purchases and 1
                                        // subscription give 3 entries.
                                        purchases.addAll(purchasesList);
                                        LogUtil.d(logTag, "onQueryPurchasesFinished---1");
                                        queryPurchasesListener.onQueryPurchasesFinished(billingResult, purchases);
                                    } else {
                                        // On a subscription error the listener still receives the
                                        // in-app purchases, but paired with the failing
                                        // subscription result.
                                        Log.e(logTag, "Got an error response trying to query subscription purchases");
                                        queryPurchasesListener.onQueryPurchasesFinished(subsResult, purchases);
                                    }
                                }
                            });
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Without subscription support, the list is reported only for an OK in-app
                    // result. For any other code the callback only logs, and the listener is not
                    // called.
                    LogUtil.d(logTag, "Skipped subscription purchases query since they are not supported");
                    LogUtil.d(logTag, "onQueryPurchasesFinished---2");
                    queryPurchasesListener.onQueryPurchasesFinished(billingResult, purchases);
                } else {
                    //异常响应
                    LogUtil.d(logTag, "queryPurchases() got an error response code: " + billingResult.getResponseCode());
                }
            }
        });
    }

    // ################ 2 querySkuDetailsAsync
    public void querySkuDetails(BillingClient billingClient, String productType, List<String> skuDetailsList, ProductDetailsListener skuDetailsResponseListener) {
        // One request covers every id in skuDetailsList, all sharing the single productType.
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuDetailsList).setType(productType).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // Result and list are forwarded unchanged to onSkuDetailsResponse, whereas
                // GooglePayV6Handler calls onProductDetailsResponse, so one ProductDetailsListener
                // serves both handlers.
                skuDetailsResponseListener.onSkuDetailsResponse(billingResult, skuDetailsList);
            }
        });
    }

}
