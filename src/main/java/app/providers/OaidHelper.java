/*
 * initOaid resolves a MiitProvider and keeps it in a static field that getOaid reads, so initOaid
 * must run first. Before that, or when no provider is registered, getOaid returns null.
 */
package app.providers;

import app.router.ProviderRegistry;

import android.content.Context;

import com.common.route.miit.MiitProvider;

public class OaidHelper {
    private static MiitProvider miitProvider;

    public static void initOaid(Context context) {
        miitProvider = ProviderRegistry.getInstance().getProvider(MiitProvider.class);
        if (miitProvider != null) {
            miitProvider.initIds(context);
        }
    }

    public static String getOaid() {
        if (miitProvider != null) {
            return miitProvider.getOAID();
        }
        return null;
    }

}
