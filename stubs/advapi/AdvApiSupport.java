package advapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the API ad SDK's support check: API ads are supported, and may be requested, while
 * the device has a connected network.
 */
public class AdvApiSupport {
    private static final AdvApiSupport instance = new AdvApiSupport();

    public static AdvApiSupport getInstance() {
        return instance;
    }

    public boolean isSupport(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public boolean canRequest(Context context) {
        return isSupport(context);
    }
}
