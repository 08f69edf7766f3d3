/*
 * Connects Amazon DTB ad requests to AppLovin MAX loads for banner, two interstitial slots and
 * rewarded video. For each format a hasAmazon* call finds the matching child config and stores its
 * virId in a per-format field. The matching passAmazonExtraParameterInto* call must run
 * afterwards: it splits that field into app id and slot id, sets up the Amazon SDK once, requests
 * a DTB ad, and on success or failure attaches the outcome to the MAX ad as local extra parameters
 * before calling loadAd.
 */
package com.applovin.mediation.adapters;

import ad.config.AdPlatParams;
import ad.sdk.config.BannerAdParams;
import ad.config.ChildAdConfig;
import ad.config.VideoAdRequest;
import ad.sdk.manager.AdConfigManager;
import ad.util.AdzLogger;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;

public class AmazonAdRequestUtil {

    private static final String TAG = "AmazonAdRequestUtil  ";

    private static AmazonAdRequestUtil instance;

    /**
     * Set once initAmazonSDK has run its setup and never reset.
     */
    private boolean isAmazonInit;
    private Context mContext;

    /**
     * Lazily creates the single instance with double-checked locking; the context from the first
     * call is kept and contexts passed later are ignored.
     */
    public static AmazonAdRequestUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (AmazonAdRequestUtil.class) {
                if (instance == null) {
                    instance = new AmazonAdRequestUtil(context);
                }
            }
        }

        return instance;
    }

    private AmazonAdRequestUtil(Context context) {
        mContext = context;
    }

    private void log(String  logStr) {
        AdzLogger.LogDByDebug(TAG + "---" + logStr);
    }

    /**
     * Filled by the pass methods from the IdVal fields; amazonAppid is shared by all formats, and
     * only its value at the first initAmazonSDK call is used.
     */
    String amazonAppid = "";
    String amazonBannerSlotId = "";
    String amazonInterSlotId = "";
    String amazonInter2SlotId = "";
    String amazonVideoSlotId = "";

    /**
     * Raw virId strings found by the hasAmazon* lookups, split on a comma into app id and slot id;
     * each keeps its value across calls.
     */
    String amazonBannerIdVal = "";
    String amazonInterIdVal = "";
    String amazonInter2IdVal = "";
    String amazonVideoIdVal = "";


    /**
     * Scans the child configs for one whose platform id matches and whose adzId equals the
     * banner's, copies its virId into amazonBannerIdVal and stops at the first match. The field is
     * not cleared first, so when nothing matches the result depends on a value stored by an
     * earlier call.
     */
    public boolean hasAmazonBanner(BannerAdParams bannerAdParams) {
        for (Map.Entry<String, ChildAdConfig> Entry : AdConfigManager.getInstance().admobChildConfigs.entrySet()) {
            ChildAdConfig childAdConfig = Entry.getValue();
            int pid = childAdConfig.platformId;
            // Integer division widens the match to 820 itself or any id from 82000 to 82099, e.g.
            // 82015 / 100 = 820.
            if (pid == 820 || pid / 100 == 820) {
                if (childAdConfig.adzId.equals(bannerAdParams.adzId)) {
                    amazonBannerIdVal = childAdConfig.virId;
                    break;
                }
            }
        }
        log( " loadBanner amazonBannerIdVal " + amazonBannerIdVal);
        return !TextUtils.isEmpty(amazonBannerIdVal);
    }


    /**
     * Same lookup as hasAmazonBanner, filling amazonInterIdVal for the interstitial's adzId.
     */
    public boolean hasAmazonInter(AdPlatParams adPlatParams) {
        for (Map.Entry<String, ChildAdConfig> Entry : AdConfigManager.getInstance().admobChildConfigs.entrySet()) {
            ChildAdConfig childAdConfig = Entry.getValue();
            int pid = childAdConfig.platformId;
            if (pid == 820 || pid / 100 == 820) {
                if (childAdConfig.adzId.equals(adPlatParams.adzId)) {
                    amazonInterIdVal = childAdConfig.virId;
                    break;
                }
            }
        }
        log( " initInterstitial amazonInterIdVal " + amazonInterIdVal);
        return !TextUtils.isEmpty(amazonInterIdVal);
    }

    /**
     * Same lookup, filling amazonInter2IdVal so a second interstitial keeps its own slot id.
     */
    public boolean hasAmazonInter2(AdPlatParams adPlatParams) {
        for (Map.Entry<String, ChildAdConfig> Entry : AdConfigManager.getInstance().admobChildConfigs.entrySet()) {
            ChildAdConfig childAdConfig = Entry.getValue();
            int pid = childAdConfig.platformId;
            if (pid == 820 || pid / 100 == 820) {
                if (childAdConfig.adzId.equals(adPlatParams.adzId)) {
                    amazonInter2IdVal = childAdConfig.virId;
                    break;
                }
            }
        }
        log( " initInterstitial2 amazonInter2IdVal " + amazonInter2IdVal);
        return !TextUtils.isEmpty(amazonInter2IdVal);
    }


    /**
     * Same lookup, filling amazonVideoIdVal for the rewarded video's adzId.
     */
    public boolean hasAmazonVideo(VideoAdRequest videoAdRequest) {
        for (Map.Entry<String, ChildAdConfig> Entry : AdConfigManager.getInstance().admobChildConfigs.entrySet()) {
            ChildAdConfig childAdConfig = Entry.getValue();
            int pid = childAdConfig.platformId;
            if (pid == 820 || pid / 100 == 820) {
                if (childAdConfig.adzId.equals(videoAdRequest.adzId)) {
                    amazonVideoIdVal = childAdConfig.virId;
                    break;
                }
            }
        }
        log( " initInterstitial amazonVideoIdVal " + amazonVideoIdVal);
        return !TextUtils.isEmpty(amazonVideoIdVal);
    }

    /**
     * Requires hasAmazonBanner to have filled amazonBannerIdVal first. Requests a DTB banner sized
     * like a MAX banner, then loads the MAX view with either the response or the error attached.
     */
    public void passAmazonExtraParameterIntoBanner(MaxAdView bannerAdView) {
        // For "appKey,slotKey" the app id becomes appKey and the slot id slotKey; any parts after
        // the second are ignored, and without a comma both fields keep their earlier values, which
        // start empty.
        if (amazonBannerIdVal.contains(",")) {
            String[] amazonSlotIdLists = amazonBannerIdVal.split(",");
            amazonAppid = amazonSlotIdLists[0];
            amazonBannerSlotId = amazonSlotIdLists[1];
        }

        // Runs after the split so that the first SDK setup receives the parsed app id.
        initAmazonSDK(amazonAppid);

        // Takes the width and height MAX reports for its banner format, so the DTB request uses
        // the same dimensions as the MAX banner.
        AppLovinSdkUtils.Size size = MaxAdFormat.BANNER.getSize();
        log(" Banner passAmazonExtraParameterIntoBanner rawSize: " + size.toString());

        DTBAdSize bannerAdSize = new DTBAdSize(size.getWidth(), size.getHeight(), amazonBannerSlotId);
        DTBAdRequest adLoader = new DTBAdRequest();
        adLoader.setSizes(bannerAdSize);
        adLoader.loadAd(new DTBAdCallback() {

            // On failure the MAX load still runs, with the error attached in place of a response,
            // so a failed Amazon request does not block the banner.
            @Override
            public void onFailure(@NonNull AdError adError) {
                log(" Banner passAmazonExtraParameterIntoBanner onFailure: " + adError.getMessage());
                bannerAdView.setLocalExtraParameter("amazon_ad_error", adError);
                bannerAdView.setLocalExtraParameter("amazon_ad_banner_slotid", amazonBannerSlotId);
                bannerAdView.loadAd();
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                log(" Banner passAmazonExtraParameterIntoBanner onSuccess: ");
                bannerAdView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                bannerAdView.setLocalExtraParameter("amazon_ad_banner_slotid", amazonBannerSlotId);
                bannerAdView.loadAd();
            }
        });
    }

    /**
     * Interstitial variant that needs hasAmazonInter first and sizes the DTB request with the
     * interstitial slot id.
     */
    public void passAmazonExtraParameterIntoInter(MaxInterstitialAd interstitialAd) {
        if (amazonInterIdVal.contains(",")) {
            String[] amazonSlotIdLists = amazonInterIdVal.split(",");
            amazonAppid = amazonSlotIdLists[0];
            amazonInterSlotId = amazonSlotIdLists[1];
        }

        initAmazonSDK(amazonAppid);

        DTBAdRequest adLoader = new DTBAdRequest();
        adLoader.setSizes(new DTBAdSize.DTBInterstitialAdSize(amazonInterSlotId));
        adLoader.loadAd(new DTBAdCallback() {

            @Override
            public void onFailure(@NonNull AdError adError) {
                log(" Inter passAmazonExtraParameterIntoInter onFailure: " + adError.getMessage());
                interstitialAd.setLocalExtraParameter("amazon_ad_error", adError);
                // Inter and Inter2 both use the amazon_ad_inter_slotid key, so a MAX interstitial
                // reads its slot id from the same key either way.
                interstitialAd.setLocalExtraParameter("amazon_ad_inter_slotid", amazonInterSlotId);
                interstitialAd.loadAd();
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                log(" Inter passAmazonExtraParameterIntoInter onSuccess: ");
                interstitialAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                interstitialAd.setLocalExtraParameter("amazon_ad_inter_slotid", amazonInterSlotId);
                interstitialAd.loadAd();
            }
        });
    }

    /**
     * Second interstitial variant with the same flow as passAmazonExtraParameterIntoInter, fed by
     * hasAmazonInter2 and amazonInter2SlotId.
     */
    public void passAmazonExtraParameterIntoInter2(MaxInterstitialAd interstitialAd) {
        if (amazonInter2IdVal.contains(",")) {
            String[] amazonSlotIdLists = amazonInter2IdVal.split(",");
            amazonAppid = amazonSlotIdLists[0];
            amazonInter2SlotId = amazonSlotIdLists[1];
        }

        initAmazonSDK(amazonAppid);

        DTBAdRequest adLoader = new DTBAdRequest();
        adLoader.setSizes(new DTBAdSize.DTBInterstitialAdSize(amazonInter2SlotId));
        adLoader.loadAd(new DTBAdCallback() {

            @Override
            public void onFailure(@NonNull AdError adError) {
                log(" Inter2 passAmazonExtraParameterIntoInter2 onFailure: " + adError.getMessage());
                interstitialAd.setLocalExtraParameter("amazon_ad_error", adError);
                interstitialAd.setLocalExtraParameter("amazon_ad_inter_slotid", amazonInter2SlotId);
                interstitialAd.loadAd();
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                log(" Inter2 passAmazonExtraParameterIntoInter2 onSuccess: ");
                interstitialAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                interstitialAd.setLocalExtraParameter("amazon_ad_inter_slotid", amazonInter2SlotId);
                interstitialAd.loadAd();
            }
        });
    }

    /**
     * Rewarded variant that needs hasAmazonVideo first and loads the MAX rewarded ad once the DTB
     * video request completes either way.
     */
    public void passAmazonExtraParameterIntoVideo(MaxRewardedAd rewardedAd) {
        if (amazonVideoIdVal.contains(",")) {
            String[] amazonSlotIdLists = amazonVideoIdVal.split(",");
            amazonAppid = amazonSlotIdLists[0];
            amazonVideoSlotId = amazonSlotIdLists[1];
        }
        initAmazonSDK(amazonAppid);

        final DTBAdRequest adLoader = new DTBAdRequest();
        // The video size is fixed at 320 by 480 rather than taken from MAX.
        adLoader.setSizes(new DTBAdSize.DTBVideo(320, 480, amazonVideoSlotId));
        adLoader.loadAd(new DTBAdCallback() {

            @Override
            public void onFailure(@NonNull AdError adError) {
                log(" Video passAmazonExtraParameterIntoVideo onFailure: " + adError.getMessage());
                rewardedAd.setLocalExtraParameter("amazon_ad_error", adError);
                // Video outcomes go under amazon_ad_video_slotid, a key separate from the banner
                // and interstitial ones.
                rewardedAd.setLocalExtraParameter("amazon_ad_video_slotid", amazonVideoSlotId);
                rewardedAd.loadAd();
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                log(" Video passAmazonExtraParameterIntoVideo onSuccess: ");
                rewardedAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                rewardedAd.setLocalExtraParameter("amazon_ad_video_slotid", amazonVideoSlotId);
                rewardedAd.loadAd();
            }
        });
    }

    /**
     * Logs on every call but performs setup only on the first one. That setup registers the app id
     * with the stored context, declares MAX as the mediating network and allows MRAID 1.0 to 3.0
     * under the custom policy, so app ids passed in later calls are ignored.
     */
    private void initAmazonSDK(String appId) {
        log( " 初始化Amazon广告SDK ");

        if (isAmazonInit) {
            return;
        }
        isAmazonInit = true;
        AdRegistration.getInstance(appId, mContext);
        AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
        AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
    }
}
