/*
 * Static front that forwards Firebase setup, remote config lookups, analytics events, FCM
 * messages, consent and user properties to a FirebaseProvider found through ProviderRegistry. Most
 * methods obtain the provider via getProvider, which caches the first non-null lookup in a static
 * field. The FCM methods query the registry directly on every call instead. When no provider is
 * registered, each method does nothing, and getFireConfigValue returns an empty string.
 */
package torrotra;

import android.content.Context;
import android.os.Bundle;

import com.common.route.statistic.firebase.FirebaseProvider;

import java.util.Map;

import app.router.ProviderRegistry;

public class FirebaseManager {
    /**
     * Filled lazily by getProvider; it stays null, and the lookup is repeated, until the registry
     * returns a provider.
     */
    private static FirebaseProvider provider;

    public static void init(Context context) {
        FirebaseProvider p = getProvider();
        if (p != null) {
            p.firebaseInit(context);
        }
    }

    public static void initFcm() {
        // This call skips the cached field and asks the registry each time.
        FirebaseProvider p = ProviderRegistry.getInstance().getProvider(FirebaseProvider.class);
        if (p != null) {
            p.fcmInit();
        }
    }

    public static void initFireConfig() {
        FirebaseProvider p = getProvider();
        if (p != null) {
            p.fireConfigInit();
        }
    }

    public static String getFireConfigValue(String fireConfigKey) {
        FirebaseProvider p = getProvider();
        if (p != null) {
            return p.getFireConfigValue(fireConfigKey);
        } else {
            // Callers get an empty string rather than null when no provider exists.
            return "";
        }
    }

    public static void logEvent(String eventName, Bundle params) {
        FirebaseProvider p = getProvider();
        if (p != null) {
            p.onEventBundle(eventName, params);
        }
    }

    public static void logEventMap(String eventName, Map<String, Object> params) {
        FirebaseProvider p = getProvider();
        if (p != null) {
            p.onEventMap(eventName, params);
        }
    }

    /**
     * Builds the ad_revenue payload. The float value is widened to a double, adPlatform is sent as
     * a string, and currency is always "USD". For example, 0.02, platform 3 and precision 1 send
     * value 0.02, ad_platform "3" and precision_type 1.
     */
    public static void logAdRevenue(float value, int adPlatform, String adFormat, String adSource, int precisionType) {
        Bundle params = new Bundle();
        params.putDouble("value", value);
        params.putString("ad_platform", String.valueOf(adPlatform));
        params.putString("ad_source", adSource);
        params.putString("ad_format", adFormat);
        params.putInt("precision_type", precisionType);
        params.putString("currency", "USD");
        logEvent("ad_revenue", params);
    }

    public static void logSimpleEvent(String eventName) {
        // An empty Bundle is sent rather than null, so the provider always receives a params
        // object.
        Bundle params = new Bundle();
        logEvent(eventName, params);
    }

    public static void receiveFcmMessage(Object remoteMessage) {
        FirebaseProvider p = ProviderRegistry.getInstance().getProvider(FirebaseProvider.class);
        if (p != null) {
            p.receiveMessageFromRemoteMessage(remoteMessage);
        }
    }

    public static void receiveFcmBundle(Bundle bundle) {
        FirebaseProvider p = ProviderRegistry.getInstance().getProvider(FirebaseProvider.class);
        // A bundle is forwarded only after the provider accepts it through isValidFCMBundle;
        // bundles it rejects are dropped silently.
        if (p != null && p.isValidFCMBundle(bundle)) {
            p.receiveMessageFromBundle(bundle);
        }
    }

    public static void setDmaConsent() {
        FirebaseProvider p = getProvider();
        if (p != null) {
            p.setDMAConsent();
        }
    }

    public static void setUserProperty(String key, String param) {
        FirebaseProvider p = getProvider();
        if (p != null) {
            p.setUserProperty(key, param);
        }
    }

    /**
     * Once the registry returns a provider, that instance is reused for all later calls; a null
     * answer is not cached, so the next call retries the lookup.
     */
    private static FirebaseProvider getProvider() {
        if (provider == null) {
            provider = ProviderRegistry.getInstance().getProvider(FirebaseProvider.class);
        }
        return provider;
    }
}
