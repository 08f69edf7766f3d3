/*
 * Bridges an AdMob custom-event interstitial request to the MBridge new-interstitial SDK.
 * requestInterstitialAd parses the server parameter and bundle into the instance fields and starts
 * the SDK once per process. It takes the handler for the unit id from a shared cache, or creates
 * and caches one, then registers this object as the listener and loads. The SDK calls back into
 * the NewInterstitialListener methods, which forward load, show, click and close events to the
 * mediation listener and report them to ReportManager under the unit id. showInterstitial needs a
 * prior request that built a handler.
 */
package com.lannolia.adapter.custom.newinterstitialadapter;

import ad.util.AdzLogger;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.ReportManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.lannolia.adapter.custom.MBridgeSDKManager;
import com.lannolia.adapter.custom.cache.InterstitialHandlerCache;
import com.lannolia.adapter.custom.util.SdkInitHelper;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.HashMap;
import java.util.Map;

public class MBridgeCustomEventNewInterstitial implements CustomEventInterstitial, NewInterstitialListener {
    /**
     * Static, so one init call covers every adapter instance. An init failure clears it, so the
     * next request tries again.
     */
    private static volatile boolean sdkInitialized = false;
    /**
     * Shared through InterstitialHandlerCache, so it may be the same handler another adapter
     * instance created for this unit id.
     */
    private MBNewInterstitialHandler interstitialHandler;
    /**
     * Set at the start of each request; the SDK callbacks call it without a null check, so they
     * rely on a request having run first.
     */
    private CustomEventInterstitialListener mediationListener;

    /**
     * Static, so when logDebug rewrites it with the current unit id, the tag changes for every
     * instance.
     */
    private static String logTag = "MBridgeCustomEventNewInterstitial";

    // ======= 声明缓存必要的参数
    private String appId = "";
    private String appKey = "";
    private String unitId = "";
    private String packageName = "";
    private String extraData = "";

    /**
     * Expects "appId,appKey,unitId"; for example, "123,key,456" sets appId 123, appKey key and
     * unitId 456. With fewer than three parts nothing is assigned, and empty parts never
     * overwrite, so values from an earlier request on this instance remain; parts after the third
     * are ignored.
     */
    private void parseServerParams(Context context, String serverParameter) {
        if (TextUtils.isEmpty(serverParameter)) {
            return;
        }
        String paramStr = serverParameter;
        try {

            logDebug("parseServer paramStr " + paramStr);
            String[] allParam = paramStr.split(",");

            String appIdStr = "";
            String appKeyStr = "";
            String unitIdStr = "";
            String extraDataStr = "";

            if (allParam.length > 0 && allParam.length >= 3) {
                appIdStr = allParam[0];
                appKeyStr = allParam[1];
                unitIdStr = allParam[2];
            }

            if (!TextUtils.isEmpty(appIdStr)) {
                appId = appIdStr;
            }

            if (!TextUtils.isEmpty(appKeyStr)) {
                appKey = appKeyStr;
            }

            if (!TextUtils.isEmpty(unitIdStr)) {
                unitId = unitIdStr;
            }

            if (!TextUtils.isEmpty(extraDataStr)) {
                extraData = extraDataStr;
            }
        } catch (Exception e) {
            Log.e("", e.getMessage(), e);
        }
    }

    private void logDebug(String msg) {
        logTag = " ------Admob MTG New inter :" + unitId;
        AdzLogger.LogDByDebug(logTag + msg);
    }

    /**
     * 读取包名
     */
    private void readPackageName(Bundle serverParameter) {
        // The bundle value is turned into a string with toString, so any non-null type is
        // accepted.
        if (serverParameter != null && serverParameter.get("packageName") != null) {
            packageName = serverParameter.get("packageName").toString();
        }
    }

    /**
     * 初始化
     */
    private void initSdk(Context activity) {
        // The flag is set before init is called, so requests arriving while init is pending do not
        // start it again.
        if (!sdkInitialized) {
            sdkInitialized = true;
            Map<String, String> initInfo = null;
            // The application ID map is passed only when a package name was supplied; otherwise
            // init gets null.
            if (!TextUtils.isEmpty(packageName)) {
                initInfo = new HashMap<String, String>();
                initInfo.put("applicationID", packageName);
            }
            MBridgeSDKManager.getInstance().init(activity, appKey, appId, false, initInfo, new MBridgeSDKManager.InitListener() {
                @Override
                public void onInitSuccess(String appId, String appKey) {
                    SdkInitHelper.onInitSuccess();
                }

                @Override
                public void onInitFail(String message) {
                    sdkInitialized = false;
                }
            });
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onLoadCampaignSuccess(MBridgeIds ids) {
        logDebug(" onLoadCampaignSuccess ");
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds ids) {
        logDebug(" onResourceLoadSuccess 广告加载成功");

        mediationListener.onAdLoaded();

        ReportManager.getInstance().reportRequestAdScucess(unitId);
    }

    @Override
    public void onResourceLoadFail(MBridgeIds ids, String msg) {
        // Each resource failure reaches mediation as no fill, whatever msg says, and reaches
        // ReportManager with code 0.
        mediationListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);

        ReportManager.getInstance().reportRequestAdError(unitId, 0, msg);
    }

    @Override
    public void onShowFail(MBridgeIds ids, String msg) {
        logDebug(" onShowFail msg: " + msg);

        // A show failure is forwarded to mediation as a close, so the mediation side ends the ad
        // as if the user had dismissed it.
        ReportManager.getInstance().reportShowAdAdError(unitId, 0, msg);

        // 展示失败回调
        mediationListener.onAdClosed();
    }

    @Override
    public void onVideoComplete(MBridgeIds ids) {

    }

    @Override
    public void onEndcardShow(MBridgeIds ids) {

    }

    @Override
    public void onAdShow(MBridgeIds ids) {
        logDebug(" onAdShow 展示广告 ");

        mediationListener.onAdOpened();

        ReportManager.getInstance().reportShowAd(unitId);
    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
        // 回调Mediation SDK 的方法
        mediationListener.onAdClosed();
    }

    @Override
    public void onAdClicked(MBridgeIds ids) {

        logDebug(" onAdClicked 点击广告 ");

        mediationListener.onAdClicked();

        ReportManager.getInstance().reportClickAd(unitId);

    }

    @Override
    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

    }

    @Override
    public void requestInterstitialAd(@NonNull Context context, @NonNull final CustomEventInterstitialListener listener, @Nullable final String serverParameter, @NonNull MediationAdRequest mediationAdRequest, @Nullable Bundle bundle) {
        logDebug("hasInitMBridgeSDK:requestInterstitialAd。");
        mediationListener = listener;
        // 预加载 广告数据

        // 1.获取请求参数
        parseServerParams(context, serverParameter);
        readPackageName(bundle);

        // 1.1 校验参数有效性
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
            return;
        }

        // 2. 初始化SDK
        initSdk(context);
        Map<String, String> bidInfo = new HashMap<String, String>();
        bidInfo.put("unit_id", unitId);


        // 3. 请求广告
        // 3.2 创建 Handler

        if (context instanceof Activity) {
            interstitialHandler = InterstitialHandlerCache.getInstance().getHandler(unitId);
            if (interstitialHandler == null){
                interstitialHandler = new MBNewInterstitialHandler((Activity) context, extraData, unitId);
                InterstitialHandlerCache.getInstance().putHandler(unitId,interstitialHandler);
            }

            // 3.3 设置回调监听
            if (interstitialHandler != null) {
                // The listener is set again on a reused handler, so callbacks go to this latest
                // adapter instance rather than to the one that created the handler.
                interstitialHandler.setInterstitialVideoListener(this);
            }
            // 3.4 加载广告
            interstitialHandler.load();

            logDebug(" requestInterstitialAd  请求广告");

            // The request is reported after load() is started, not when the load completes.
            ReportManager.getInstance().reportRequestAd(unitId);
        } else if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }
    }

    @Override
    public void showInterstitial() {
        // Throws if no handler was created, for example after invalid params or a non-Activity
        // context (both reported as a failed load).
        interstitialHandler.show();
    }
}
