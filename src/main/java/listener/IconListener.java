package listener;

/**
 * The game side of the icon zone.
 */
public interface IconListener {
    /**
     * The icon zone has no load-success call; it tells the game only of failure and clicks.
     */
    void onReceiveAdFailed(String error);

    void onClickAd();
}
