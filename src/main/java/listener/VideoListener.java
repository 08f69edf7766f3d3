package listener;

/**
 * The game side of a video zone (rewarded, insert or custom video).
 */
public interface VideoListener {
    void onVideoAdLoaded();

    void onVideoAdFailedToLoad(String error);

    void onVideoStarted();

    /**
     * Separate from onVideoAdClosed, so a close without this call grants no reward.
     */
    void onVideoRewarded(String rewardName);

    void onVideoAdClicked();

    /** The video is gone: closed after a show, or not shown at all because none was ready. */
    void onVideoAdClosed();
}
