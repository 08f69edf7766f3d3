/*
 * Keeps one process-wide object that connects the game to several ad-platform managers. The
 * ad-slot configs live in adzConfigs, first from local storage and later from the network. Each
 * init method picks one config by ad type and subtype and maps its adzUnionType to a manager from
 * mManagerMap. It then stores the listener and hands config, activity and listener to that
 * manager. Load, show, ready and report calls go to the stored manager, or to the head of a
 * manager list with the previous head as fallback. initConfig must run first, and a later network
 * config change re-runs every init whose listener is stored.
 */
package app.ads;

import app.sdk.DensityUtil;
import app.sdk.PriceFormatter;

import consent.UmpConsent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adv.core.AdsClassLoader;
import com.adv.core.AdsManagerImp;
import com.android.volley.toolbox.Volley;
import com.common.route.privacy.UmpResultListener;
import com.synovan.adapters.PlatIdManager;

import gson.config.bean.local.AdzTag;

import config.AdBannerConfig;
import config.AdConfigBean;
import config.AdPlatConfig2;
import config.AdzConfig;
import config.BaseAdzConfig;
import config.ChildConfig;
import config.SplashAdzConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.AdsConfigLoader;
import config.DAUNetConfig;

import listener.BannerListener;
import listener.CollaspBannerShowListener;
import listener.IconListener;
import listener.InterstitialListener;
import listener.SplashListener;
import listener.VideoListener;

import platform.PlatformAdsManager;

import app.activityhost.ContextHolder;
import app.helper.AppContextHolder;

import tools.AdsStateManager;
import utils.LogUtil;
import tools.ReqLimitManager;
import tools.UpdateTimer;

/**
 * All callers reach this class through getInstance, because the constructor is private; onDestroy
 * clears the instance so the next call builds a new one.
 */
public class AdsFacade {


    /**
     * Keys into mManagerMap; getAdsManager and openTestMode use them to find the manager for an
     * adzUnionType.
     */
    public static final String ADV_MANAGER = "DAUAdsManagerADV";
    public static final String ADMOB_MANAGER = "DAUAdsManagerAdmob";
    public static final String GDT_MANAGER = "DAUAdsManagerGDT";
    public static final String MAX_MANAGER = "DAUAdsManagerMAX";
    public static final String IRONSOURCE_MANAGER = "DAUAdsManagerIronsource";
    public static final String TRADPLUS_MANAGER = "DAUAdsManagerTradplus";
    /**
     * isInterstitialReady compares the caller's type string with this value to choose the
     * game-play interstitial lists over the regular ones.
     */
    private static final String GAME_TIME_INTERS_TYPE = "1";


    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    private static volatile AdsFacade instance;

    /**
     * Written only through setBannerDstY, which keeps it at zero or above.
     */
    public int mBannerDstY;

    private AdsFacade() {

    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls free of locking,
     * and the second check inside the lock stops two threads that both saw null from each building
     * an instance.
     */
    public static AdsFacade getInstance() {
        if (instance == null) {
            synchronized (AdsFacade.class) {
                if (instance == null) {
                    instance = new AdsFacade();
                }
            }
        }
        return instance;
    }

    /**
     * Each listener is stored by its init method before the config is checked, so initAdsManager
     * can later rebuild that ad type with the same listener when a new config arrives.
     */
    private BannerListener bannerListener;
    private BannerListener banner3Listener;
    private BannerListener collaspBannerListener;
    private InterstitialListener interstitialListener;
    private VideoListener videoListener;
    private VideoListener customVideoListener;
    private VideoListener insertVideoListener;
    private SplashListener splashListener;
    private IconListener iconListener;

    /**
     * One overlay layout shared by the normal, collapsible and third banner;
     * initBannerRootViewIfNeed creates it once and attaches it to the activity.
     */
    private volatile RelativeLayout mBannerRootView;
    /**
     * Container for the hot splash ad; it is built lazily and is detached and re-attached to each
     * activity it is shown in.
     */
    private RelativeLayout hotSplashRootView;

    public DAUNetConfig mDAUNetConfig;

    /**
     * These four start at -1 and are copied from the config's reqOpzRule only when that config
     * uses adzUnionType 0; a config with another union type leaves the previous value in place.
     */
    private int videoReqOpzRule = -1;
    private int interReqOpzRule = -1;
    private int gameInterReqOpzRule = -1;
    private int customVideoReqOpRule = -1;

    //是否探索阶段
    private volatile boolean isBeginIntExploratory = false;
    /**
     * Both exploratory flags are set only through their setters; when a flag is true and the
     * matching type-8 manager exists, interstitial or video calls go to that manager and skip the
     * manager lists.
     */
    private volatile boolean isBeginVideoExploratory = false;

    /**
     * Set by the matching init method from the current config, and null when no config or manager
     * matched at that time.
     */
    public PlatformAdsManager bannerManger = null;
    /**
     * For each list, index 0 holds the manager chosen by the most recent init and index 1 the one
     * before it, which the show and ready methods use as a fallback.
     */
    public List<PlatformAdsManager> intersMangerList = new ArrayList<>();
    public PlatformAdsManager splashManger = null;

    public List<PlatformAdsManager> videoMangerList = new ArrayList<>();
    public List<PlatformAdsManager> gamePlayIntersMangerList = new ArrayList<>();
    public PlatformAdsManager insertVideoManger = null;
    public List<PlatformAdsManager> customVideoMangerList = new ArrayList<>();
    public PlatformAdsManager collaspBannerManger = null;
    public PlatformAdsManager banner3Manger = null;

    public PlatformAdsManager inters8Manager = null;
    public PlatformAdsManager video8Manager = null;

    public PlatformAdsManager iconManger = null;


    public String appId = "";
    public String adsUpMoreDtl = "0";
    public String cfgVer = "";
    public String chanl_TestAB = "";
    public String storeUrl = "";
    public String category = "";
    public String mInterName = "";

    public List<AdzTag> adzTag = null;
    public HashMap<Integer, AdzTag> adzMap = new HashMap<Integer, AdzTag>();
    public Map<String, AdzConfig> adzConfigs = new HashMap<>();
    /**
     * Maps a platform name to its planId to ChildConfig table, filled through putVirIds and read
     * by getVirIds and getChildConfig.
     */
    private Map<String, Map<String, ChildConfig>> virIdConfigs = new HashMap<>();
    public Map<String, ChildConfig> admobChildConfigs = new HashMap();
    public Map<String, ChildConfig> maxChildConfigs = new HashMap();
    public Map<String, ChildConfig> ironsourceChildConfigs = new HashMap();
    public Map<String, ChildConfig> tradplusChildConfigs = new HashMap();

    public boolean fbBannerRota = true;

    /**
     * Starts empty so the lifecycle loops do nothing until initConfig puts in the map from
     * AdsClassLoader.
     */
    private HashMap<String, PlatformAdsManager> mManagerMap = new HashMap<>();
    private HashMap<String, List<Class<?>>> mAdapterMap = new HashMap<>();

    /**
     * Each flag turns true on the first call to its load method and nothing in this class sets it
     * back; isRequestAds reports them by ad code.
     */
    private volatile boolean isRequestVideo = false;
    private volatile boolean isRequestVideo2 = false;
    private volatile boolean isRequestVideo3 = false;
    private volatile boolean isRequestINTERSTITAL = false;
    private volatile boolean isRequestBanner = false;
    private volatile boolean isRequestIcon = false;


    /**
     * Clears the per-platform tables as well as virIdConfigs, although putVirIds only fills
     * virIdConfigs.
     */
    public void clearVirIds() {
        virIdConfigs.clear();
        maxChildConfigs.clear();
        admobChildConfigs.clear();
        ironsourceChildConfigs.clear();
        tradplusChildConfigs.clear();
    }

    /**
     * Replaces the whole plan table for that platform instead of merging into the existing one.
     */
    public void putVirIds(String platform, Map<String, ChildConfig> virIds) {
        virIdConfigs.put(platform, virIds);
    }

    public Map<String, ChildConfig> getVirIds(String platform) {
        return virIdConfigs.get(platform);
    }

    /**
     * Returns null both when the platform has no table and when the table has no entry for planId.
     */
    public ChildConfig getChildConfig(String platform, String planId) {
        Map<String, ChildConfig> planidHashMap = virIdConfigs.get(platform);
        if (planidHashMap != null) {
            return planidHashMap.get(planId);
        }
        return null;
    }

    /**
     * 设置测试模式
     */
    public void openTestMode(int adzUnionType) {
        // Only union types 1 and 3 have a test mode here; any other value, or a manager missing
        // from the map, makes this a no-op.
        PlatformAdsManager adsManager = null;

        switch (adzUnionType) {
            case 1:
                adsManager = getAdsManagerAdapter(ADMOB_MANAGER);

                break;
            case 3:
                adsManager = getAdsManagerAdapter(MAX_MANAGER);

                break;
        }
        if (adsManager != null) {

            adsManager.openTestMode();
        }
    }

    /**
     * The map is kept as passed, so later changes the caller makes to it are seen here.
     */
    public void initManagerClass(HashMap<String, PlatformAdsManager> map) {
        mManagerMap = map;
    }

    public void initAdapterClass(HashMap<String, List<Class<?>>> map) {
        mAdapterMap = map;
    }

    public HashMap<String, List<Class<?>>> getAdapterClass() {
        return mAdapterMap;
    }

    /**
     * Returns null when the map is null or has no manager under that name; callers treat null as
     * meaning no ad of that type.
     */
    public PlatformAdsManager getAdsManagerAdapter(String adsManagerName) {
        if (mManagerMap != null && mManagerMap.containsKey(adsManagerName)) {
            return mManagerMap.get(adsManagerName);
        }
        return null;
    }

    /**
     * 根据 adzUnionType 取对应平台的广告管理器
     */
    private PlatformAdsManager getAdsManager(int adzUnionType) {
        // Maps 0 to ADV, 1 to Admob, 2 to GDT, 3 to MAX, 5 to Ironsource and 6 to Tradplus; 4 and
        // any other value give null.
        switch (adzUnionType) {
            case 0:
                return getAdsManagerAdapter(ADV_MANAGER);
            case 1:
                return getAdsManagerAdapter(ADMOB_MANAGER);
            case 2:
                return getAdsManagerAdapter(GDT_MANAGER);
            case 3:
                return getAdsManagerAdapter(MAX_MANAGER);
            case 5:
                return getAdsManagerAdapter(IRONSOURCE_MANAGER);
            case 6:
                return getAdsManagerAdapter(TRADPLUS_MANAGER);
            default:
                return null;
        }
    }


    /**
     * Fills the manager and adapter maps before loading the local config, and sets up request
     * counting last; the other init, load and show calls depend on both maps and the config being
     * present.
     */
    public void initConfig(Application app) {

        initManagerClass(AdsClassLoader.getManagerClass());
        initAdapterClass(AdsClassLoader.getAdapterClass());

        PlatIdManager.getInstance().getAllAppPlatId();

        loadLocalConfig(app);
        startSynNumUtil(app);
    }

    /**
     * Each of these broadcast methods walks every registered platform manager in HashMap order,
     * which is unspecified, so no manager may rely on running before another.
     */
    public void initAdsSdk(Application app) {
        for (PlatformAdsManager platformAdsManager : mManagerMap.values()) {
            platformAdsManager.initAdsSdk(app);
        }
    }


    public void initInGameFirstSceneLoadEnd(Context activity) {
        for (PlatformAdsManager platformAdsManager : mManagerMap.values()) {
            platformAdsManager.initInGameFirstSceneLoadEnd(activity);
        }
    }

    public void initSplashSdk(Application app) {
        for (PlatformAdsManager platformAdsManager : mManagerMap.values()) {
            platformAdsManager.initSplashSdk(app);
        }
    }


    /**
     * True only when a splash config with hotsplash equal to 1 exists; request limits are not
     * checked here, unlike initAndLoadHotSplash.
     */
    public boolean hasHotSplash() {

        SplashAdzConfig splashConfig = getSplashConfig(AdsConfigLoader.ADS_TYPE_SPLASH, 1);

        LogUtil.LogDByDebug("hasHotSplash splashConfig : " + splashConfig);
        return splashConfig != null;
    }

    /**
     * This rebuilds every ad type whose listener was stored by an earlier init call, using the
     * current config, in the game's activity.
     */
    private void initAdsManager() {
        // Every rebuild uses the currently attached activity, not the context the caller first
        // passed to the init method.
        Context context = ContextHolder.getInstance().getAttachedActivity();
        if (bannerListener != null) {
            initBanner(context, bannerListener);
        }
        if (collaspBannerListener != null) {
            initCollaspBanner(context, collaspBannerListener);
        }
        if (banner3Listener != null) {
            initBanner3(context, banner3Listener);
        }
        if (interstitialListener != null) {
            initInterstitial(context, interstitialListener);
        }
        if (videoListener != null) {
            initVideo(context, videoListener);
        }
        if (insertVideoListener != null) {
            initInsertVideo(context, insertVideoListener);
        }
        if (customVideoListener != null) {
            initCustomVideo(context, customVideoListener);
        }

        if (splashListener != null) {
            initAndLoadHotSplash(context, splashListener);
        }

        if (iconListener != null) {
            initIconAds(context, iconListener);
        }
    }

    /**
     * 开屏广告
     */
    public void initAndLoadHotSplash(Context activity, SplashListener splashListener) {
        // Prepares the hot splash off screen; the container is only put into the activity later by
        // ShowHotSplash.
        LogUtil.LogDByDebug("loadHotSplash ");
        if (splashListener == null) {
            return;
        }
        // The listener is stored before the config and limit checks, so a later config change can
        // still start the hot splash.
        this.splashListener = splashListener;
        SplashAdzConfig adzConfig = getSplashConfig(AdsConfigLoader.ADS_TYPE_SPLASH, 1);
        // Leaves splashManger unchanged when there is no hot splash config or ReqLimitManager
        // refuses the request.
        if (adzConfig == null || !ReqLimitManager.getInstance().canBaseConfigReqMaxNum(adzConfig)) {
            return;
        }

        splashManger = getAdsManager(adzConfig.adzUnionType);
        // The container is reused across loads, so a manager given it on an earlier load keeps the
        // same view.
        if (hotSplashRootView == null) {
            hotSplashRootView = new RelativeLayout(activity);
        }
        if (splashManger != null) {
            splashManger.initAndLoadHotSplash(hotSplashRootView, adzConfig, activity, splashListener);
        }
    }

    /**
     * Context must be an Activity because of the cast below; otherwise a ClassCastException is
     * thrown.
     */
    private void addHotSplashContainer(Context context) {
        if (hotSplashRootView == null) {
            hotSplashRootView = new RelativeLayout(context);
        }
        // Returning true consumes every touch on the full-screen container, so input does not
        // reach the views below while it is attached.
        hotSplashRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;//拦截事件
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // An Android view can have only one parent, so it is detached from any earlier activity
        // first; addContentView would otherwise throw.
        ViewGroup parent = (ViewGroup) hotSplashRootView.getParent();
        if (parent != null) {
            parent.removeView(hotSplashRootView);
        }
        ((Activity) context).addContentView(hotSplashRootView, params);
    }

    /**
     * The container is attached before the show attempt and stays attached until removeHotSplash
     * takes it out.
     */
    public void ShowHotSplash(Context context, SplashListener splashListener) {

        LogUtil.LogDByDebug("showHotSplash ");
        addHotSplashContainer(context);

        boolean showHotSplashSt = false;
        if (splashManger != null) {
            showHotSplashSt = splashManger.showHotSplash();
        }
        // When no manager exists or showHotSplash returns false, onCloseAd is called at once so
        // the caller goes on as if the ad had closed.
        if (!showHotSplashSt) {
            if (splashListener != null) {
                splashListener.onCloseAd();
            }
        }

    }

    /**
     * Banner
     */
    public void initBanner(final Context activity, BannerListener bannerListener) {

        // Subtype 0 of the banner configs selects the normal banner; the collapsible banner uses 1
        // and banner3 uses 2.
        this.bannerListener = bannerListener;

        AdBannerConfig adzConfig = getBannerConfig(AdsConfigLoader.ADS_TYPE_BANNER, 0);
        LogUtil.LogDByDebug("initBanner adzConfig : " + adzConfig);

        //从服务器没有获取到配置信息
        if (adzConfig == null) {
            return;
        }
        // The shared root view is attached only after a config is found, so with no banner config
        // nothing is added to the activity.
        initBannerRootViewIfNeed(activity);


        LogUtil.LogDByDebug("initBanner adzUnionType: " + adzConfig.adzUnionType);
        // This replaces any earlier banner manager, and with an unknown union type it leaves the
        // field null.
        bannerManger = getAdsManager(adzConfig.adzUnionType);
        if (bannerManger != null) {
            LogUtil.LogDByDebug("服务器配置了 banner");
            bannerManger.initBanner(adzConfig, activity, bannerListener, mBannerRootView);
        }
    }

    public boolean isBanner3Ready() {
        if (banner3Manger != null) {
            return banner3Manger.isBanner3Ready();
        }
        return false;
    }

    public void setBanner3Close() {
        AdsStateManager.getInstance().setBanner3Close();
    }

    public void reportBanner3Request() {
        if (banner3Manger != null) {
            banner3Manger.reportBanner3Request();
        }
    }

    public void hiddenBanner3() {
        if (banner3Manger != null) {
            banner3Manger.hiddenBanner3();
        }
    }

    /**
     * Banner3
     */
    public void initBanner3(final Context activity, BannerListener bannerListener) {

        this.banner3Listener = bannerListener;

        AdBannerConfig adzConfig = getBannerConfig(AdsConfigLoader.ADS_TYPE_BANNER, 2);
        LogUtil.LogDByDebug("initBanner banner3Config : " + adzConfig);

        //从服务器没有获取到配置信息
        if (adzConfig == null) {
            return;
        }
        initBannerRootViewIfNeed(activity);

        banner3Manger = getAdsManager(adzConfig.adzUnionType);
        if (banner3Manger != null) {
            LogUtil.LogDByDebug("服务器配置了 banner3");
            banner3Manger.initBanner3(adzConfig, activity, banner3Listener, mBannerRootView);
        }
    }

    public boolean isIconReady() {
        LogUtil.LogDByDebug("isIconReady");
        if (iconManger != null) {
            return iconManger.isIconReady();
        }
        return false;
    }

    /**
     * Hides all three banner kinds; managers that were never set up are skipped.
     */
    public void hiddenBanner() {
        if (bannerManger != null) {
            bannerManger.hiddenBanner();
        }
        if (collaspBannerManger != null) {
            collaspBannerManger.hiddenCollaspBanner();
        }
        if (banner3Manger != null) {
            banner3Manger.hiddenBanner3();
        }
    }

    /**
     * Marks banners as requested before loading, even when no banner manager exists yet.
     */
    public void loadBanner() {
        isRequestBanner = true;
        if (bannerManger != null) {
            bannerManger.loadBanner();
        }
        if (collaspBannerManger != null) {
            collaspBannerManger.loadCollaspBanner();
        }
        if (banner3Manger != null) {
            banner3Manger.loadBanner3();
        }
    }

    /**
     * The collapsible banner is used only when its manager exists and AdsStateManager allows it;
     * otherwise the normal banner is shown at once with the same placement.
     */
    public void showCollaspBanner(int align, boolean centerVer, int topMargin) {
        if (collaspBannerManger != null && canShowCollaspBanner()) {
            // The normal banner is shown only after the collapsible banner reports its result,
            // with the same align, centerVer and topMargin the caller passed.
            collaspBannerManger.setCollaspBannerShowListener(new CollaspBannerShowListener() {
                @Override
                public void onCollaspBannerResult() {
                    if (bannerManger != null) {
                        bannerManger.showBanner(align, centerVer, topMargin);
                    }
                }
            });
            collaspBannerManger.showCollaspBanner(align, centerVer, topMargin);
            return;
        }

        if (bannerManger != null) {
            bannerManger.showBanner(align, centerVer, topMargin);
        }
    }

    public void showBanner(int align, boolean centerVer, int topMargin) {
        if (bannerManger != null) {
            bannerManger.showBanner(align, centerVer, topMargin);
        }
    }

    public void showBanner3(int align, boolean centerVer, int topMargin) {
        if (banner3Manger != null) {
            banner3Manger.showBanner3(align, centerVer, topMargin);
        }
    }

    /**
     * Zero and negative values are stored as 0, for example -30 becomes 0 and 120 stays 120.
     */
    public void setBannerDstY(int bannerDstY) {
        if (bannerDstY > 0) {
            mBannerDstY = bannerDstY;
        } else {
            mBannerDstY = 0;
        }
    }

    /**
     * With no banner manager the height is 50 dp converted to pixels for the app context, so
     * callers can reserve space before a banner exists.
     */
    public int getBannerHeight() {
        if (bannerManger != null) {
            return bannerManger.getBannerHeight();
        }
        return DensityUtil.dp2px(AppContextHolder.getInstance().getContext(), 50.0F);
    }


    public boolean isCollaspBannerReady() {
        if (collaspBannerManger != null) {
            return collaspBannerManger.isCollaspBannerReady();
        }
        return false;
    }

    public void setCollaspBannerClose() {
        AdsStateManager.getInstance().setCollaspBannerClose();
    }

    public void reportCollaspBannerRequest() {
        if (collaspBannerManger != null) {
            collaspBannerManger.reportCollaspBannerRequest();
        }
    }

    /**
     * Starts requests on every registered platform manager, not only the ones chosen by the
     * current configs.
     */
    public void startRquestAds(Context activity) {
        for (PlatformAdsManager platformAdsManager : mManagerMap.values()) {
            platformAdsManager.startRquestAds(activity);
        }

    }


    /**
     * 初始化的时候请求一次
     */
    public void loadAdsFirstinit() {
        for (PlatformAdsManager platformAdsManager : mManagerMap.values()) {
            platformAdsManager.loadAdsFirstinit();
        }
    }

    /**
     * 初始化折叠 banner
     */
    public void initCollaspBanner(Context activity, BannerListener bannerListener) {
        // Subtype 1 of the banner configs is the collapsible banner; it shares mBannerRootView
        // with the other two banner kinds.
        this.collaspBannerListener = bannerListener;
        AdBannerConfig adzConfig = getBannerConfig(AdsConfigLoader.ADS_TYPE_BANNER, 1);
        LogUtil.LogDByDebug("initBanner collaspBannerConfig : " + adzConfig);
        //从服务器没有获取到配置信息
        if (adzConfig == null) {
            return;
        }

        initBannerRootViewIfNeed(activity);

        collaspBannerManger = getAdsManager(adzConfig.adzUnionType);
        LogUtil.LogDByDebug("initcollaspBanner adzUnionType: " + adzConfig.adzUnionType);
        if (collaspBannerManger != null) {
            LogUtil.LogDByDebug("服务器配置了 折叠banner");
            collaspBannerManger.initCollaspBanner(adzConfig, activity, bannerListener, mBannerRootView);
        }


    }

    /**
     * 初始化插屏广告
     */

    public void initInterstitial(Context activity, InterstitialListener interstitialListener) {

        // When interstitial exploration is on, the type-8 manager gets every exploratory config at
        // once and no single regular config is chosen.
        this.interstitialListener = interstitialListener;

        if (isBeginIntExploratory) {
            inters8Manager = getAdsManager(AdsConfigLoader.CUSTOM_ADZ_UNION_TYPE);
            if (inters8Manager != null) {
                inters8Manager.initExploratoryInterstitial(getExploratoryIntersConfig(), activity, interstitialListener);
            }
        } else {

            // Subtype 0 is the regular interstitial; the request limit is checked before any
            // manager is picked.
            AdConfigBean adzConfig = getIntersConfig(AdsConfigLoader.ADS_TYPE_INTERS, 0);

            LogUtil.LogDByDebug("initInterstitial adzConfig : " + adzConfig);
            //从服务器没有获取到配置信息
            if (adzConfig != null && ReqLimitManager.getInstance().canBaseConfigReqMaxNum(adzConfig)) {


                PlatformAdsManager adsManager = getAdsManager(adzConfig.adzUnionType);
                LogUtil.LogDByDebug("initInterstitial adzUnionType : " + adzConfig.adzUnionType);

                if (adsManager != null) {
                    // Only the head is compared, so calling init again with the same manager adds
                    // nothing, while a different manager is pushed in front and the old head moves
                    // to index 1 as the fallback.
                    if (intersMangerList.isEmpty()) {
                        intersMangerList.add(0, adsManager);
                    } else {
                        PlatformAdsManager cacheManager = intersMangerList.get(0);
                        if (cacheManager != adsManager) {//只有两个请求不一样的时候才替换
                            intersMangerList.add(0, adsManager);
                        }
                    }

                    // Only an ADV-backed config (union type 0) updates interReqOpzRule.
                    if (adzConfig.adzUnionType == 0) {
                        interReqOpzRule = adzConfig.reqOpzRule;
                    }
                    LogUtil.LogDByDebug("服务器配置了 inters");

                    adsManager.initInterstitial(adzConfig, activity, interstitialListener);
                }

            }
        }


        // The game-play interstitial (subtype 3) is set up on every call, whether or not
        // exploration is on, with the same listener as the regular interstitial.
        AdConfigBean gameInterAdzConfig = getIntersConfig(AdsConfigLoader.ADS_TYPE_INTERS, 3);

        LogUtil.LogDByDebug("initInterstitial gameInterAdzConfig : " + gameInterAdzConfig);
        //从服务器没有获取到配置信息
        if (gameInterAdzConfig != null && ReqLimitManager.getInstance().canBaseConfigReqMaxNum(gameInterAdzConfig)) {
            PlatformAdsManager adsManager = getAdsManager(gameInterAdzConfig.adzUnionType);
            LogUtil.LogDByDebug("gameInterAdzConfig adzUnionType : " + gameInterAdzConfig.adzUnionType);

            if (adsManager != null) {
                if (gamePlayIntersMangerList.isEmpty()) {
                    gamePlayIntersMangerList.add(0, adsManager);
                } else {
                    PlatformAdsManager cacheManager = gamePlayIntersMangerList.get(0);
                    if (cacheManager != adsManager) {//只有两个请求不一样的时候才替换
                        gamePlayIntersMangerList.add(0, adsManager);
                    }
                }
                if (gameInterAdzConfig.adzUnionType == 0) {
                    gameInterReqOpzRule = gameInterAdzConfig.reqOpzRule;
                }
                LogUtil.LogDByDebug("服务器配置了 游戏插屏");
                adsManager.initGamePlayInterstitial(gameInterAdzConfig, activity, interstitialListener);
            }

        }


    }

    /**
     * Works on a copy of the config values and keeps only interstitial configs with playinters 8
     * that ReqLimitManager still allows; an empty list is returned when none qualify.
     */
    public List<AdConfigBean> getExploratoryIntersConfig() {

        List<AdzConfig> allAdz = new ArrayList<>(adzConfigs.values());
        List<AdConfigBean> use = new ArrayList<>();
        for (AdzConfig adz : allAdz) {
            if (adz instanceof AdConfigBean && ReqLimitManager.getInstance().canBaseConfigReqMaxNum(adz)) {
                AdConfigBean intersAdz = (AdConfigBean) adz;
                if (intersAdz.playinters == 8) {
                    use.add(intersAdz);
                }
            }
        }
        return use;

    }

    /**
     * Same filter for videos: AdPlatConfig2 entries with videotype 8 that are still within their
     * request limit.
     */
    public List<AdPlatConfig2> getExploratoryVideosConfig() {

        List<AdzConfig> allAdz = new ArrayList<>(adzConfigs.values());
        List<AdPlatConfig2> use = new ArrayList<>();
        for (AdzConfig adz : allAdz) {
            if (adz instanceof AdPlatConfig2 && ReqLimitManager.getInstance().canBaseConfigReqMaxNum(adz)) {
                AdPlatConfig2 videoAdz = (AdPlatConfig2) adz;
                if (videoAdz.videotype == 8) {
                    use.add(videoAdz);
                }
            }
        }
        return use;

    }


    /**
     * 初始化激励视屏
     */
    public void initVideo(Context activity, VideoListener videoListener) {

        // With video exploration on, the type-8 manager is given every exploratory video config;
        // otherwise the subtype 0 rewarded video config picks a manager that goes into
        // videoMangerList.
        this.videoListener = videoListener;
        if (isBeginVideoExploratory) {
            video8Manager = getAdsManager(AdsConfigLoader.CUSTOM_ADZ_UNION_TYPE);
            if (video8Manager != null) {
                video8Manager.initExploratoryVideo(getExploratoryVideosConfig(), activity, videoListener);
            }

        } else {

            AdPlatConfig2 adzConfig = getVideoConfig(AdsConfigLoader.ADS_TYPE_VIDEO, 0);
            LogUtil.LogDByDebug("initVideo adzConfig : " + adzConfig);
            //从服务器没有获取到配置信息
            if (adzConfig != null && ReqLimitManager.getInstance().canBaseConfigReqMaxNum(adzConfig)) {
                PlatformAdsManager adsManager = getAdsManager(adzConfig.adzUnionType);

                if (adsManager != null) {
                    if (videoMangerList.isEmpty()) {
                        videoMangerList.add(0, adsManager);
                    } else {
                        PlatformAdsManager cacheManager = videoMangerList.get(0);
                        if (cacheManager != adsManager) {//只有两个请求不一样的时候才替换
                            videoMangerList.add(0, adsManager);
                        }
                    }

                    if (adzConfig.adzUnionType == 0) {
                        videoReqOpzRule = adzConfig.reqOpzRule;
                    }
                    adsManager.initVideo(adzConfig, activity, videoListener);
                }

            }
        }


    }

    public void initInsertVideo(Context activity, VideoListener insertVideoListener) {

        this.insertVideoListener = insertVideoListener;
        // Subtype 1 of the video configs is the insert video; it keeps a single manager and no
        // fallback list.
        AdPlatConfig2 insertVideoConfig = getVideoConfig(AdsConfigLoader.ADS_TYPE_VIDEO, 1);
        LogUtil.LogDByDebug("initInsertVideo adzConfig : " + insertVideoConfig);

        //从服务器没有获取到配置信息
        if (insertVideoConfig == null || !ReqLimitManager.getInstance().canBaseConfigReqMaxNum(insertVideoConfig)) {
            return;
        }

        insertVideoManger = getAdsManager(insertVideoConfig.adzUnionType);
        if (insertVideoManger != null) {
            insertVideoManger.initInsertVideo(insertVideoConfig, activity, insertVideoListener);
        }
    }

    /**
     * True only when a subtype 2 video config exists and its customReqTiming is 1.
     */
    public boolean isGameReqCustomVideo() {
        AdzConfig adzConfig = getVideoConfig(AdsConfigLoader.ADS_TYPE_VIDEO, 2);
        LogUtil.LogDByDebug("isCustomReqVideoTiming adzConfig : " + adzConfig);
        return adzConfig != null && adzConfig.customReqTiming == 1;
    }

    /**
     * Subtype 2 is the custom video; its manager list follows the same newest-at-head rule as the
     * other lists.
     */
    public void initCustomVideo(Context activity, VideoListener customvideoListener) {

        this.customVideoListener = customvideoListener;
        AdPlatConfig2 adzConfig = getVideoConfig(AdsConfigLoader.ADS_TYPE_VIDEO, 2);
        LogUtil.LogDByDebug("initCustomVideo adzConfig : " + adzConfig);

        //从服务器没有获取到配置信息
        if (adzConfig == null || !ReqLimitManager.getInstance().canBaseConfigReqMaxNum(adzConfig)) {
            LogUtil.LogDByDebug("服务器没有配置 customVideo");
            return;
        }
        PlatformAdsManager customVideoManger = getAdsManager(adzConfig.adzUnionType);
        LogUtil.LogDByDebug("customVideoManger ： " + customVideoManger);
        if (customVideoManger != null) {

            if (customVideoMangerList.isEmpty()) {
                customVideoMangerList.add(0, customVideoManger);
            } else {
                PlatformAdsManager cacheManager = customVideoMangerList.get(0);
                if (cacheManager != customVideoManger) {//只有两个请求不一样的时候才替换
                    customVideoMangerList.add(0, customVideoManger);
                }
            }
            if (adzConfig.adzUnionType == 0) {
                customVideoReqOpRule = adzConfig.reqOpzRule;
            }

            customVideoManger.initCustomVideo(adzConfig, activity, customvideoListener);
        }


    }

    /**
     * The icon config is the first config whose type is the icon type, with no subtype filter.
     */
    public void initIconAds(Context activity, IconListener iconListener) {
        this.iconListener = iconListener;
        BaseAdzConfig adzConfig = getIconConfig(AdsConfigLoader.ADS_TYPE_ICON);
        LogUtil.LogDByDebug("initIconAds adzConfig : " + adzConfig);

        //从服务器没有获取到配置信息
        if (adzConfig == null || !ReqLimitManager.getInstance().canBaseConfigReqMaxNum(adzConfig)) {
            return;
        }

        iconManger = getAdsManager(adzConfig.adzUnionType);
        LogUtil.LogDByDebug("initIconAds adzUnionType : " + adzConfig.adzUnionType);
        if (iconManger != null) {
            LogUtil.LogDByDebug("服务器配置了 icon");
            iconManger.initIcon(adzConfig, activity, iconListener);
        }
    }

    /*展示开屏广告*/
    public void loadAndShowSplash(ViewGroup parent, Context activity, SplashListener splashListener) {

        // Cold splash uses hotsplash 0; it sets splashManger too, so a later removeSplash or
        // ShowHotSplash acts on whichever splash manager was set last.
        SplashAdzConfig adzConfig = getSplashConfig(AdsConfigLoader.ADS_TYPE_SPLASH, 0);
        LogUtil.LogDByDebug("showSplashDelay adzConfig : " + adzConfig);
        if (adzConfig != null) {
            splashManger = getAdsManager(adzConfig.adzUnionType);
            if (splashManger != null) {
                splashManger.initSplash(parent, adzConfig, activity, splashListener);
                splashManger.showSplash();
            }

        } else {//从服务器没有获取到配置信息
            // Without a config the caller still gets a failure callback, so it is not left waiting
            // for a splash.
            if (splashListener != null) {
                splashListener.onReceiveAdFailed("服务器没有配置 splash");
            }
        }
    }

    /**
     * Removes the manager's splash, then the hot splash container, then the extra decor-view
     * children through removeHotSplash.
     */
    public void removeSplash(Context activity) {

        if (splashManger != null) {
            splashManger.removeSplash(activity);
        }

        removeHotSplash(activity);
    }

    /**
     * Clears the container's children before detaching it, so the next ShowHotSplash re-attaches
     * an empty container.
     */
    public void removeHotSplash(Context activity) {

        if (hotSplashRootView != null) {
            hotSplashRootView.removeAllViews();
            ViewGroup parent = (ViewGroup) hotSplashRootView.getParent();
            if (parent != null) {
                parent.removeView(hotSplashRootView);
            }
        }
        // Runs even when the hot splash container was never created.
        onDestroySplash(activity);
    }


    /******* 激励视屏 *******/

    /**
     * 请求视屏广告
     */
    public void loadVideo() {
        // The flag is set before the emptiness check, so isRequestAds reports video as requested
        // even when no manager exists yet.
        isRequestVideo = true;

        // The exploratory path is taken only when the flag is on and the type-8 manager exists; if
        // the flag is on but that manager is null, the regular list is used.
        if (video8Manager != null && isBeginVideoExploratory) {
            video8Manager.loadExploratoryVideo();
        } else {

            if (videoMangerList.isEmpty()) {
                return;
            }

            PlatformAdsManager videoManger = videoMangerList.get(0);
            if (videoManger != null) {
                videoManger.loadVideo();
            }

        }
    }

    /**
     * 显示视屏广告
     */
    public void showVideo(String location) {

        if (video8Manager != null && isBeginVideoExploratory) {
            video8Manager.showExploratoryVideo(location);
            return;
        }

        if (videoMangerList.isEmpty()) {
            return;
        }

        // Fallback: when the newest manager is not ready but the one before it is, the older one
        // shows the ad; otherwise the newest is asked to show whether ready or not. Example: list
        // [B, A] with B not ready and A ready shows A.
        PlatformAdsManager videoNewManger = videoMangerList.get(0);
        //兜底广告
        if (videoNewManger != null && !videoNewManger.isVideoReady() && videoMangerList.size() > 1) {
            PlatformAdsManager videoOldManger = videoMangerList.get(1);
            if (videoOldManger != null && videoOldManger.isVideoReady()) {
                LogUtil.LogDByDebug("showVideo old ");
                videoOldManger.showVideo(location);
                return;
            }
        }

        if (videoNewManger != null) {
            videoNewManger.showVideo(location);
        }
    }


    /**
     * 是否可以显示视屏
     */
    public boolean isVideoReady() {
        // Ready when either of the two newest managers is ready; older entries past index 1 are
        // never asked.
        if (video8Manager != null && isBeginVideoExploratory) {
            return video8Manager.isExploratoryVideoReady();
        }

        boolean isReady = false;

        if (videoMangerList.isEmpty()) {
            return isReady;
        }

        PlatformAdsManager videoManger = videoMangerList.get(0);

        PlatformAdsManager videoOldManger = null;
        if (videoMangerList.size() > 1) {
            videoOldManger = videoMangerList.get(1);
        }


        if (videoManger != null && videoManger.isVideoReady()) {
            isReady = true;
        } else if (videoOldManger != null && videoOldManger.isVideoReady()) {
            isReady = true;
        }


        return isReady;
    }


    /**
     * 请求插入视屏广告
     */
    public void loadInsertVideo() {
        isRequestVideo2 = true;
        if (insertVideoManger != null) {
            insertVideoManger.loadInsertVideo();
        }
    }

    /**
     * 显示插入视屏广告
     */
    public void showInsertVideo(String location) {
        // Only the single insert-video manager is used; there is no fallback entry.
        if (insertVideoManger != null) {
            insertVideoManger.showInsertVideo();
        }
    }

    /**
     * 是否可以显示插入视屏
     */
    public boolean isInsertVideoReady() {
        if (insertVideoManger != null) {
            return insertVideoManger.isInsertVideoReady();
        }
        return false;
    }

    /**
     * Request, click and back reports go to the exploratory manager when it is active, otherwise
     * only to the newest manager in the list, never to the fallback one.
     */
    public void setVideoRequest(String playid) {
        if (video8Manager != null && isBeginVideoExploratory) {
            video8Manager.reportExploratoryVideoRequest();
            return;
        }
        if (videoMangerList.isEmpty()) {
            return;
        }
        PlatformAdsManager videoManger = videoMangerList.get(0);
        if (videoManger != null) {
            videoManger.reportVideoRequest();
        }
    }

    public void setVideoClick(String playid) {

        if (video8Manager != null && isBeginVideoExploratory) {
            video8Manager.reportExploratoryVideoClick();
            return;
        }

        if (videoMangerList.isEmpty()) {
            return;
        }
        PlatformAdsManager videoManger = videoMangerList.get(0);
        if (videoManger != null) {
            videoManger.reportVideoClick();
        }
    }

    public void setVideoBack(String playid) {
        if (video8Manager != null && isBeginVideoExploratory) {
            video8Manager.reportExploratoryVideoBack();
            return;
        }
        if (videoMangerList.isEmpty()) {
            return;
        }
        PlatformAdsManager videoManger = videoMangerList.get(0);
        if (videoManger != null) {
            videoManger.reportVideoBack();
        }
    }

    /**
     * The close state is kept by AdsStateManager, not by the platform manager that showed the ad.
     */
    public void setVideoClose() {
        AdsStateManager.getInstance().setVideoClose();
    }

    public void setInsertVideoRequest(String playid) {
        if (insertVideoManger != null) {
            insertVideoManger.reportInsertVideoRequest();
        }
    }

    public void setInsertVideoClick(String playid) {
        if (insertVideoManger != null) {
            insertVideoManger.reportInsertVideoClick();
        }
    }

    public void setInsertVideoBack(String playid) {
        if (insertVideoManger != null) {
            insertVideoManger.reportInsertVideoBack();
        }
    }

    public void setInsertVideoClose() {
        AdsStateManager.getInstance().setInsertVideoClose();
    }

    /**
     * Custom video reports always go to the head of customVideoMangerList, even if the fallback
     * manager showed the ad.
     */
    public void setCustomVideoRequest(String playid) {
        if (customVideoMangerList.isEmpty()) {
            return;
        }
        PlatformAdsManager videoManger = customVideoMangerList.get(0);
        if (videoManger != null) {
            videoManger.reportCustomVideoRequest();
        }
    }

    public void setCustomVideoClick(String playid) {
        if (customVideoMangerList.isEmpty()) {
            return;
        }
        PlatformAdsManager videoManger = customVideoMangerList.get(0);
        if (videoManger != null) {
            videoManger.reportCustomVideoClick();
        }
    }

    public void setCustomVideoBack(String playid) {
        if (customVideoMangerList.isEmpty()) {
            return;
        }
        PlatformAdsManager videoManger = customVideoMangerList.get(0);
        if (videoManger != null) {
            videoManger.reportCustomVideoBack();
        }
    }

    public void setCustomVideoClose() {
        AdsStateManager.getInstance().setCustomVideoClose();
    }

    /**
     * 请求插屏广告
     */
    public void loadInterstitial() {
        // One call loads both the regular (or exploratory) interstitial and the game-play
        // interstitial.
        isRequestINTERSTITAL = true;
        loadInterstitial1();
        loadInterstitial5();
    }

    public void loadInterstitial5() {
        if (gamePlayIntersMangerList.isEmpty()) {
            return;
        }
        PlatformAdsManager intersManger = gamePlayIntersMangerList.get(0);
        if (intersManger != null) {
            intersManger.loadGamePlayInterstitial();
        }
    }

    /**
     * The exploratory manager takes the place of the regular list only while the exploration flag
     * is on.
     */
    public void loadInterstitial1() {

        if (inters8Manager != null && isBeginIntExploratory) {

            inters8Manager.loadExploratoryInterstitial();
            return;
        }
        if (intersMangerList.isEmpty()) {
            return;
        }
        PlatformAdsManager intersManger = intersMangerList.get(0);
        if (intersManger != null) {
            intersManger.loadInterstitial();
        }
    }

    /**
     * 是否可以显示插屏
     */
    public boolean isInterstitialReady(String location, String type) {
        LogUtil.LogDByDebug("isInterstitialReady location ： " + location + " type :" + type);
        boolean isReady = false;
        // Type "1" checks the game-play lists; any other type, null included, checks the
        // exploratory manager or the regular list. Example: type "1" with game-play list [B, A], B
        // not ready and A ready gives true.
        if (GAME_TIME_INTERS_TYPE.equals(type)) {


            if (gamePlayIntersMangerList.isEmpty()) {
                return isReady;
            }

            PlatformAdsManager intersNewManger = gamePlayIntersMangerList.get(0);
            PlatformAdsManager intersOldManger = null;
            if (gamePlayIntersMangerList.size() > 1) {
                intersOldManger = gamePlayIntersMangerList.get(1);
            }

            if (intersNewManger != null && intersNewManger.isGamePlayInterstitialReady(location)) {
                isReady = true;
            } else if (intersOldManger != null && intersOldManger.isGamePlayInterstitialReady(location)) {
                isReady = true;
            }

        } else {
            // In exploration the answer comes only from the type-8 manager, with no fallback to
            // the regular list.
            if (inters8Manager != null && isBeginIntExploratory) {

                return inters8Manager.isExploratoryInterstitialReady(location);

            }

            if (intersMangerList.isEmpty()) {
                return isReady;
            }

            PlatformAdsManager intersNewManger = intersMangerList.get(0);
            PlatformAdsManager intersOldManger = null;
            if (intersMangerList.size() > 1) {
                intersOldManger = intersMangerList.get(1);
            }

            if (intersNewManger != null && intersNewManger.isInterstitialReady(location)) {
                isReady = true;
            } else if (intersOldManger != null && intersOldManger.isInterstitialReady(location)) {
                isReady = true;
            }

        }

        return isReady;
    }


    /**
     * 是否可以显示视屏
     */
    public boolean isCustomVideoReady() {


        // Like isVideoReady but for the custom video list: ready when the head or the entry at
        // index 1 is ready.
        boolean isReady = false;

        if (customVideoMangerList.isEmpty()) {
            return isReady;
        }

        PlatformAdsManager videoManger = customVideoMangerList.get(0);

        PlatformAdsManager videoOldManger = null;
        if (customVideoMangerList.size() > 1) {
            videoOldManger = customVideoMangerList.get(1);
        }


        if (videoManger != null && videoManger.isCustomVideoReady()) {
            isReady = true;
        } else if (videoOldManger != null && videoOldManger.isCustomVideoReady()) {
            isReady = true;
        }


        return isReady;
    }

    public void loadCustomVideo() {
        isRequestVideo3 = true;
        if (customVideoMangerList.isEmpty()) {
            return;
        }
        PlatformAdsManager videoManger = customVideoMangerList.get(0);
        if (videoManger != null) {
            videoManger.loadCustomVideo();
        }
    }

    /**
     * 显示视屏广告
     */
    public void showCustomVideo(String location) {

        if (customVideoMangerList.isEmpty()) {
            return;
        }

        // Same fallback rule as showVideo: the older manager shows only when the newest is not
        // ready and the older one is.
        PlatformAdsManager videoNewManger = customVideoMangerList.get(0);
        //兜底广告
        if (videoNewManger != null && !videoNewManger.isCustomVideoReady() && customVideoMangerList.size() > 1) {
            PlatformAdsManager videoOldManger = customVideoMangerList.get(1);
            if (videoOldManger != null && videoOldManger.isCustomVideoReady()) {
                LogUtil.LogDByDebug("showCustomVideo old ");
                videoOldManger.showCustomVideo();
                return;
            }
        }

        if (videoNewManger != null) {
            videoNewManger.showCustomVideo();
        }
    }

    public void loadIconAds() {
        isRequestIcon = true;
        if (iconManger != null) {
            iconManger.loadIconAds();
        }
    }

    public void showIconAds() {
        LogUtil.LogDByDebug("showIconAds");
        if (iconManger != null) {
            iconManger.showIconAds();
        }
    }

    /**
     * Logs an error when no icon manager was set up, instead of failing quietly.
     */
    public void setIconAdsClick() {
        if (iconManger != null) {
            iconManger.reportIconClick();
        } else {
            LogUtil.LogE("setIconAdsClick icon not init");
        }
    }

    /**
     * 直接显示插屏广告
     */
    public void showInterstitial(String location) {
        // Exploration takes priority; otherwise the fallback rule prefers a ready older manager
        // only when the newest is not ready for this location.
        LogUtil.LogDByDebug("showInterstitial location ： " + location);
        if (inters8Manager != null && isBeginIntExploratory) {
            inters8Manager.showExploratoryInterstitial(location);
            return;
        }

        if (intersMangerList.isEmpty()) {
            return;
        }

        PlatformAdsManager intersNewManger = intersMangerList.get(0);
        //兜底
        if (intersNewManger != null && !intersNewManger.isInterstitialReady(location) && intersMangerList.size() > 1) {
            PlatformAdsManager intersOldManger = intersMangerList.get(1);
            if (intersOldManger != null && intersOldManger.isInterstitialReady(location)) {
                LogUtil.LogDByDebug("showInterstitial old location ： " + location);
                intersOldManger.showInterstitial(location);
                return;
            }
        }
        if (intersNewManger != null) {
            intersNewManger.showInterstitial(location);
        }

    }

    /**
     * 游戏内插屏广告
     */
    public void showGamePlayInterstitial(String location) {
        LogUtil.LogDByDebug("showGameTimeInterstitial location ： " + location);

        if (gamePlayIntersMangerList.isEmpty()) {
            return;
        }

        // Game-play interstitials have no exploratory path; readiness is checked per location on
        // the two newest managers.
        PlatformAdsManager intersNewManger = gamePlayIntersMangerList.get(0);
        //兜底
        if (intersNewManger != null && !intersNewManger.isGamePlayInterstitialReady(location) && gamePlayIntersMangerList.size() > 1) {
            PlatformAdsManager intersOldManger = gamePlayIntersMangerList.get(1);
            if (intersOldManger != null && intersOldManger.isGamePlayInterstitialReady(location)) {
                LogUtil.LogDByDebug("showGameTimeInterstitial old location ： " + location);
                intersOldManger.showGamePlayInterstitial(location);
                return;
            }
        }
        if (intersNewManger != null) {
            intersNewManger.showGamePlayInterstitial(location);
        }

    }


    /**
     * Both location and type are forwarded as given to AdsStateManager.
     */
    public void setIntersClose(String location, String type) {
        AdsStateManager.getInstance().setIntersClose(location, type);
    }


    /**
     * activity生命周期
     */
    public void onConfigurationChanged(final Context activity, Configuration newConfig) {

        // Configuration changes reach every registered platform manager, not only those in use.
        for (PlatformAdsManager platformAdsManager : mManagerMap.values()) {
            platformAdsManager.onConfigurationChanged(activity, newConfig);
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PlatformAdsManager platformAdsManager : mManagerMap.values()) {
            platformAdsManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every manager is told about the back press, and the method returns false whatever they do.
     */
    public boolean onBackPressed() {
        for (PlatformAdsManager platformAdsManager : mManagerMap.values()) {
            platformAdsManager.onBackPressed();
        }
        return false;
    }

    /**
     * 初始化 banner 根布局
     */
    private void initBannerRootViewIfNeed(Context activity) {
        // Created once, on the first banner init, and attached to that activity; later calls reuse
        // it even when given another context. The context must be an Activity for the cast to
        // succeed.
        if (mBannerRootView == null) {
            mBannerRootView = new RelativeLayout(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ((Activity) activity).addContentView(mBannerRootView, params);

        }
    }

    /**
     * Forwards stop to every platform manager after stopSynNetConfig.
     */
    public void stop(Context activity) {
        stopSynNetConfig();
        for (PlatformAdsManager platformAdsManager : mManagerMap.values()) {
            platformAdsManager.stop(activity);
        }
    }

    /**
     * Platform managers resume before the request-limit and state trackers do; pause runs in the
     * same order.
     */
    public void resume(Context activity) {

        for (PlatformAdsManager platformAdsManager : mManagerMap.values()) {
            platformAdsManager.resume(activity);
        }

        ReqLimitManager.getInstance().resume();

        AdsStateManager.getInstance().resume();
    }

    public void StarActPause() {
        for (PlatformAdsManager plat : mManagerMap.values()) {
            plat.StarActPause();
        }
    }

    public void StarActResume() {
        for (PlatformAdsManager plat : mManagerMap.values()) {
            plat.StarActResume();
        }
    }


    public void pause(Context activity) {
        for (PlatformAdsManager platformAdsManager : mManagerMap.values()) {
            platformAdsManager.pause(activity);
        }

        ReqLimitManager.getInstance().pause();
        AdsStateManager.getInstance().pause();
    }

    /**
     * Removes every child of the decor view except the first; for example, with three children,
     * the children at index 1 and 2 are removed.
     */
    public void onDestroySplash(Context activity) {
        try {
            ViewGroup decorView = (ViewGroup) ((Activity) activity).getWindow().getDecorView();
            if (decorView != null) {
                // With one child or none there is nothing beyond the first to remove; a
                // non-Activity context ends up in the catch below.
                if (decorView.getChildCount() > 1) {
                    decorView.removeViews(1, decorView.getChildCount() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys every manager, then clears request limits and configs and stops the network config,
     * in that order.
     */
    public void onDestroy() {

        for (PlatformAdsManager plat : mManagerMap.values()) {
            plat.onDestroy();
        }
        ReqLimitManager.getInstance().clear();
        if (adzConfigs != null) {
            adzConfigs.clear();
        }

        if (mDAUNetConfig != null) {
            mDAUNetConfig.onDestroy();
            mDAUNetConfig = null;
        }

        // Clearing the singleton makes the next getInstance build a new object with empty maps, so
        // initConfig has to run again.
        instance = null;
    }

    /*************************Ads配置*********************************/

    /**
     * 加载本地配置
     */
    public void loadLocalConfig(Context context) {

        // Replaces the whole config map; a null result becomes an empty map so the lookups below
        // can iterate without null checks.
        adzConfigs = AdsConfigLoader.getInstance().loadConfig(context);
        LogUtil.LogDForConfig("loadLocalConfig adzConfigs : " + adzConfigs);

        if (adzConfigs == null) {
            adzConfigs = new HashMap<>();
        }
    }


    /**
     * Picks an interval from the interstitial and video timeLimit values, using only those above 4
     * and multiplying them by 60, with 1200 as the default. Example: interstitial 10 and video 30
     * give 600 and 1800, so 600 is returned.
     */
    public int getConfigRateSpaceTime() {
        if (adzConfigs == null) {
            return 1200;
        }

        // A missing config, or a timeLimit of 4 or less, leaves that side at 0.
        int SPACE_TIME = 0;
        AdzConfig adzConfig = getInstance().getConfig(AdsConfigLoader.ADS_TYPE_INTERS);
        if (adzConfig != null && adzConfig.timeLimit > 4d) {
            SPACE_TIME = PriceFormatter.toInt(adzConfig.timeLimit) * 60;
        }

        int SPACE_TIME_VIDEO = 0;
        AdzConfig adzVideoConfig = getInstance().getConfig(AdsConfigLoader.ADS_TYPE_VIDEO);
        if (adzVideoConfig != null && adzVideoConfig.timeLimit > 4d) {
            SPACE_TIME_VIDEO = PriceFormatter.toInt(adzVideoConfig.timeLimit) * 60;
        }

        // With both sides 0 the default 1200 is used, the same value returned when adzConfigs is
        // null.
        if (SPACE_TIME == 0 && SPACE_TIME_VIDEO == 0) {
            return 1200;
        }
        // With one side 0 the other is used, since max of 0 and 600 is 600; with both set the
        // smaller wins.
        if (SPACE_TIME == 0 || SPACE_TIME_VIDEO == 0) {
            return Math.max(SPACE_TIME, SPACE_TIME_VIDEO);
        }
        return Math.min(SPACE_TIME, SPACE_TIME_VIDEO);
    }

    /**
     * Returns whether the load method for the family of this ad code has been called; interstitial
     * codes share one flag, video and exploratory video share another, and the two banner codes
     * share a third.
     */
    public boolean isRequestAds(String ADS_CODE) {
        if (TextUtils.equals(ADS_CODE, AdsConfigLoader.ADS_CODE_INTERSTITAL)
                || TextUtils.equals(ADS_CODE, AdsConfigLoader.ADS_CODE_INTERSTITAL5)
                || TextUtils.equals(ADS_CODE, AdsConfigLoader.ADS_CODE_INTERSTITAL8)) {
            return isRequestINTERSTITAL;
        }
        if (TextUtils.equals(ADS_CODE, AdsConfigLoader.ADS_CODE_VIDEO)
                || TextUtils.equals(ADS_CODE, AdsConfigLoader.ADS_CODE_VIDEO8)) {
            return isRequestVideo;
        }

        if (TextUtils.equals(ADS_CODE, AdsConfigLoader.ADS_CODE_VIDEO2)) {
            return isRequestVideo2;
        }

        if (TextUtils.equals(ADS_CODE, AdsConfigLoader.ADS_CODE_VIDEO3)) {
            return isRequestVideo3;
        }

        if (TextUtils.equals(ADS_CODE, AdsConfigLoader.ADS_CODE_BANNER2)
                || TextUtils.equals(ADS_CODE, AdsConfigLoader.ADS_CODE_BANNER3)) {
            return isRequestBanner;
        }

        if (TextUtils.equals(ADS_CODE, AdsConfigLoader.ADS_CODE_ICON)) {
            return isRequestIcon;
        }
        // Codes that are not listed, null included, count as requested.
        return true;
    }


    public boolean isBeginVideoExploratory() {
        return isBeginVideoExploratory;
    }

    public void setBeginVideoExploratory(boolean beginVideoExploratory) {
        isBeginVideoExploratory = beginVideoExploratory;
    }

    public boolean isBeginIntExploratory() {
        return isBeginIntExploratory;
    }

    public void setBeginIntExploratory(boolean beginIntExploratory) {
        isBeginIntExploratory = beginIntExploratory;
    }

    /**
     * These four getters return -1 until an init has run with a config of union type 0.
     */
    public int getVideoReqOpzRule() {
        return videoReqOpzRule;
    }

    public int getInterReqOpzRule() {
        return interReqOpzRule;
    }

    public int getCustomVideoReqOpRule() {
        return customVideoReqOpRule;
    }

    public int getGameInterReqOpzRule() {
        return gameInterReqOpzRule;
    }

    public DAUNetConfig getDAUNetConfig() {
        return mDAUNetConfig;
    }

    /**
     * 根据广告类型查询配置
     */
    public AdzConfig getConfig(int adzType) {

        // Returns the first config of the given type in HashMap iteration order, which is
        // unspecified, so with several configs of one type which one is returned is not fixed.
        for (AdzConfig config : getInstance().adzConfigs.values()) {

            if (adzType == config.adzType) {
                return config;
            }

        }

        return null;
    }

    /**
     * 开屏广告
     */
    public SplashAdzConfig getSplashConfig(int adztype, int hotType) {

        // Matches both ad type and the hotsplash value: 0 for the cold splash and 1 for the hot
        // splash.
        for (AdzConfig config : getInstance().adzConfigs.values()) {

            if (adztype == config.adzType && config instanceof SplashAdzConfig) {
                SplashAdzConfig splashConfig = (SplashAdzConfig) config;
                if (splashConfig.hotsplash == hotType) {
                    return splashConfig;
                }
            }

        }

        return null;
    }

    /**
     * 激励视屏广告
     */
    public AdPlatConfig2 getVideoConfig(int adztype, int type) {

        // Matches the ad type and videotype: 0 is rewarded, 1 insert and 2 custom video;
        // exploratory configs use 8.
        for (AdzConfig config : getInstance().adzConfigs.values()) {

            if (adztype == config.adzType && config instanceof AdPlatConfig2) {
                AdPlatConfig2 videoConfig = (AdPlatConfig2) config;
                if (videoConfig.videotype == type) {
                    return videoConfig;
                }
            }

        }

        return null;
    }

    /**
     * 插屏广告
     */
    public AdConfigBean getIntersConfig(int adztype, int type) {

        for (AdzConfig config : getInstance().adzConfigs.values()) {

            if (adztype == config.adzType && config instanceof AdConfigBean) {
                AdConfigBean intersConfig = (AdConfigBean) config;
                if (intersConfig.playinters == type) {
                    return intersConfig;
                }
            }

        }

        return null;
    }

    /**
     * icon广告
     */
    public BaseAdzConfig getIconConfig(int adztype) {

        // Has no subtype filter, so the first config with this type that is a BaseAdzConfig is
        // returned.
        for (AdzConfig config : getInstance().adzConfigs.values()) {

            if (adztype == config.adzType && config instanceof BaseAdzConfig) {
                return (BaseAdzConfig) config;
            }
        }
        return null;
    }

    /**
     * banner 广告
     */
    public AdBannerConfig getBannerConfig(int adztype, int bannerType) {

        for (AdzConfig config : getInstance().adzConfigs.values()) {

            if (adztype == config.adzType && config instanceof AdBannerConfig) {
                AdBannerConfig bannerConfig = (AdBannerConfig) config;
                if (bannerConfig.bannerType == bannerType) {
                    return bannerConfig;
                }
            }

        }

        return null;
    }

    /**
     * Only checks that a custom video config exists; unlike initCustomVideo it does not check
     * request limits.
     */
    public boolean isOpenCustomVideo() {
        return getVideoConfig(AdsConfigLoader.ADS_TYPE_VIDEO, 2) != null;

    }

    public boolean canShowBanner() {
        return AdsStateManager.getInstance().canShowNormalBanner();
    }

    public boolean canShowCollaspBanner() {
        return AdsStateManager.getInstance().canShowCollaspBanner();
    }

    public boolean canShowIntertitial(Context context, String adzid, String type) {
        return AdsStateManager.getInstance().canShowIntertitial(context, adzid, type);
    }

    public boolean canShowSplash(String nexClass) {
        return AdsStateManager.getInstance().canShowSplash(nexClass);
    }

    public boolean canShowBanner3() {
        return AdsStateManager.getInstance().canShowBanner3();
    }

    public boolean canShowInsertVideo(Context context) {
        return AdsStateManager.getInstance().canShowInsertVideo(context);
    }

    public boolean canShowVideo(Context context) {
        return AdsStateManager.getInstance().canShowVideo(context);
    }

    public boolean canShowCustomVideo(Context context) {
        return AdsStateManager.getInstance().canShowCustomVideo(context);
    }

    /**
     * Passes 2 to AdsManagerImp when a video is ready, using the same exploratory or list logic as
     * isVideoReady, and 1 otherwise.
     */
    public void checkVideoButtonStatus() {
        if (isVideoReady()) {

            AdsManagerImp.getInstance().setVideoStatus(2);
        } else {
            AdsManagerImp.getInstance().setVideoStatus(1);
        }
    }

    /**
     * Reads resetPeriod from the first config of that type, converted with PriceFormatter.toInt; 0
     * when no config exists.
     */
    public int getCalculationDays(int adztype) {
        AdzConfig config = getInstance().getConfig(adztype);
        if (config != null) {
            return PriceFormatter.toInt(config.resetPeriod);
        }
        return 0;
    }

    public int getCalculationTimes(int adztype) {
        AdzConfig config = getInstance().getConfig(adztype);
        if (config != null) {
            return config.timesShow;
        }
        return 0;
    }

    /**
     * Returns the config's own list, not a copy; with no config a new empty list is returned.
     */
    public List<String> getEcpmLevels(int adztype) {
        AdzConfig config = getInstance().getConfig(adztype);
        if (config != null) {
            return config.ecpmLevels;
        }
        return new ArrayList<>();
    }

    /*************************Ads配置 end*********************************/

    public void startSynNetConfig(final Context ctx) {
        // Both the config object and its Volley request queue are built on the application
        // context, so they do not hold on to the activity passed in.
        mDAUNetConfig = new DAUNetConfig(ctx.getApplicationContext(), Volley.newRequestQueue(ctx.getApplicationContext()));
        // ReqRotaConfig runs here, but startReqCfg is only called after the consent result below
        // arrives.
        mDAUNetConfig.ReqRotaConfig();
        // On each config change the map is reloaded, managers are rebuilt with their stored
        // listeners, the new map goes to every platform manager, then the interval and video
        // button state are refreshed.
        mDAUNetConfig.setConfigChangeListener(new DAUNetConfig.ConfigChangeListener() {

            @Override
            public void onConfigChange() {

                //服务器Ads 配置表
                adzConfigs = AdsConfigLoader.getInstance().loadConfig(ctx);
                // A null result becomes an empty map, so every lookup returns null and the init
                // methods skip their ad types.
                if (adzConfigs == null) {
                    adzConfigs = new HashMap<>();
                }
                ReportParamsHelper.getInstance().setReportParams(ctx);
                LogUtil.LogDForConfig("onConfigChange adzConfigs : " + adzConfigs);
                // Rebuilding comes before resetSpaceTime and checkVideoButtonStatus, so both read
                // the managers set up from the new config.
                reSetConfig();
                resetSpaceTime();
                checkVideoButtonStatus();
            }

            // The facade's own managers are rebuilt first, then every registered platform manager
            // receives the new config map.
            private void reSetConfig() {

                // Uses only the listeners stored by earlier init calls; ad types the game never
                // initialized stay off.
                initAdsManager();
                for (PlatformAdsManager platformAdsManager : mManagerMap.values()) {
                    platformAdsManager.reSetConfig(adzConfigs);

                }
            }

        });

        // Network config requests wait for the consent flow's result callback.
        UmpConsent.requestConsent(new UmpResultListener() {
            @Override
            public void onResult() {
                // Passes false to the update timer before the config request starts.
                UpdateTimer.getInstance().setUpdateTimeCount(false);
                // The null check covers onDestroy clearing mDAUNetConfig before the consent result
                // arrives.
                if (mDAUNetConfig != null) {
                    mDAUNetConfig.startReqCfg();
                }
            }
        });

    }

    /**
     * Does nothing when the network config has not been started or was destroyed.
     */
    private void resetSpaceTime() {

        if (mDAUNetConfig != null) {
            mDAUNetConfig.resetSpaceTime();
        }
    }

    /**
     * Called from initConfig so that request counting is ready before any init checks
     * canBaseConfigReqMaxNum.
     */
    private void startSynNumUtil(Application application) {
        ReqLimitManager.getInstance().initUtil(application);
    }

    public void stopSynNetConfig() {

    }

    /**
     * Only the ADV manager is told of this close; the other platforms are not informed.
     */
    public void postCollapseInterClose() {
        PlatformAdsManager manger = getAdsManagerAdapter(ADV_MANAGER);
        if (manger != null) {
            manger.postCollapseInterClose();
        }
    }

}
