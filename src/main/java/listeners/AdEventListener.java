/*
 * Each callback passes the adapter that raised it, so one listener can serve many interstitial
 * adapters and tell which one reported.
 */
package listeners;

import com.synovan.adapters.InterstitialAdapter;

/**
 * The manager's side of one interstitial adapter.
 */
public interface AdEventListener {
    void onBidPrice(InterstitialAdapter adapter);

    void onReceiveAdFailed(InterstitialAdapter adapter, String error);

    void onReceiveAdSuccess(InterstitialAdapter adapter);

    void onShowAd(InterstitialAdapter adapter);

    void onClickAd(InterstitialAdapter adapter);

    void onCloseAd(InterstitialAdapter adapter);
}
