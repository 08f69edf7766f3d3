package listener;

import com.synovan.adapters.BaseSplashAdapter;

/**
 * The manager's side of one splash adapter.
 */
public interface AdSplashParams {
    void onReceiveAdSuccess(BaseSplashAdapter adapter);

    /**
     * The failing adapter comes with its error, so the manager can tell which splash platform
     * failed.
     */
    void onReceiveAdFailed(BaseSplashAdapter adapter, String error);

    void onCloseAd(BaseSplashAdapter adapter);
}
