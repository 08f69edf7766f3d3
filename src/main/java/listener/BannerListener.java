package listener;

/**
 * The game side of a banner zone (banner, collapsible banner, banner3).
 */
public interface BannerListener {
    void onReceiveAdSuccess();

    /**
     * Zone-level result: no adapter is passed, only the error text.
     */
    void onReceiveAdFailed(String error);

    void onClickAd();
}
