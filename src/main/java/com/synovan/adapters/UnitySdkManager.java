/*
 * Process-wide singleton that initialises Unity Ads and writes privacy metadata for it.
 * initPlatformSDK writes a gdpr.consent value only for users in the EEA, then calls
 * UnityAds.initialize with the inherited FIRSTID. The init result is routed to the base class
 * OnInitSuccess or OnInitFail. On failure the error and message are also kept for getError and
 * getMessage. updatePrivacyStates writes the child-directed flag through the currently attached
 * activity.
 */
package com.synovan.adapters;

import android.content.Context;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import app.activityhost.ContextHolder;
import utils.AgeRestrictionUtil;
import common.ConsentHelper;

public class UnitySdkManager extends BaseSdkInitManager {

    private static final String CHILD_DIRECTED_DATA_KEY = "user.nonbehavioral";
    /**
     * Null until initialisation fails; set together with mMessage in the failure callback.
     */
    private UnityAds.UnityAdsInitializationError mError = null;
    private String mMessage;
    /**
     * Public and volatile so the double-checked creation in getInstance sees a fully built
     * instance.
     */
    public static volatile UnitySdkManager instance = null;

    public static UnitySdkManager getInstance() {
        // Double-checked creation on a volatile field.
        if (instance == null) {
            synchronized (UnitySdkManager.class) {
                if (instance == null) {
                    instance = new UnitySdkManager();
                }
            }
        }
        return instance;
    }

    private UnitySdkManager() {
        super();
        // TAG is inherited from BaseSdkInitManager and set here for this platform.
        TAG = "UnityInitManager ";
    }

    public UnityAds.UnityAdsInitializationError getError() {
        return mError;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public void initPlatformSDK(final Context activity) {

        // 获取是否为 EEA （欧洲经济区）地区
        boolean isLocationEEA = ConsentHelper.getInstance().isLocationEea(activity);
        // 获取是否允许个性化广告
        boolean consent = ConsentHelper.getInstance().isAllowPersonalAds(activity);
        // 保存隐私变量
        if (isLocationEEA) {
            // Consent metadata is committed before initialize is called; outside the EEA no
            // consent value is written.
            MetaData gdprMetaData = new MetaData(activity);
            if (consent) {
                // 用户在欧洲经济区，并且更新了隐私授权，处于允许您向其展示个性化广告的同意状态
                gdprMetaData.set("gdpr.consent", true);
            } else {
                // 用户在欧洲经济区，但未进行隐私授权更新，处于不允许您向其展示个性化广告的同意状态
                gdprMetaData.set("gdpr.consent", false);
            }
            gdprMetaData.commit();
        }

        UnityAds.initialize(activity, FIRSTID, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                OnInitSuccess("");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                // The failure text is stored in the inherited initErrorMsg as well as locally.
                initErrorMsg = s;
                mError = unityAdsInitializationError;
                mMessage = s;
                OnInitFail(s);
            }
        });
    }

    public void setChildDirected(boolean childDirected, Context ctx) {
        // A null context skips the write without error.
        if (ctx != null) {
            MetaData metaData = new MetaData(ctx);
            metaData.set(CHILD_DIRECTED_DATA_KEY, childDirected);
            metaData.commit();
        }
    }

    @Override
    public void updatePrivacyStates() {
        // The flag comes from the age restriction check and is written through the activity the
        // ContextHolder has attached.
        setChildDirected(AgeRestrictionUtil.isAgeRestrictedUser(), ContextHolder.getInstance().getAttachedActivity());
    }

}
