/*
 * Passes text to a SensitiveWordProvider for checking, together with a scene id and description.
 * Without a provider the callback is never invoked, so a caller waiting on it gets no answer.
 */
package app.providers;

import app.router.ProviderRegistry;
import app.sdk.ValueCallback;

import com.common.route.sensitiveword.SensitiveWordProvider;

public class SensitiveWordHelper {
    public static void checkSensitiveInfo(int scene, String sceneDescribe, String sensitiveInfo, ValueCallback<String> callback) {
        SensitiveWordProvider sensitiveWordProvider = ProviderRegistry.getInstance().getProvider(SensitiveWordProvider.class);
        if (sensitiveWordProvider != null) {
            sensitiveWordProvider.checkThirdSensitiveInfo(scene, sceneDescribe, sensitiveInfo, callback);
        }
    }
}
