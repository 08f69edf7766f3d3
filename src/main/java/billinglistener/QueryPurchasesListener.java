package billinglistener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Takes the purchases a BillingHandler queried: in-app ones, and subscriptions when they are
 * supported.
 */
public interface QueryPurchasesListener {
    /**
     * When false, the purchases passed on hold in-app ones only.
     */
    boolean isSubscriptionSupported();

    void onQueryPurchasesFinished(BillingResult billingResult, List<Purchase> purchases);
}
