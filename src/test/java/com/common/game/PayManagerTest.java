/*
 * Checks PayManager's purchase flow against the game engine's list of received callbacks: each
 * purchase is expected to report startNewOrderCallback first, then payFailedCallback or
 * platSucceedCallback with the same orderId. Products and owned purchases are set up with
 * BillingClient.addProduct and addPurchase before paying, and the main looper is idled after each
 * call so posted billing results reach the engine before the list is read.
 */
package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.android.billingclient.api.BillingClient;
import com.common.pay.PayManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    private static MainGameAct start() {
        MainGameAct act = Robolectric.buildActivity(MainGameAct.class).setup().get();
        // Idling lets start-up work posted by the activity run, and clearing the list afterwards
        // leaves only callbacks caused by the test's own calls.
        shadowOf(Looper.getMainLooper()).idle();
        act.engine.getReceived().clear();
        return act;
    }

    /** Buys the product through the pay manager the app started; answers what the game got. */
    private static List<Map.Entry<String, Object>> pay(MainGameAct act, String productId, String productType) {
        PayManager.getInstance().pay(act, productId, productType);
        shadowOf(Looper.getMainLooper()).idle();
        // Copied before clearing, since clear empties the same list the engine keeps appending to.
        List<Map.Entry<String, Object>> got = new ArrayList<>(act.engine.getReceived());
        act.engine.getReceived().clear();
        return got;
    }

    @SuppressWarnings("unchecked")
    private static void assertFailed(List<Map.Entry<String, Object>> got, int errorCode) {
        // Exactly two entries in this order, so any extra callback fails the test.
        assertEquals(2, got.size());
        assertEquals("startNewOrderCallback", got.get(0).getKey());
        assertEquals("payFailedCallback", got.get(1).getKey());
        HashMap<String, Object> failed = (HashMap<String, Object>) got.get(1).getValue();
        // Matching orderId ties the failure to the order that pay opened.
        assertEquals(((Map<String, Object>) got.get(0).getValue()).get("orderId"), failed.get("orderId"));
        assertEquals(errorCode, failed.get("errorCode"));
    }

    @Test
    public void purchaseEndsUnpaid() {
        MainGameAct act = start();
        // With nothing added to BillingClient the product is unknown and ITEM_UNAVAILABLE is
        // expected; with the product added but no purchase, the flow ends in USER_CANCELED.
        assertFailed(pay(act, "coins", BillingClient.ProductType.INAPP), BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);

        BillingClient.addProduct("coins", BillingClient.ProductType.INAPP);
        assertFailed(pay(act, "coins", BillingClient.ProductType.INAPP), BillingClient.BillingResponseCode.USER_CANCELED);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void paidPurchaseEndsFinishedAndIsOwned() {
        MainGameAct act = start();
        // addPurchase makes the subscription payable, so this flow ends in platSucceedCallback
        // instead of a failure.
        BillingClient.addPurchase("vip", BillingClient.ProductType.SUBS);
        List<Map.Entry<String, Object>> got = pay(act, "vip", BillingClient.ProductType.SUBS);
        assertEquals(2, got.size());
        assertEquals("platSucceedCallback", got.get(1).getKey());
        Map<String, Object> paid = (Map<String, Object>) got.get(1).getValue();
        assertEquals(((Map<String, Object>) got.get(0).getValue()).get("orderId"), paid.get("orderId"));
        // The success payload carries the purchase JSON, checked only for containing the product
        // id.
        assertTrue(((String) paid.get("json")).contains("vip"));

        // pay cleared the engine's list, so the first entry after this query is its
        // startRestoreStaticCallback report of owned items.
        PayManager.getInstance().queryPurchases();
        shadowOf(Looper.getMainLooper()).idle();
        Map.Entry<String, Object> owned = act.engine.getReceived().get(0);
        assertEquals("startRestoreStaticCallback", owned.getKey());
        assertEquals("vip", ((List<Map<String, String>>) owned.getValue()).get(0).get("productId"));
    }
}
