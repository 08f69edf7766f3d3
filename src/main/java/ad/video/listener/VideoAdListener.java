package ad.video.listener;

import com.ads.adapters.AbstractVideoAdAdapter;

/**
 * Callbacks for one video ad's life cycle, each given the adapter that raised it so one listener
 * can serve several adapters.
 */
public interface VideoAdListener {

    /**
     * 广告加载回调
     * @param adapter
     */
    void onVideoAdLoaded(AbstractVideoAdAdapter adapter);

    /**
     * 广告加载失败回调
     * @param adapter
     * @param message
     */
    void onVideoAdFailedToLoad(AbstractVideoAdAdapter adapter,String message);

    /**
     * 广告出现回调
     * @param adapter
     */
    void onVideoStarted(AbstractVideoAdAdapter adapter);

    /**
     * 广告完整播完一遍回调
     * @param adapter
     */
    void onVideoCompleted(AbstractVideoAdAdapter adapter);

    /**
     * 广告奖励回调
     * @param adapter
     * @param reward
     */
    void onVideoRewarded(AbstractVideoAdAdapter adapter,String reward);

    /**
     * 广告点击回调
     * @param adapter
     */
    void onVideoAdClicked(AbstractVideoAdAdapter adapter);

    /**
     * 广告关闭回调
     * @param adapter
     */
    void onVideoAdClosed(AbstractVideoAdAdapter adapter);
}
