/*
 * Builds two lookup tables for the ads layer: manager name to a newly made PlatformAdsManager, and
 * ad-type key to the adapter classes in the build. Each call builds fresh maps and lists, so a
 * change one caller makes is not seen by the next. DAUAdsManagerADV asks for the lists under
 * VIDEO, INTERS, BANNER and SPLASH. Within a list it takes the first class whose public static
 * platform-id field matches a zone's platform, so the order inside each list decides which class
 * wins when two match.
 */
package com.adv.core;

import com.synovan.adapters.AdvApiAppAdapter;
import com.synovan.adapters.AdvApiBannerAdapter;
import com.synovan.adapters.AdvApiVideoIntersAdapter;
import com.synovan.adapters.MaticooBannerAdapter;
import com.synovan.adapters.MaticooNativeBannerAdapter;
import com.synovan.adapters.MaticooRewardedVideo;
import com.synovan.adapters.MaticooRewardedVideoAdapter;
import com.synovan.adapters.MaticooS2SBannerAdapter;
import com.synovan.adapters.MaticooS2sInterstitial;
import com.synovan.adapters.AmazonC2sBannerAdapter;
import com.synovan.adapters.AppLovinInterstitialVideo;
import com.synovan.adapters.InmobiC2SVideoAdapter;
import com.synovan.adapters.InmobiRewardVideoAdapter;
import com.synovan.adapters.MintegralBannerAdapter;
import com.synovan.adapters.MintegralC2SNativeBannerAdapter;
import com.synovan.adapters.MintegralIntersToVideoAdapter;
import com.synovan.adapters.MintegralNativeBanner;
import com.synovan.adapters.MintegralNewInterstitialAdapter;
import com.synovan.adapters.MintegralRewardAdapter;
import com.synovan.adapters.MintegralRewardVideoAdapter;
import com.synovan.adapters.MintegralS2SInterstitialVideoAdapter;
import com.synovan.adapters.AdMobNativeBanner;
import com.synovan.adapters.AdmobBanner;
import com.synovan.adapters.AdmobBannerAdapter;
import com.synovan.adapters.SdkInitAdapter;
import com.synovan.adapters.UnityAdsAdapter;
import com.synovan.adapters.UnityBannerAdapter;
import com.synovan.adapters.UnityInterstitialAdapter;
import com.synovan.adapters.UnityInterstitialVideoAdapter;
import com.synovan.adapters.ZMaticooInterstitialAdapter;
import com.synovan.adapters.VungleNativeBanner;
import com.synovan.adapters.VungleS2SNativeBannerAdapter;
import com.synovan.adapters.VungleS2SSplashAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.ads.AdsFacade;
import platform.PlatformAdsManager;

/**
 * The ads managers by name and the adapter classes by ad type that are in the build. Only the
 * in-house manager (union type 0) has its code here.
 */
public class AdsClassLoader {
    /**
     * Keys of the map getAdapterClass builds. DAUAdsManagerADV refers to them through these
     * constants, and none of its zones asks for APP.
     */
    public static final String APP = "app";
    public static final String VIDEO = "video";
    public static final String INTERS = "inters";
    public static final String BANNER = "banner";
    public static final String SPLASH = "splash";

    /**
     * Makes a new DAUAdsManagerADV on every call, so each returned map holds its own manager with
     * its own zones and started-SDK set; the one entry sits under AdsFacade.ADV_MANAGER.
     */
    public static HashMap<String, PlatformAdsManager> getManagerClass() {
        HashMap<String, PlatformAdsManager> managers = new HashMap<>();
        managers.put(AdsFacade.ADV_MANAGER, new DAUAdsManagerADV());
        return managers;
    }

    /**
     * A key absent from this map, such as an ad type with no adapters, makes DAUAdsManagerADV's
     * lookup get null, and its zone then logs every platform as having no adapter.
     */
    public static HashMap<String, List<Class<?>>> getAdapterClass() {
        HashMap<String, List<Class<?>>> adapters = new HashMap<>();
        // Each list is copied into an ArrayList because the Arrays.asList view is fixed-size; the
        // copy can be added to or cut.
        adapters.put(APP, new ArrayList<>(Arrays.<Class<?>>asList(SdkInitAdapter.class, AdvApiAppAdapter.class)));
        adapters.put(VIDEO, new ArrayList<>(Arrays.<Class<?>>asList(UnityAdsAdapter.class, UnityInterstitialVideoAdapter.class,
                MintegralRewardVideoAdapter.class, MintegralIntersToVideoAdapter.class, MintegralRewardAdapter.class,
                MintegralS2SInterstitialVideoAdapter.class, MaticooRewardedVideoAdapter.class, MaticooRewardedVideo.class,
                InmobiRewardVideoAdapter.class, InmobiC2SVideoAdapter.class, AppLovinInterstitialVideo.class)));
        adapters.put(INTERS, new ArrayList<>(Arrays.<Class<?>>asList(UnityInterstitialAdapter.class, MintegralNewInterstitialAdapter.class,
                AdvApiVideoIntersAdapter.class, AdmobBannerAdapter.class, ZMaticooInterstitialAdapter.class,
                MaticooS2sInterstitial.class)));
        adapters.put(BANNER, new ArrayList<>(Arrays.<Class<?>>asList(UnityBannerAdapter.class, MintegralBannerAdapter.class,
                MintegralNativeBanner.class, MintegralC2SNativeBannerAdapter.class, AdvApiBannerAdapter.class, AdmobBanner.class,
                AdMobNativeBanner.class, MaticooBannerAdapter.class, MaticooNativeBannerAdapter.class,
                MaticooS2SBannerAdapter.class, VungleNativeBanner.class, VungleS2SNativeBannerAdapter.class,
                AmazonC2sBannerAdapter.class)));
        // SPLASH has one class, so a splash zone gets adapters only for the platforms whose ids
        // that class's id fields match.
        adapters.put(SPLASH, new ArrayList<>(Arrays.<Class<?>>asList(VungleS2SSplashAdapter.class)));
        return adapters;
    }
}
