/*
 * Each ad kind follows the same family of calls: init with its zone config and game-side listener,
 * then load, then the ready check and show, with hide calls for banners and report calls for some
 * kinds. Banners, interstitials and videos each come in several variants, and every variant has
 * its own set of these calls. The manager also takes the Activity's lifecycle events and, through
 * reSetConfig, a new config. The default bodies do nothing or answer false, so a manager that
 * leaves them alone never reports an exploratory zone as ready.
 */
package platform;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Map;

import config.AdBannerConfig;
import config.AdConfigBean;
import config.AdPlatConfig2;
import config.AdzConfig;
import config.BaseAdzConfig;
import config.SplashAdzConfig;
import listener.BannerListener;
import listener.CollaspBannerShowListener;
import listener.IconListener;
import listener.InterstitialListener;
import listener.SplashListener;
import listener.VideoListener;

/**
 * The ads of one union type (adzUnionType), as AdsFacade drives them. The default bodies are for
 * what a manager has no such ad for: the exploratory zones (served by the custom union type),
 * test mode and the start page's lifecycle.
 */
public interface PlatformAdsManager {
    void initAdsSdk(Application app);

    void initSplashSdk(Application app);

    default void initInGameFirstSceneLoadEnd(Context ctx) {
    }

    void initBanner(AdBannerConfig config, Context ctx, BannerListener listener, RelativeLayout rootView);

    void initBanner3(AdBannerConfig config, Context ctx, BannerListener listener, RelativeLayout rootView);

    void initCollaspBanner(AdBannerConfig config, Context ctx, BannerListener listener, RelativeLayout rootView);

    void initInterstitial(AdConfigBean config, Context ctx, InterstitialListener listener);

    void initGamePlayInterstitial(AdConfigBean config, Context ctx, InterstitialListener listener);

    /**
     * Unlike the single-zone inits, the exploratory ones take a list of zone configs with one
     * listener for all of them.
     */
    default void initExploratoryInterstitial(List<AdConfigBean> configs, Context ctx, InterstitialListener listener) {
    }

    void initVideo(AdPlatConfig2 config, Context ctx, VideoListener listener);

    void initInsertVideo(AdPlatConfig2 config, Context ctx, VideoListener listener);

    void initCustomVideo(AdPlatConfig2 config, Context ctx, VideoListener listener);

    default void initExploratoryVideo(List<AdPlatConfig2> configs, Context ctx, VideoListener listener) {
    }

    void initIcon(BaseAdzConfig config, Context ctx, IconListener listener);

    /**
     * The cold splash is placed in any ViewGroup, while the hot splash needs a RelativeLayout root
     * and is loaded in the same call.
     */
    void initSplash(ViewGroup parent, SplashAdzConfig config, Context ctx, SplashListener listener);

    void initAndLoadHotSplash(RelativeLayout rootView, SplashAdzConfig config, Context ctx, SplashListener listener);

    void loadBanner();

    void loadBanner3();

    void loadCollaspBanner();

    void loadInterstitial();

    void loadGamePlayInterstitial();

    default void loadExploratoryInterstitial() {
    }

    void loadVideo();

    default void loadExploratoryVideo() {
    }

    void loadInsertVideo();

    void loadCustomVideo();

    void loadIconAds();

    void loadAdsFirstinit();

    void startRquestAds(Context ctx);

    /**
     * All three banner kinds take the same three placement arguments, and each is taken down again
     * by its own hidden call.
     */
    void showBanner(int align, boolean centerVer, int topMargin);

    void showBanner3(int align, boolean centerVer, int topMargin);

    void showCollaspBanner(int align, boolean centerVer, int topMargin);

    /**
     * The location is passed both here and to the matching ready check, so readiness can be asked
     * per place; insert and custom video take no location.
     */
    void showInterstitial(String location);

    void showGamePlayInterstitial(String location);

    default void showExploratoryInterstitial(String location) {
    }

    void showVideo(String location);

    default void showExploratoryVideo(String location) {
    }

    void showInsertVideo();

    void showCustomVideo();

    void showIconAds();

    void showSplash();

    /**
     * Answers with a boolean, unlike showSplash, which returns nothing.
     */
    boolean showHotSplash();

    void removeSplash(Context ctx);

    void hiddenBanner();

    void hiddenBanner3();

    void hiddenCollaspBanner();

    boolean isBanner3Ready();

    boolean isCollaspBannerReady();

    boolean isIconReady();

    boolean isInterstitialReady(String location);

    boolean isGamePlayInterstitialReady(String location);

    default boolean isExploratoryInterstitialReady(String location) {
        return false;
    }

    boolean isVideoReady();

    default boolean isExploratoryVideoReady() {
        return false;
    }

    boolean isInsertVideoReady();

    boolean isCustomVideoReady();

    /**
     * Report calls are uneven across kinds: banner3 and the collapsible banner report only
     * requests, each video kind reports request, click and back, the icon only clicks, and the
     * plain banner and interstitials have none.
     */
    void reportBanner3Request();

    void reportCollaspBannerRequest();

    void reportVideoRequest();

    void reportVideoClick();

    void reportVideoBack();

    default void reportExploratoryVideoRequest() {
    }

    default void reportExploratoryVideoClick() {
    }

    default void reportExploratoryVideoBack() {
    }

    void reportInsertVideoRequest();

    void reportInsertVideoClick();

    void reportInsertVideoBack();

    void reportCustomVideoRequest();

    void reportCustomVideoClick();

    void reportCustomVideoBack();

    void reportIconClick();

    void setCollaspBannerShowListener(CollaspBannerShowListener listener);

    int getBannerHeight();

    default void openTestMode() {
    }

    /**
     * Takes the whole zone map, keyed by adzId as AdsConfigLoader builds it, so the manager gets
     * every zone and not only those of its own union type.
     */
    void reSetConfig(Map<String, AdzConfig> adzConfigs);

    default void onConfigurationChanged(Context ctx, Configuration newConfig) {
    }

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void stop(Context ctx);

    void resume(Context ctx);

    void pause(Context ctx);

    default void StarActPause() {
    }

    default void StarActResume() {
    }

    void onDestroy();

    default void postCollapseInterClose() {
    }
}
