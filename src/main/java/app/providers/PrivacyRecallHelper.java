/*
 * Checks whether privacy recall applies and opens its screen, through a PrivacyRecallProvider
 * looked up on each call.
 */
package app.providers;

import app.router.ProviderRegistry;

import com.common.route.privacy.PrivacyRecallProvider;

public class PrivacyRecallHelper {
    /**
     * Returns the provider's showPrivacyRecall result unchanged, or false without a provider.
     */
    public static boolean isPrivacyRecallShown(){
        PrivacyRecallProvider privacyRecallProvider = ProviderRegistry.getInstance().getProvider(PrivacyRecallProvider.class);
        if (privacyRecallProvider != null) {
            return privacyRecallProvider.showPrivacyRecall();
        } else {
            return false;
        }
    }

    /**
     * Without a provider nothing opens and nothing signals that.
     */
    public static void openPrivacyRecall(){
        PrivacyRecallProvider privacyRecallProvider = ProviderRegistry.getInstance().getProvider(PrivacyRecallProvider.class);
        if (privacyRecallProvider != null) {
            privacyRecallProvider.openPrivacyRecallAct();
        }
    }
}
