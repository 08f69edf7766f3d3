/*
 * Shows the eligible-age alert and reads the under-age limit level through an EligibleAgeProvider
 * looked up on each call.
 */
package app.providers;

import app.router.ProviderRegistry;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.common.route.eligibleage.EligibleAgeProvider;
import com.common.route.eligibleage.OnEligibleDismissListener;

public class EligibleAgeHelper {

    /**
     * Overload with no dismiss listener, so nothing is notified when the alert closes.
     */
    public static void showEligibleAge(Activity activity) {
        showEligibleAgeAlert(activity, null);
    }

    public static void showEligibleAgeAlert(Activity activity, @Nullable OnEligibleDismissListener listener) {
        EligibleAgeProvider eligibleAgeProvider = ProviderRegistry.getInstance().getProvider(EligibleAgeProvider.class);
        if (eligibleAgeProvider != null) {
            eligibleAgeProvider.showEligibleAgeAlert(activity, listener);
        } else {
            // Without a provider the listener fires at once, so code waiting for the dismissal
            // still proceeds.
            if (listener != null) {
                listener.onEligibleDismiss();
            }
        }
    }

    /**
     * Returns 0 when no provider exists, the same as a provider reporting level 0.
     */
    public static int getUnderAgeLimitLevel() {
        EligibleAgeProvider eligibleAgeProvider = ProviderRegistry.getInstance().getProvider(EligibleAgeProvider.class);
        if (eligibleAgeProvider == null) {
            return 0;
        }
        return eligibleAgeProvider.getUnderAgeLimitLevelStatic();
    }
}
