/*
 * Sets up the AppLovin SDK and the interstitial dialog for all ad zones that use it, and routes
 * the dialog's events back to each zone. It gathers ad unit ids from the zone configuration and
 * from addAdUnitId calls. The first getApplovinSdk call freezes those ids into the SDK settings.
 * Ids added after that call are not applied. initPlatformSDK builds the SDK, reports start and
 * success analytics events, applies consent and age settings and then calls OnInitSuccess.
 * getDialog keeps one dialog per activity and hands its click, display and hide events to the
 * listener registered for the ad's zone id.
 */
package com.synovan.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.common.common.utils.DevicesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.AdsFacade;
import app.helper.AppContextHolder;
import app.helper.FeatureFlags;
import config.AdzConfig;
import config.AdsConfigLoader;
import torrotra.AnalyticsReporter;
import utils.AgeRestrictionUtil;
import common.ConsentHelper;

/**
 * Process-wide singleton that owns the single AppLovinSdk instance, the interstitial dialog shared
 * on the current activity, and the per-zone show listeners.
 */
public class AppLovinManager extends BaseSdkInitManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile AppLovinManager instance;
    /**
     * Ad unit ids handed to the SDK at initialization; entries are added only when not already
     * present.
     */
    public List<String> maxAdUnitIds = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Unit ids whose automatic caching is turned off through an SDK extra parameter; filled only
     * by addAdUnitId.
     */
    public List<String> disableUnitIds = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Created once by getApplovinSdk, so settings built from the id lists apply only to the first
     * call.
     */
    public AppLovinSdk appLovinSdk = null;
    private AppLovinInterstitialAdDialog interstitialAdDialog;
    /** The activity the dialog was made for; another one gets a dialog of its own. */
    private Context dialogContext;
    private static final String CACHE_PARAM_KEY = "max_self_cache";
    private int videoConfig;
    private int intersConfig;

    private static final String EVENT_INIT = "max_init_event";
    private static final String ATTRIBUTE_INIT_STATE = "action";
    private static final String ATTRIBUTE_INIT_TIME = "duration";
    /**
     * Keyed by zone id; registering again for the same zone replaces the earlier listener.
     */
    private Map<String, AppLovinShowListener> mShowIntersMap = new HashMap<String, AppLovinShowListener>();
    public static AppLovinManager getInstance() {
        if (instance == null) {
            synchronized (AppLovinManager.class) {
                if (instance == null) {
                    instance = new AppLovinManager();
                }
            }
        }
        return instance;
    }



    private AppLovinManager() {
        TAG = "ApplovinInitManager ";
    }

    private void addMaxAdUnitId() {

        // Every zone of union type 3 adds its whole adzUnionIdVals string as one id, unsplit,
        // skipping duplicates and empty values.
        for (AdzConfig adzConfig : AdsFacade.getInstance().adzConfigs.values()) {

            if (adzConfig.adzUnionType == 3) {

                String adzUnionIdVals = adzConfig.adzUnionIdVals;
                if (!TextUtils.isEmpty(adzUnionIdVals)) {
                    if (!maxAdUnitIds.contains(adzUnionIdVals)) {
                        maxAdUnitIds.add(adzUnionIdVals);
                    }
                }

            }

        }

    }
    private void reportInitEvent(String state, long time) {
        HashMap<String, Object> attributes = new HashMap<>(2);
        attributes.put(ATTRIBUTE_INIT_STATE, state);
        // The start event passes 0, so it carries only the action attribute; the success event
        // also carries the duration in milliseconds.
        if (time>0) {
            attributes.put(ATTRIBUTE_INIT_TIME, time);
        }
        AnalyticsReporter.reportEventMap(EVENT_INIT, attributes, 1);
    }
    public void addAdUnitId(int adId, String adIdVals, AdzConfig adzConfig) {

        // Only these four platform ids contribute, and only when adIdVals contains a comma:
        // "abc,def" adds "abc", while a bare "abc" adds nothing.
        if (adId == 760 || adId == 859
                || adId == 145 || adId == 242) {
            if (!TextUtils.isEmpty(adIdVals) && adIdVals.contains(",")) {
                String[] split = adIdVals.split(",");
                String adUnitId = split[0];
                if (!maxAdUnitIds.contains(adUnitId)) {
                    maxAdUnitIds.add(adUnitId);
                }

                // Only the presence of the cache key matters, not its value; a video or
                // interstitial zone on platform 760 with it also lands in disableUnitIds.
                boolean isSelfCache = adzConfig.customParams.containsKey(CACHE_PARAM_KEY);
                if (adId == 760 && isSelfCache && (adzConfig.adzType == AdsConfigLoader.ADS_TYPE_VIDEO || adzConfig.adzType == AdsConfigLoader.ADS_TYPE_INTERS)) {
                    if (!disableUnitIds.contains(adUnitId)) {
                        disableUnitIds.add(adUnitId);
                    }
                }
            }
        }
    }

    public void addShowListener(String zoneId, AppLovinShowListener listener) {

        mShowIntersMap.put(zoneId, listener);
    }

    /**
     * applovin禁用自缓存的能力
     */
    private void disableAutoCache(AppLovinSdkSettings settings) {
        StringBuilder sb = new StringBuilder("");
        for (String uId : disableUnitIds) {
            // Every entry except the first gets a leading comma, so ["a","b"] becomes "a,b";
            // indexOf finds the right position because entries are never duplicated.
            if (disableUnitIds.indexOf(uId) != 0) {
                sb.append(",");
            }
            sb.append(uId);
        }
        String adUnitIds = sb.toString();
        if (!TextUtils.isEmpty(adUnitIds)) {
            settings.setExtraParameter("disable_b2b_ad_unit_ids", adUnitIds);
        }
    }
    public AppLovinSdk getApplovinSdk(Context ctx) {
        if (appLovinSdk == null) {
            AppLovinSdkSettings settings = new AppLovinSdkSettings(ctx);
            // Zone ids are merged in just before the settings are built, so they join the ids
            // already added by addAdUnitId.
            addMaxAdUnitId();
            if (maxAdUnitIds != null && maxAdUnitIds.size() > 0) {
                settings.setInitializationAdUnitIds(maxAdUnitIds);
            }
            if (disableUnitIds != null && !disableUnitIds.isEmpty()) {
                disableAutoCache(settings);
            }
            appLovinSdk = AppLovinSdk.getInstance(settings, ctx);
            // The SDK user identifier is the device id returned by DevicesUtils.
            appLovinSdk.setUserIdentifier(DevicesUtils.getDeviceIdCompat(ctx));
        }
        return appLovinSdk;
    }

    public AppLovinInterstitialAdDialog getDialog(Context ctx) {

        // One dialog per activity is shared by every zone. Its callbacks are routed by zone id
        // through mShowIntersMap, so each zone must register through addShowListener to receive
        // events.
        if (interstitialAdDialog == null || dialogContext != ctx) {
            dialogContext = ctx;
            interstitialAdDialog = AppLovinInterstitialAd.create(getApplovinSdk(ctx), ctx);
            interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    String zoneId = appLovinAd.getZoneId();
                    log("adClicked s : " + zoneId);
                    // Events for zones without a registered listener are dropped.
                    if (mShowIntersMap.containsKey(zoneId) && mShowIntersMap.get(zoneId) != null) {
                        mShowIntersMap.get(zoneId).adClicked(appLovinAd);
                    }
                }
            });

            interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {

                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    String zoneId = appLovinAd.getZoneId();
                    log("adDisplayed s : " + zoneId);
                    if (mShowIntersMap.containsKey(zoneId) && mShowIntersMap.get(zoneId) != null) {
                        mShowIntersMap.get(zoneId).adDisplayed(appLovinAd);
                    }
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    String zoneId = appLovinAd.getZoneId();
                    log("adHidden s : " + zoneId);
                    if (mShowIntersMap.containsKey(zoneId) && mShowIntersMap.get(zoneId) != null) {
                        mShowIntersMap.get(zoneId).adHidden(appLovinAd);
                    }
                }
            });
        }

        return interstitialAdDialog;
    }

    @Override
    public void initPlatformSDK(final Context ctx) {
        // Ensures appLovinSdk exists before initializeSdk is called on it.
        getApplovinSdk(ctx);
        final long startTime = System.currentTimeMillis();
        reportInitEvent("start", 0);
        appLovinSdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration config) {
                long endTime = System.currentTimeMillis();
                long initTime = endTime-startTime;
                reportInitEvent("success", initTime);
                boolean isLocationEea = ConsentHelper.getInstance().isLocationEea(ctx);
                boolean isAllowPersonalAds = ConsentHelper.getInstance().isAllowPersonalAds(ctx);
                // Consent is written only for users in the EEA, following the personal-ads choice;
                // elsewhere it is left unchanged.
                if (isLocationEea) {
                    if (isAllowPersonalAds) {
                        AppLovinPrivacySettings.setHasUserConsent(true,ctx);
                    } else {
                        AppLovinPrivacySettings.setHasUserConsent(false,ctx);
                    }
                }
                // When the family-project flag is on, users are marked age-restricted at init,
                // independent of updatePrivacyStates.
                if (FeatureFlags.getAdsBoolean("AdsFamilyProject",false)) {
                    AppLovinPrivacySettings.setIsAgeRestrictedUser(true,ctx);
                }

                // Called last, after the privacy settings, so the base class sees a configured
                // SDK.
                OnInitSuccess(config);
            }
        });
    }

    public void setChildDirected(boolean isChildDirected, Context context) {
        // A null context skips the update rather than passing it to AppLovinPrivacySettings.
        if (context != null) {
            AppLovinPrivacySettings.setIsAgeRestrictedUser(isChildDirected, context);
        }
    }

    @Override
    public void updatePrivacyStates() {
        // Uses the application context, so the flag can be refreshed without an activity.
        setChildDirected(AgeRestrictionUtil.isAgeRestrictedUser(), AppContextHolder.getApplication());
    }

    /**
     * Each zone implements this to receive the shared dialog's events for its own zone id.
     */
    public interface AppLovinShowListener {

        void adClicked(AppLovinAd ad);

        void adDisplayed(AppLovinAd ad);

        void adHidden(AppLovinAd ad);
    }

}
