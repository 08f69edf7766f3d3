/*
 * Queries and acknowledges given gifts through a GivenGiftProvider looked up on each call. Without
 * a provider, queryGivenGift answers a non-null callback with an empty ArrayList, so callers get a
 * reply of "no gifts". reportGivenGiftResult does nothing in that case.
 */
package app.providers;

import app.router.ProviderRegistry;

import com.common.route.givengift.GivenGiftProvider;
import com.common.route.givengift.callback.GetGivenGiftCallback;

import java.util.ArrayList;

public class GivenGiftHelper {
    public static void queryGivenGift(GetGivenGiftCallback callback) {
        GivenGiftProvider givenGiftProvider = ProviderRegistry.getInstance().getProvider(GivenGiftProvider.class);
        if (givenGiftProvider != null) {
            givenGiftProvider.getQryGivenGift(callback);
        } else if (callback != null) {
            callback.onGivenGiftCallback(new ArrayList<>());
        }
    }

    /**
     * orderIds is a single string passed through unchanged; its format is left to the provider.
     */
    public static void reportGivenGiftResult(String orderIds) {
        GivenGiftProvider givenGiftProvider = ProviderRegistry.getInstance().getProvider(GivenGiftProvider.class);
        if (givenGiftProvider != null) {
            givenGiftProvider.upSendGivenGiftResult(orderIds);
        }
    }
}
