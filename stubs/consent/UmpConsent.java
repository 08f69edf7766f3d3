package consent;

import android.os.Handler;
import android.os.Looper;

import com.common.route.privacy.UmpResultListener;

/**
 * Stand-in for the ad consent service (Google UMP): no form is shown; consent counts as
 * obtained, and the listener hears so on the main looper.
 */
public class UmpConsent {
    public static void requestConsent(UmpResultListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onResult);
    }
}
