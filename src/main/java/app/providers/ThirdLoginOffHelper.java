/*
 * Forwards an account log-off and its success notice to ThirdLoginOffProvider, doing nothing when
 * it is absent.
 */
package app.providers;

import app.router.ProviderRegistry;

import com.common.route.account.ThirdLoginOffProvider;

public class ThirdLoginOffHelper {
    /**
     * AccountLoginHelper.logOff reaches this method when no AccountLoginProvider is registered.
     */
    public static void logOff() {
        ThirdLoginOffProvider provider = ProviderRegistry.getInstance().getProvider(ThirdLoginOffProvider.class);
        if (provider != null) {
            provider.doLogOff();
        }
    }

    public static void logOffSuccess() {
        ThirdLoginOffProvider provider = ProviderRegistry.getInstance().getProvider(ThirdLoginOffProvider.class);
        if (provider != null) {
            provider.doLogOffSuccess();
        }
    }
}
