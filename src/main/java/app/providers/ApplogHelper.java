/*
 * A lazily created singleton that forwards payment, online-time and next-day events to an
 * ApplogProvider. The provider is resolved once, in the private constructor that getInstance runs
 * under double-checked locking, and is kept in a static field. A provider registered after the
 * first getInstance call is never seen. Every report is dropped while the field is null.
 */
package app.providers;

import app.router.ProviderRegistry;

import android.content.Context;

import com.common.route.applog.ApplogProvider;

public class ApplogHelper {
    /**
     * Assigned only in the constructor, which runs once.
     */
    private static ApplogProvider applogProvider;
    /**
     * volatile so that a thread skipping the synchronized block sees a fully constructed instance.
     */
    private static volatile ApplogHelper instance;

    private ApplogHelper() {
        applogProvider = ProviderRegistry.getInstance().getProvider(ApplogProvider.class);
    }

    public static ApplogHelper getInstance() {
        if (instance == null) {
            synchronized (ApplogHelper.class) {
                if (instance == null) {
                    instance = new ApplogHelper();
                }
            }
        }
        return instance;
    }

    public void reportPayPurchase(String orderId, String currencyType, String payChannel, int amount, String paySuccessStatus, boolean isInChina, float price) {
        if (applogProvider != null) {
            applogProvider.eventPayPurchase(orderId, currencyType, payChannel, amount, paySuccessStatus, isInChina, price);
        }
    }

    public void reportOnlineTime(int onlineTime) {
        if (applogProvider != null) {
            applogProvider.onEventOnLineTimeNum(onlineTime);
        }
    }

    public void onNextDayStart(Context context) {
        if (applogProvider != null) {
            applogProvider.onEventNextDayStart(context);
        }
    }
}
