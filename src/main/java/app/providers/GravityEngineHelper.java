/*
 * A lazily created singleton that forwards pay events to a GravityEngineProvider resolved once in
 * the private constructor. Both methods call the provider's onPayEvent: one with the five basic
 * fields, the other also with level id, server id and product name. A provider missing at the
 * first getInstance call stays null, and every event is then dropped.
 */
package app.providers;

import app.router.ProviderRegistry;

import com.common.route.ge.GravityEngineProvider;

public class GravityEngineHelper {
    private static GravityEngineProvider gravityProvider;
    /**
     * volatile so the unsynchronized null check in getInstance sees a fully constructed instance.
     */
    private static volatile GravityEngineHelper instance;

    private GravityEngineHelper() {
        gravityProvider = ProviderRegistry.getInstance().getProvider(GravityEngineProvider.class);
    }

    public static GravityEngineHelper getInstance() {
        if (instance == null) {
            synchronized (GravityEngineHelper.class) {
                if (instance == null) {
                    instance = new GravityEngineHelper();
                }
            }
        }
        return instance;
    }

    public void onPayEvent(int amount, String currencyType, String orderId, String payChannel, String requestPattern) {
        if (gravityProvider != null) {
            gravityProvider.onPayEvent(amount, currencyType, orderId, payChannel, requestPattern);
        }
    }

    /**
     * Uses the provider's eight-argument onPayEvent overload.
     */
    public void onPayEventDetailed(int amount, String currencyType, String orderId, String payChannel, String requestPattern, int levelId, String serverId, String productName) {
        if (gravityProvider != null) {
            gravityProvider.onPayEvent(amount, currencyType, orderId, payChannel, requestPattern, levelId, serverId, productName);
        }
    }

}
