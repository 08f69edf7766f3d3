/*
 * Every public method fixes a step name and passes it to one private formatter, which writes a
 * single debug line under a fixed tag.
 */
package paylog;

import utils.LogUtil;

/**
 * The pay flow's log: each billing flow's launch and the purchase's outcome, by product id.
 */
public class PayFlowLogger {
    private static final String TAG = "PayModule-PayFlow";

    public static final String launchFailedMessage = "launching the billing flow failed";

    public static void logLaunchResult(boolean success, String skuId) {
        log("launch", success, skuId, "");
    }

    public static void logLaunchDetail(boolean success, String skuId, String message) {
        log("launch detail", success, skuId, message);
    }

    public static void logPurchaseResult(boolean success, String skuId, String message) {
        log("purchase", success, skuId, message);
    }

    public static void logLaunchSuccess(String skuId) {
        log("billing flow shown", true, skuId, "");
    }

    /**
     * For example, a failed purchase of "gold_1" with message "canceled" logs "purchase failed,
     * skuId:gold_1, canceled"; an empty message drops the last part, and message must not be null,
     * since it is tested with isEmpty.
     */
    private static void log(String step, boolean success, String skuId, String message) {
        LogUtil.d(TAG, step + (success ? " ok" : " failed") + ", skuId:" + skuId + (message.isEmpty() ? "" : ", " + message));
    }
}
