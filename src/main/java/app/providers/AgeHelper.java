/*
 * Forwards age checks to an AgeProvider looked up on each call. Without one, getAgeValue returns
 * true and showAgeDialog calls ageFinish(true, false) at once, so the flow continues without a
 * dialog.
 */
package app.providers;

import app.router.ProviderRegistry;

import android.app.Activity;

import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;

public class AgeHelper {

    public static boolean getAgeValue() {
        AgeProvider ageProvider = ProviderRegistry.getInstance().getProvider(AgeProvider.class);
        if (ageProvider != null) {
            return ageProvider.getAgeVaule();
        }
        return true;
    }

    public static void showAgeDialog(Activity activity, String content, ShowAgeCallBack showAgeCallBack) {
        AgeProvider ageProvider = ProviderRegistry.getInstance().getProvider(AgeProvider.class);
        if (ageProvider != null) {
            ageProvider.showAge(activity, content, showAgeCallBack);
        } else {
            // A null callback is allowed; without a provider and without a callback nothing
            // happens.
            if (showAgeCallBack != null) {
                showAgeCallBack.ageFinish(true, false);
            }
        }
    }

}
