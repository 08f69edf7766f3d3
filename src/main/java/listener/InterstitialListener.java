package listener;

/**
 * The game side of the interstitial zones.
 */
public interface InterstitialListener {
    /**
     * These are zone-level results; which platform answered is not passed.
     */
    void onReceiveAdSuccess();

    void onReceiveAdFailed(String error);

    /** A show was asked for: shown, or not because none was ready. */
    void onShowAd(boolean shown);

    void onClickAd();

    void onCloseAd();
}
