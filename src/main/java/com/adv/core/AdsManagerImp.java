package com.adv.core;

import android.app.Activity;

import app.activityhost.ContextHolder;
import app.ads.AdsFacade;
import app.callback.CallbackBridge;
import config.AdsConfigLoader;
import listener.BannerListener;
import listener.IconListener;
import listener.InterstitialListener;
import listener.SplashListener;
import listener.VideoListener;
import utils.LogUtil;

/**
 * The game's side of the ads: the listeners it hands to AdsFacade turn the ads' events into the
 * game's callbacks (videoShow, afterVideo with result 1 when rewarded and 0 otherwise,
 * showInterstitialResult, showInterstitialClose, adsClickCallback), and the video button's
 * status (1 no video ready, 2 ready) goes to the game when it changes, once the game has set the
 * zones up.
 */
public class AdsManagerImp {
    /** The videoFlag of each video zone, as its videotype. */
    public static final int VIDEO_FLAG = 0;
    public static final int INSERT_VIDEO_FLAG = 1;
    public static final int CUSTOM_VIDEO_FLAG = 2;
    private static final AdsManagerImp instance = new AdsManagerImp();
    /**
     * Starts at 0, so the first status of 1 or 2 after setup is always passed on.
     */
    private int videoStatus;
    /**
     * Until initAds sets this, status changes are dropped, not queued, and videoStatus keeps its
     * old value.
     */
    private boolean zonesSetUp;
    /** The hot splash's end, shown or not, takes its container away. */
    private final SplashListener hotSplash = new SplashListener() {
        @Override
        public void onReceiveAdFailed(String error) {
            LogUtil.LogDByDebug("hot splash failed: " + error);
            onCloseAd();
        }

        @Override
        public void onCloseAd() {
            AdsFacade.getInstance().removeHotSplash(ContextHolder.getInstance().getAttachedActivity());
        }
    };

    public static AdsManagerImp getInstance() {
        return instance;
    }

    public void setVideoStatus(int status) {
        if (zonesSetUp && status != videoStatus) {
            videoStatus = status;
            CallbackBridge.getInstance().onGdprAdStatusChanged(status);
        }
    }

    /** Sets every zone of the config up in the game's activity, and starts their requests. */
    public void initAds(Activity activity) {
        // Set before any zone exists, so status changes raised while the zones start up reach the
        // game.
        zonesSetUp = true;
        AdsFacade ads = AdsFacade.getInstance();
        ads.initBanner(activity, new Banner());
        ads.initCollaspBanner(activity, new Banner());
        ads.initBanner3(activity, new Banner());
        ads.initInterstitial(activity, new Interstitial());
        ads.initVideo(activity, new Video(VIDEO_FLAG));
        ads.initInsertVideo(activity, new Video(INSERT_VIDEO_FLAG));
        ads.initCustomVideo(activity, new Video(CUSTOM_VIDEO_FLAG));
        ads.initIconAds(activity, new Icon());
        // The hot splash is only set up here; startRquestAds does not load it, and showHotSplash
        // loads it later.
        ads.initAndLoadHotSplash(activity, hotSplash);
        ads.startRquestAds(activity);
    }

    /** The app is back in front: the hot splash shows over the game, once the game has set it up. */
    public void showHotSplash(Activity activity) {
        // Before initAds this does nothing, even if a hot splash zone exists.
        if (zonesSetUp && AdsFacade.getInstance().hasHotSplash()) {
            AdsFacade.getInstance().ShowHotSplash(activity, hotSplash);
        }
    }

    private static class Video implements VideoListener {
        private final int flag;
        /**
         * One flag for each zone's listener; it is cleared at start and at close, so one play's
         * reward never carries into the next.
         */
        private boolean rewarded;

        Video(int flag) {
            this.flag = flag;
        }

        @Override
        public void onVideoAdLoaded() {
            AdsFacade.getInstance().checkVideoButtonStatus();
        }

        @Override
        public void onVideoAdFailedToLoad(String error) {
            LogUtil.LogDByDebug("video " + flag + " failed to load: " + error);
            AdsFacade.getInstance().checkVideoButtonStatus();
        }

        @Override
        public void onVideoStarted() {
            // Cleared here as well, in case a close never came for the last play.
            rewarded = false;
            CallbackBridge.getInstance().onVideoShown(flag);
        }

        @Override
        public void onVideoRewarded(String rewardName) {
            rewarded = true;
        }

        @Override
        public void onVideoAdClicked() {
            CallbackBridge.getInstance().onAdsClicked(AdsConfigLoader.ADS_TYPE_VIDEO);
        }

        @Override
        public void onVideoAdClosed() {
            if (rewarded) {
                CallbackBridge.getInstance().onVideoCompleted(flag);
            } else {
                // Every close without a reward counts as a failed play. This includes a show with
                // nothing ready, which the manager reports as a close.
                CallbackBridge.getInstance().onVideoPlayFailed(flag, System.currentTimeMillis());
            }
            rewarded = false;
            // The shown ad is used up, so the button's status is checked again.
            AdsFacade.getInstance().checkVideoButtonStatus();
        }
    }

    private static class Interstitial implements InterstitialListener {
        @Override
        public void onReceiveAdSuccess() {
        }

        @Override
        public void onReceiveAdFailed(String error) {
            LogUtil.LogDByDebug("interstitial failed to load: " + error);
        }

        @Override
        public void onShowAd(boolean shown) {
            // shown is false when no ad was ready; the zone then starts a new load.
            CallbackBridge.getInstance().onInterstitialShown(shown ? 1 : 0);
        }

        @Override
        public void onClickAd() {
            CallbackBridge.getInstance().onAdsClicked(AdsConfigLoader.ADS_TYPE_INTERS);
        }

        @Override
        public void onCloseAd() {
            CallbackBridge.getInstance().onInterstitialClosed();
        }
    }

    private static class Banner implements BannerListener {
        @Override
        public void onReceiveAdSuccess() {
        }

        @Override
        public void onReceiveAdFailed(String error) {
            LogUtil.LogDByDebug("banner failed to load: " + error);
        }

        @Override
        public void onClickAd() {
            CallbackBridge.getInstance().onAdsClicked(AdsConfigLoader.ADS_TYPE_BANNER);
        }
    }

    private static class Icon implements IconListener {
        @Override
        public void onReceiveAdFailed(String error) {
            LogUtil.LogDByDebug("icon failed to load: " + error);
        }

        @Override
        public void onClickAd() {
            CallbackBridge.getInstance().onAdsClicked(AdsConfigLoader.ADS_TYPE_ICON);
        }
    }
}
