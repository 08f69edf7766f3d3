/*
 * Runs a waterfall for each ad zone: each init call builds a Zone whose adapters are found and
 * constructed by reflection, and finishes the zone it replaces in that slot. A load walks the
 * adapters one at a time, moves on only when the current adapter fails, and stops at the first
 * fill. A show picks the first loaded adapter in config order and, when none is loaded, starts a
 * load instead. Bid prices and the check after each request run as posts on the main-thread
 * Handler. Splash zones load only when shown and are left out of the bulk load, the lifecycle
 * forwarding and the other zone-wide loops.
 */
package com.adv.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ads.adapters.AbstractVideoAdAdapter;
import com.synovan.adapters.AdAdapterCore;
import com.synovan.adapters.AdApiIdTable;
import com.synovan.adapters.BaseAdAdapter;
import com.synovan.adapters.BaseSplashAdapter;
import com.synovan.adapters.InterstitialAdapter;
import com.synovan.adapters.PlatIdManager;
import com.utils.AdsBidType;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ad.video.listener.VideoAdListener;
import app.ads.AdsFacade;
import app.ads.ReportParamsHelper;
import app.helper.AppContextHolder;
import app.sdk.DensityUtil;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdBannerConfig;
import config.AdConfigBean;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import config.AdzConfig;
import config.BaseAdzConfig;
import config.SplashAdzConfig;
import listener.AdLoadCallback;
import listener.AdSplashParams;
import listener.BannerListener;
import listener.CollaspBannerShowListener;
import listener.IconListener;
import listener.InterstitialListener;
import listener.SplashListener;
import listener.VideoListener;
import listeners.AdEventListener;
import platform.PlatformAdsManager;
import torrotra.AnalyticsReporter;
import utils.LogUtil;

/**
 * The in-house mediation manager (union type 0). For each zone it makes the adapters whose
 * platform id (static ADPLAT_ID, ADPLAT_C2S_ID or ADPLAT_S2S_ID) is one of the zone's platforms,
 * from the classes AdsClassLoader lists for the zone's ad type, through that type's base
 * constructor. A load requests them in the config's order until one fills; a show shows the
 * first that is loaded. A bidding platform is asked for its bid before it is requested. The
 * answers go to the zone's listener.
 */
public class DAUAdsManagerADV implements PlatformAdsManager {
    /**
     * Checked in this order on each adapter class; the first field present whose value matches
     * wins, and a class without a field is passed over.
     */
    private static final String[] PLAT_ID_FIELDS = {"ADPLAT_ID", "ADPLAT_C2S_ID", "ADPLAT_S2S_ID"};
    /**
     * Every bid-price reaction and every check after a request is posted here, so those paths
     * change zone state on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * SDKs that startSdks has already started; add returning false is what keeps a second zone of
     * the same platform from starting it again.
     */
    private final Set<PlatIdManager> startedSdks = new HashSet<>();

    private VideoZone video;
    private VideoZone insertVideo;
    private VideoZone customVideo;
    private IntersZone inters;
    private IntersZone gamePlayInters;
    private BannerZone banner;
    private BannerZone collaspBanner;
    private BannerZone banner3;
    private BaseAdzConfig iconConfig;
    private IconListener iconListener;
    private SplashZone splash;
    private SplashZone hotSplash;
    private CollaspBannerShowListener collaspBannerShowListener;

    /** One zone: its adapters in the config's order, and the request going through them. */
    private abstract class Zone {
        final BaseAdzConfig config;
        final List<AdAdapterCore> adapters = new ArrayList<>();
        /**
         * Index of the next adapter to request. While loading, the one in flight is next - 1,
         * which is how failed tells the current answer from a stale one.
         */
        private int next;
        /**
         * Set from load until a fill, the end of the adapters, or finish; a second load in the
         * meantime is ignored.
         */
        private boolean loading;
        /**
         * The adapter that show last started. It is not cleared when the ad closes, so
         * postCollapseInterClose reaches the most recent one.
         */
        AdAdapterCore shown;

        Zone(BaseAdzConfig config) {
            this.config = config;
        }

        /** Makes the zone's adapters of this ad type; args are the base constructor's, the
         * platform config going in the place of null. */
        void create(String adsType, Object... args) {
            // A missing type key gives null here, which adapterClass treats as an empty list, so
            // every platform is logged and skipped.
            List<Class<?>> types = AdsFacade.getInstance().getAdapterClass().get(adsType);
            for (AdPlatConfig plat : config.adPlatConfigs) {
                Class<?> type = adapterClass(types, plat.platId);
                if (type == null) {
                    LogUtil.LogE("no " + adsType + " adapter for platform " + plat.platId);
                    continue;
                }
                // The first null in args is the platform config's slot, and each zone passes
                // exactly one. The clone keeps args intact for the next platform. Example: a video
                // zone's (ctx, config, null, this) becomes (ctx, config, plat, this).
                Object[] values = args.clone();
                values[Arrays.asList(values).indexOf(null)] = plat;
                try {
                    // A constructor is chosen only by its parameter count. A reflective failure is
                    // logged with its cause, and the rest of that class's constructors are not
                    // tried. Adapters are added in the config's platform order, which is the
                    // waterfall order.
                    for (Constructor<?> constructor : type.getConstructors()) {
                        if (constructor.getParameterTypes().length == values.length) {
                            adapters.add((AdAdapterCore) constructor.newInstance(values));
                        }
                    }
                } catch (ReflectiveOperationException e) {
                    LogUtil.LogE("cannot make " + type.getName() + ": " + e.getCause());
                }
            }
        }

        void load() {
            // A load in flight, or any adapter already holding an ad, makes this a no-op, so
            // repeated calls from show or after a close don't restart the waterfall.
            if (loading || ready() != null) {
                return;
            }
            loading = true;
            next = 0;
            // This message reaches onFailed only when the zone has no adapters at all.
            requestNext("no platform");
        }

        /**
         * Walks the waterfall. With adapters [A, B], A's failure moves on to B; B's failure finds
         * next == 2, clears loading and reports B's error through onFailed.
         */
        private void requestNext(String lastError) {
            if (next >= adapters.size()) {
                loading = false;
                onFailed(lastError);
                return;
            }
            AdAdapterCore adapter = adapters.get(next++);
            if (adapter.isBidding()) {
                bid(adapter);
            } else {
                request(adapter);
            }
        }

        private void request(AdAdapterCore adapter) {
            adapter.handle(0);
            // An adapter that gives up before it requests tells no one; it is passed by then.
            handler.post(() -> {
                // If the adapter had already reported its failure, next has moved on or loading is
                // off, so failed's check drops this second report.
                if (adapter.mState == AdAdapterCore.STATE_FAIL) {
                    failed(adapter, "not requested");
                }
            });
        }

        /** A bidding platform gives its price first (an S2S one from the bid server's answer);
         * it is requested only with a price. */
        private void bid(AdAdapterCore adapter) {
            // The listener is in place before handleBidder, so a price reported during that call
            // is still seen; the post moves the handling to the main thread. A price that comes
            // after the waterfall has moved on or ended is not requested, and failed drops its
            // "bid lost".
            adapter.bidPriceListener = () -> handler.post(() -> {
                adapter.bidPriceListener = null;
                if (adapter.getBidAdPrice() <= 0) {
                    failed(adapter, "bid lost");
                } else if (loading && adapters.indexOf(adapter) == next - 1) {
                    request(adapter);
                }
            });
            BidRequest request = adapter.handleBidder();
            // Without a bid request the platform cannot bid this time; it counts as a failure and
            // the waterfall moves on.
            if (request == null) {
                adapter.bidPriceListener = null;
                failed(adapter, "no bid");
            } else if (adapter.getBiddingType() == AdsBidType.S2S) {
                BidResult.bid(request, adapter::onBidResult);
            }
        }

        /**
         * A fill from any adapter ends the load, without the index check that failed uses.
         */
        void loaded(AdAdapterCore adapter) {
            loading = false;
            onLoaded();
        }

        void failed(AdAdapterCore adapter, String error) {
            // Only the adapter in flight may advance the waterfall. A late or repeated failure, or
            // one after finish, is ignored.
            if (loading && adapters.indexOf(adapter) == next - 1) {
                requestNext(error);
            }
        }

        AdAdapterCore ready() {
            // Config order decides which loaded ad shows, not which one loaded first.
            for (AdAdapterCore adapter : adapters) {
                if (adapter.isLoaded()) {
                    return adapter;
                }
            }
            return null;
        }

        /** Shows the first loaded adapter; false when none is. */
        boolean show() {
            AdAdapterCore adapter = ready();
            if (adapter == null) {
                // With nothing loaded, show starts a load (a no-op if one is running), and the
                // caller learns of the miss from the false.
                load();
                return false;
            }
            adapter.startShowAd();
            won(adapter);
            shown = adapter;
            return true;
        }

        /** A shown bidding ad's bid has won. */
        void won(AdAdapterCore adapter) {
            // Called on show, and on load for a splash, whose load is its show.
            if (adapter.isBidding()) {
                adapter.checkReceiveBidResult(true, adapter.getBidAdPrice(), "", new HashMap<String, Object>());
            }
        }

        /** The zone is dropped: a late answer ends nothing. */
        void finish() {
            // Clearing loading first makes failed drop every answer that still arrives.
            loading = false;
            for (AdAdapterCore adapter : adapters) {
                adapter.finish();
            }
        }

        abstract void onLoaded();

        abstract void onFailed(String error);
    }

    private class VideoZone extends Zone implements VideoAdListener {
        final VideoListener listener;

        VideoZone(AdPlatConfig2 config, Context ctx, VideoListener listener) {
            super(config);
            this.listener = listener;
            // The platform config goes in the third constructor slot, after the context and the
            // zone config.
            create(AdsClassLoader.VIDEO, ctx, config, null, this);
        }

        void showVideo() {
            if (!show()) {
                // With nothing loaded, the listener hears a close with no start or reward, so the
                // caller can end its wait; show has already started a load.
                listener.onVideoAdClosed();
            }
        }

        @Override
        void onLoaded() {
            listener.onVideoAdLoaded();
        }

        @Override
        void onFailed(String error) {
            listener.onVideoAdFailedToLoad(error);
        }

        @Override
        public void onVideoAdLoaded(AbstractVideoAdAdapter adapter) {
            loaded(adapter);
        }

        @Override
        public void onVideoAdFailedToLoad(AbstractVideoAdAdapter adapter, String message) {
            failed(adapter, message);
        }

        @Override
        public void onVideoStarted(AbstractVideoAdAdapter adapter) {
            listener.onVideoStarted();
        }

        @Override
        public void onVideoCompleted(AbstractVideoAdAdapter adapter) {
        }

        @Override
        public void onVideoRewarded(AbstractVideoAdAdapter adapter, String reward) {
            listener.onVideoRewarded(reward);
        }

        @Override
        public void onVideoAdClicked(AbstractVideoAdAdapter adapter) {
            listener.onVideoAdClicked();
        }

        @Override
        public void onVideoAdClosed(AbstractVideoAdAdapter adapter) {
            listener.onVideoAdClosed();
        }
    }

    private class IntersZone extends Zone implements AdEventListener {
        final InterstitialListener listener;

        IntersZone(AdConfigBean config, Context ctx, InterstitialListener listener) {
            super(config);
            this.listener = listener;
            create(AdsClassLoader.INTERS, ctx, config, null, this);
        }

        void showInters() {
            // The full-screen view is added to the same first loaded adapter that show then picks,
            // before that adapter's show starts.
            AdAdapterCore adapter = ready();
            if (adapter != null) {
                adapter.addFullScreenView();
            }
            // The listener gets the show's outcome, which is false when nothing was loaded.
            listener.onShowAd(show());
        }

        @Override
        void onLoaded() {
            listener.onReceiveAdSuccess();
        }

        @Override
        void onFailed(String error) {
            listener.onReceiveAdFailed(error);
        }

        @Override
        public void onBidPrice(InterstitialAdapter adapter) {
            // Runs the bid reaction that bid set; when no bid is pending, a price report does
            // nothing.
            if (adapter.bidPriceListener != null) {
                adapter.bidPriceListener.run();
            }
        }

        @Override
        public void onReceiveAdFailed(InterstitialAdapter adapter, String error) {
            failed(adapter, error);
        }

        @Override
        public void onReceiveAdSuccess(InterstitialAdapter adapter) {
            loaded(adapter);
        }

        @Override
        public void onShowAd(InterstitialAdapter adapter) {
        }

        @Override
        public void onClickAd(InterstitialAdapter adapter) {
            listener.onClickAd();
        }

        @Override
        public void onCloseAd(InterstitialAdapter adapter) {
            listener.onCloseAd();
            // Starts the next load right after a close, so the zone refills without waiting for a
            // load call.
            load();
        }
    }

    private class BannerZone extends Zone implements AdLoadCallback {
        final BannerListener listener;
        final RelativeLayout container;

        BannerZone(AdBannerConfig config, Context ctx, BannerListener listener, RelativeLayout rootView) {
            super(config);
            this.listener = listener;
            container = new RelativeLayout(ctx);
            // The container stays hidden until showBanner and is added to rootView now; the
            // adapters get it as their first constructor argument.
            container.setVisibility(View.GONE);
            rootView.addView(container, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            create(AdsClassLoader.BANNER, container, ctx, config, null, this);
        }

        /** align 1 puts the banner at the top (below topMargin), else at the bottom. */
        boolean showBanner(int align, boolean centerVer, int topMargin) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // A subject of 0 clears a rule set by an earlier call. Example: align 1, centerVer
            // false, topMargin 40 aligns the banner to the top, 40 px down. centerVer true clears
            // both edge rules, though align 1 still sets the top margin.
            params.addRule(RelativeLayout.CENTER_VERTICAL, centerVer ? RelativeLayout.TRUE : 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, !centerVer && align == 1 ? RelativeLayout.TRUE : 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, !centerVer && align != 1 ? RelativeLayout.TRUE : 0);
            params.topMargin = align == 1 ? topMargin : 0;
            container.setLayoutParams(params);
            // The container is made visible before show(), so with nothing loaded it is visible
            // but empty while a load runs.
            container.setVisibility(View.VISIBLE);
            return show();
        }

        void hide() {
            // Only the container is hidden; the adapters are not told.
            container.setVisibility(View.GONE);
        }

        @Override
        void onLoaded() {
            listener.onReceiveAdSuccess();
        }

        @Override
        void onFailed(String error) {
            listener.onReceiveAdFailed(error);
        }

        @Override
        public void onReceiveAdSuccess(BaseAdAdapter adapter) {
            loaded(adapter);
        }

        @Override
        public void onReceiveAdFailed(BaseAdAdapter adapter, String error) {
            failed(adapter, error);
        }

        @Override
        public void onShowAd(BaseAdAdapter adapter) {
        }

        @Override
        public void onClickAd(BaseAdAdapter adapter) {
            listener.onClickAd();
        }
    }

    /** A splash zone: its ad shows itself once loaded, so a load is its show; the ad's close or the
     * zone's failure ends the splash. */
    private class SplashZone extends Zone implements AdSplashParams {
        final SplashListener listener;

        /** The hot splash's container joins the page only when it is shown; a zone without one gets a detached one. */
        SplashZone(SplashAdzConfig config, Context ctx, SplashListener listener, ViewGroup parent) {
            super(config);
            this.listener = listener;
            create(AdsClassLoader.SPLASH, parent != null ? parent : new FrameLayout(ctx), ctx, config, null, this);
        }

        @Override
        void onLoaded() {
        }

        @Override
        void onFailed(String error) {
            listener.onReceiveAdFailed(error);
        }

        @Override
        public void onReceiveAdSuccess(BaseSplashAdapter adapter) {
            loaded(adapter);
            // The load is the show, so a bid is reported as won at once.
            won(adapter);
        }

        @Override
        public void onReceiveAdFailed(BaseSplashAdapter adapter, String error) {
            failed(adapter, error);
        }

        @Override
        public void onCloseAd(BaseSplashAdapter adapter) {
            listener.onCloseAd();
        }
    }

    private static Class<?> adapterClass(List<Class<?>> types, int platId) {
        // Classes are tried in list order and, within each class, the id fields in PLAT_ID_FIELDS
        // order; the first match wins. For an API platform the wanted id value is 0, otherwise it
        // is platId itself.
        for (Class<?> type : types == null ? new ArrayList<Class<?>>() : types) {
            for (String field : PLAT_ID_FIELDS) {
                try {
                    if (type.getField(field).getInt(null) == (isApiPlat(type, platId) ? 0 : platId)) {
                        return type;
                    }
                } catch (ReflectiveOperationException e) {
                    // the adapter has no such id
                }
            }
        }
        return null;
    }

    /** The API ad adapters (ADPLAT_ID 0) serve AdApiIdTable's ids: the banners ADV_API_IDS, the
     * others ADV_VIDEO_INTERS_API_IDS; an id above 10000 stands for id / 100. */
    private static boolean isApiPlat(Class<?> type, int platId) {
        // Example: 10567 becomes 105 before the lookup, while 8050 is looked up as it is. A
        // non-null table entry marks an API platform.
        int id = platId > 10000 ? platId / 100 : platId;
        return (BaseAdAdapter.class.isAssignableFrom(type) ? AdApiIdTable.getApiIds(id) : AdApiIdTable.getVideoIntersApiIds(id)) != null;
    }

    private List<Zone> zones() {
        List<Zone> zones = new ArrayList<>();
        // Splash zones and the icon are left out, so bulk loading, lifecycle calls and activity
        // results never reach them.
        for (Zone zone : new Zone[]{video, insertVideo, customVideo, inters, gamePlayInters, banner, collaspBanner, banner3}) {
            if (zone != null) {
                zones.add(zone);
            }
        }
        return zones;
    }

    private static <Z extends Zone> Z replace(Z old, Z zone) {
        if (old != null) {
            // The old zone's adapters are finished and its pending answers dropped; passing null
            // just empties the slot.
            old.finish();
        }
        return zone;
    }

    private static void load(Zone zone) {
        if (zone != null) {
            zone.load();
        }
    }

    private static boolean isReady(Zone zone) {
        return zone != null && zone.ready() != null;
    }

    /** Starts, once each, the SDKs of the app-level adapters of the zones' platforms. */
    private void startSdks(Application app, boolean splash) {
        Map<Integer, PlatIdManager> appAdapters = PlatIdManager.getInstance().getAllAppPlatId();
        for (AdzConfig zone : AdsFacade.getInstance().adzConfigs.values()) {
            // Only zones of union type 0 belong to this manager. splash true selects splash zones
            // alone, and false selects all the others.
            if (zone.adzUnionType != 0 || (zone instanceof SplashAdzConfig) != splash) {
                continue;
            }
            for (AdPlatConfig plat : ((BaseAdzConfig) zone).adPlatConfigs) {
                PlatIdManager adapter = appAdapters.get(plat.platId);
                if (adapter != null && startedSdks.add(adapter)) {
                    // The SDK gets the first id of the comma list: "a,b" passes "a".
                    adapter.initAdsSdk(app, plat.adIdVals.split(",")[0]);
                }
            }
        }
    }

    private void report(String action, Zone zone) {
        HashMap<String, Object> params = ReportParamsHelper.getInstance().getReportParams();
        if (zone != null) {
            // A null zone, as for icon clicks or a zone never set up, sends the event without
            // adzId. Example: reportVideoClick sends "ad_video_click".
            params.put("adzId", zone.config.adzId);
        }
        AnalyticsReporter.reportEventMap("ad_" + action, params);
    }

    @Override
    public void initAdsSdk(Application app) {
        startSdks(app, false);
    }

    @Override
    public void initSplashSdk(Application app) {
        startSdks(app, true);
    }

    @Override
    public void initBanner(AdBannerConfig config, Context ctx, BannerListener listener, RelativeLayout rootView) {
        // Each init builds a new zone, and with it new adapters and, for banners, a new container
        // in rootView, and finishes the zone it replaces.
        banner = replace(banner, new BannerZone(config, ctx, listener, rootView));
    }

    @Override
    public void initBanner3(AdBannerConfig config, Context ctx, BannerListener listener, RelativeLayout rootView) {
        banner3 = replace(banner3, new BannerZone(config, ctx, listener, rootView));
    }

    @Override
    public void initCollaspBanner(AdBannerConfig config, Context ctx, BannerListener listener, RelativeLayout rootView) {
        collaspBanner = replace(collaspBanner, new BannerZone(config, ctx, listener, rootView));
    }

    @Override
    public void initInterstitial(AdConfigBean config, Context ctx, InterstitialListener listener) {
        inters = replace(inters, new IntersZone(config, ctx, listener));
    }

    @Override
    public void initGamePlayInterstitial(AdConfigBean config, Context ctx, InterstitialListener listener) {
        gamePlayInters = replace(gamePlayInters, new IntersZone(config, ctx, listener));
    }

    @Override
    public void initVideo(AdPlatConfig2 config, Context ctx, VideoListener listener) {
        video = replace(video, new VideoZone(config, ctx, listener));
    }

    @Override
    public void initInsertVideo(AdPlatConfig2 config, Context ctx, VideoListener listener) {
        insertVideo = replace(insertVideo, new VideoZone(config, ctx, listener));
    }

    @Override
    public void initCustomVideo(AdPlatConfig2 config, Context ctx, VideoListener listener) {
        customVideo = replace(customVideo, new VideoZone(config, ctx, listener));
    }

    /** No icon adapter is here: the icon zone never loads. */
    @Override
    public void initIcon(BaseAdzConfig config, Context ctx, IconListener listener) {
        // Kept only so that loadIconAds can name the zone in its failure.
        iconConfig = config;
        iconListener = listener;
    }

    @Override
    public void initSplash(ViewGroup parent, SplashAdzConfig config, Context ctx, SplashListener listener) {
        splash = replace(splash, new SplashZone(config, ctx, listener, parent));
    }

    /** The hot splash loads when it is shown, as its ad shows itself once loaded. */
    @Override
    public void initAndLoadHotSplash(RelativeLayout rootView, SplashAdzConfig config, Context ctx, SplashListener listener) {
        hotSplash = replace(hotSplash, new SplashZone(config, ctx, listener, rootView));
    }

    @Override
    public void loadBanner() {
        load(banner);
    }

    @Override
    public void loadBanner3() {
        load(banner3);
    }

    @Override
    public void loadCollaspBanner() {
        load(collaspBanner);
    }

    @Override
    public void loadInterstitial() {
        load(inters);
    }

    @Override
    public void loadGamePlayInterstitial() {
        load(gamePlayInters);
    }

    @Override
    public void loadVideo() {
        load(video);
    }

    @Override
    public void loadInsertVideo() {
        load(insertVideo);
    }

    @Override
    public void loadCustomVideo() {
        load(customVideo);
    }

    @Override
    public void loadIconAds() {
        if (iconListener != null) {
            // Fails at once, so every load or show of the icon ends in this failure.
            iconListener.onReceiveAdFailed("no icon platform for zone " + iconConfig.adzId);
        }
    }

    @Override
    public void loadAdsFirstinit() {
        for (Zone zone : zones()) {
            zone.load();
        }
    }

    @Override
    public void startRquestAds(Context ctx) {
        // The context is not used; this runs the same bulk load.
        loadAdsFirstinit();
    }

    @Override
    public void showBanner(int align, boolean centerVer, int topMargin) {
        if (banner != null) {
            banner.showBanner(align, centerVer, topMargin);
        }
    }

    @Override
    public void showBanner3(int align, boolean centerVer, int topMargin) {
        if (banner3 != null) {
            banner3.showBanner(align, centerVer, topMargin);
        }
    }

    @Override
    public void showCollaspBanner(int align, boolean centerVer, int topMargin) {
        if (collaspBanner != null) {
            collaspBanner.showBanner(align, centerVer, topMargin);
        }
        // The listener is told whether or not a collapsible banner zone exists or showed anything.
        if (collaspBannerShowListener != null) {
            collaspBannerShowListener.onCollaspBannerResult();
        }
    }

    @Override
    public void showInterstitial(String location) {
        // location does not pick a zone here; every interstitial show goes to the one zone.
        if (inters != null) {
            inters.showInters();
        }
    }

    @Override
    public void showGamePlayInterstitial(String location) {
        if (gamePlayInters != null) {
            gamePlayInters.showInters();
        }
    }

    @Override
    public void showVideo(String location) {
        if (video != null) {
            video.showVideo();
        }
    }

    @Override
    public void showInsertVideo() {
        if (insertVideo != null) {
            insertVideo.showVideo();
        }
    }

    @Override
    public void showCustomVideo() {
        if (customVideo != null) {
            customVideo.showVideo();
        }
    }

    @Override
    public void showIconAds() {
        loadIconAds();
    }

    @Override
    public void showSplash() {
        // For a splash a load is its show. Once an ad is loaded, load returns early and nothing
        // shows again.
        load(splash);
    }

    @Override
    public boolean showHotSplash() {
        load(hotSplash);
        // True means only that a hot splash zone exists, not that an ad will show.
        return hotSplash != null;
    }

    @Override
    public void removeSplash(Context ctx) {
        // Only the main splash is dropped; the hot splash stays. ctx is not used.
        splash = replace(splash, null);
    }

    @Override
    public void hiddenBanner() {
        if (banner != null) {
            banner.hide();
        }
    }

    @Override
    public void hiddenBanner3() {
        if (banner3 != null) {
            banner3.hide();
        }
    }

    @Override
    public void hiddenCollaspBanner() {
        if (collaspBanner != null) {
            collaspBanner.hide();
        }
    }

    @Override
    public boolean isBanner3Ready() {
        return isReady(banner3);
    }

    @Override
    public boolean isCollaspBannerReady() {
        return isReady(collaspBanner);
    }

    @Override
    public boolean isIconReady() {
        return false;
    }

    @Override
    public boolean isInterstitialReady(String location) {
        return isReady(inters);
    }

    @Override
    public boolean isGamePlayInterstitialReady(String location) {
        return isReady(gamePlayInters);
    }

    @Override
    public boolean isVideoReady() {
        return isReady(video);
    }

    @Override
    public boolean isInsertVideoReady() {
        return isReady(insertVideo);
    }

    @Override
    public boolean isCustomVideoReady() {
        return isReady(customVideo);
    }

    @Override
    public void reportBanner3Request() {
        report("banner3_request", banner3);
    }

    @Override
    public void reportCollaspBannerRequest() {
        report("collasp_banner_request", collaspBanner);
    }

    @Override
    public void reportVideoRequest() {
        report("video_request", video);
    }

    @Override
    public void reportVideoClick() {
        report("video_click", video);
    }

    @Override
    public void reportVideoBack() {
        report("video_back", video);
    }

    @Override
    public void reportInsertVideoRequest() {
        report("insert_video_request", insertVideo);
    }

    @Override
    public void reportInsertVideoClick() {
        report("insert_video_click", insertVideo);
    }

    @Override
    public void reportInsertVideoBack() {
        report("insert_video_back", insertVideo);
    }

    @Override
    public void reportCustomVideoRequest() {
        report("custom_video_request", customVideo);
    }

    @Override
    public void reportCustomVideoClick() {
        report("custom_video_click", customVideo);
    }

    @Override
    public void reportCustomVideoBack() {
        report("custom_video_back", customVideo);
    }

    @Override
    public void reportIconClick() {
        report("icon_click", null);
    }

    @Override
    public void setCollaspBannerShowListener(CollaspBannerShowListener listener) {
        collaspBannerShowListener = listener;
    }

    @Override
    public int getBannerHeight() {
        // The container's height is 0 until it has been laid out; until then the value is 50 dp
        // through DensityUtil.dp2px.
        if (banner != null && banner.container.getHeight() > 0) {
            return banner.container.getHeight();
        }
        return DensityUtil.dp2px(AppContextHolder.getApplication(), 50);
    }

    /** AdsFacade has set the zones up again from the new config; they load now. */
    @Override
    public void reSetConfig(Map<String, AdzConfig> adzConfigs) {
        // The map is not read here; the zones that load are the ones the last init calls built.
        loadAdsFirstinit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to every adapter of the non-splash zones, whichever adapter asked
        // for them.
        for (Zone zone : zones()) {
            for (AdAdapterCore adapter : zone.adapters) {
                adapter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void stop(Context ctx) {
    }

    @Override
    public void resume(Context ctx) {
        for (Zone zone : zones()) {
            for (AdAdapterCore adapter : zone.adapters) {
                adapter.onResume();
            }
        }
    }

    @Override
    public void pause(Context ctx) {
        for (Zone zone : zones()) {
            for (AdAdapterCore adapter : zone.adapters) {
                adapter.onPause();
            }
        }
    }

    /** The game closed the collapsible ad shown as an interstitial. */
    @Override
    public void postCollapseInterClose() {
        for (IntersZone zone : new IntersZone[]{inters, gamePlayInters}) {
            // Each interstitial zone that has shown an ad tells its last shown adapter, even if
            // that ad has already closed.
            if (zone != null && zone.shown != null) {
                ((InterstitialAdapter) zone.shown).postCollapseClose();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Zones are finished before the fields are cleared. Splash zones are not in zones(), so
        // they are finished through replace. After this, load, show and ready calls for these
        // zones do nothing or return false.
        for (Zone zone : zones()) {
            zone.finish();
        }
        video = insertVideo = customVideo = null;
        inters = gamePlayInters = null;
        banner = collaspBanner = banner3 = null;
        splash = replace(splash, null);
        hotSplash = replace(hotSplash, null);
    }
}
