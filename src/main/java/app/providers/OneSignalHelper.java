/*
 * Starts the OneSignal SDK only when a FirebaseProvider is registered and the online config key
 * disable_fcm does not resolve to 1.
 */
package app.providers;

import app.router.ProviderRegistry;
import app.sdk.PriceFormatter;

import com.common.common.OnlineConfig;
import com.common.route.onesignal.OneSignalProvider;
import com.common.route.statistic.firebase.FirebaseProvider;

public class OneSignalHelper {
    public static void initOneSignal() {
        // A fallback of 0 is passed, so only an explicit 1 disables push; any other value leaves
        // it enabled.
        boolean disableFcmByServer = PriceFormatter.toInt(OnlineConfig.getOnlineConfigParams("disable_fcm"), 0) == 1; // 是否停用push

        FirebaseProvider firebaseProvider = ProviderRegistry.getInstance().getProvider(FirebaseProvider.class);
        if (firebaseProvider != null && !disableFcmByServer) {

            // Looked up only after the Firebase check passes; a missing OneSignal provider is
            // skipped silently.
            OneSignalProvider provider = ProviderRegistry.getInstance().getProvider(OneSignalProvider.class);
            if (provider != null) {
                provider.initSDK();
            }
        }
    }

}
