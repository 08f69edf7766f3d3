/*
 * Runs the billing handlers' queryPurchases2 against a BillingClient built on the Robolectric
 * application, and checks what each handler passes back to a QueryPurchasesListener. The client
 * helper either starts a connection or leaves the client unconnected. The query helper runs the
 * handler and then idles the main looper, so callbacks posted there arrive before the assertions.
 * Answer keeps the result and the product ids of every purchase. Tests seed purchases and products
 * through BillingClient's static addPurchase and addProduct before querying.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import billinglistener.QueryPurchasesListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GooglePayHandlersTest {

    /** Keeps what a purchases query answers; subscriptions are supported. */
    private static class Answer implements QueryPurchasesListener {
        BillingResult result;
        final List<String> products = new ArrayList<>();

        @Override
        public boolean isSubscriptionSupported() {
            return true;
        }

        @Override
        public void onQueryPurchasesFinished(BillingResult billingResult, List<Purchase> purchases) {
            result = billingResult;
            // Flattens each purchase's product list in order, so the v4 test can compare a single
            // list across in-app and subscription results.
            for (Purchase purchase : purchases) {
                products.addAll(purchase.getProducts());
            }
        }
    }

    private static BillingClient client(boolean connected) {
        // The purchases-updated listener does nothing, because these tests read only query
        // answers.
        BillingClient client = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).setListener((result, purchases) -> { }).build();
        // Leaving the client unconnected drives the failure path that the disconnected test
        // expects.
        if (connected) {
            client.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
        return client;
    }

    private static Answer query(BillingHandler handler, BillingClient client) {
        Answer answer = new Answer();
        handler.queryPurchases2(client, answer);
        // Runs the answer callbacks queued on the main looper; without it, answer.result can still
        // be null when the assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void v4QueryMergesInAppAndSubscriptionPurchases() {
        BillingClient.addPurchase("coins", BillingClient.ProductType.INAPP);
        BillingClient.addPurchase("vip", BillingClient.ProductType.SUBS);
        // gems is only a product, never bought, so it must not appear among the queried purchases.
        BillingClient.addProduct("gems", BillingClient.ProductType.INAPP);

        Answer answer = query(new GooglePayV4Handler(), client(true));
        assertEquals(BillingClient.BillingResponseCode.OK, answer.result.getResponseCode());
        // The in-app purchase is listed before the subscription, so the v4 handler must report its
        // in-app results first.
        assertEquals(Arrays.asList("coins", "vip"), answer.products);
    }

    @Test
    public void failedSubscriptionQueryStillAnswers() {
        // Each handler must still call back on a disconnected client, passing the disconnect code
        // through, rather than never answering.
        for (BillingHandler handler : new BillingHandler[] {new GooglePayV4Handler(), new GooglePayV6Handler()}) {
            Answer answer = query(handler, client(false));
            assertEquals(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, answer.result.getResponseCode());
        }
    }
}
