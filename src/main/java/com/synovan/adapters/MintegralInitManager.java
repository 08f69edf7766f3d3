/*
 * Lazily created singleton that starts the Mintegral SDK once for the adapters, through the
 * BaseSdkInitManager flow. initPlatformSDK makes sure initMtgSDK runs on the main thread.
 * initMtgSDK applies GDPR consent only for users located in the EEA, then initialises with the
 * configured ids. It forwards the result to the base class's OnInitSuccess or OnInitFail. Privacy
 * updates set the COPPA status from the age-restriction check, using the attached activity.
 */
package com.synovan.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

import app.activityhost.ContextHolder;
import common.ConsentHelper;
import utils.AgeRestrictionUtil;

/**
 * description : Mintegral Init Manager
 */
public class MintegralInitManager extends BaseSdkInitManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile MintegralInitManager instance;

    private MintegralInitManager(){
        TAG = "MintegralInitManager ";
    }

    public static MintegralInitManager getInstance(){
        if(instance == null){
            synchronized (MintegralInitManager.class) {
                if(instance == null) {
                    instance = new MintegralInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetched when the singleton is built; setBridgeSDK can replace it, and initMtgSDK uses
     * whatever is set.
     */
    private MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();

    private void initMtgSDK(Context ctx){
        //GDPR
        boolean isInEu = ConsentHelper.getInstance().isLocationEea(ctx);
        boolean isAllowPersonalAds = ConsentHelper.getInstance().isAllowPersonalAds(ctx);
        // Outside the EEA, neither the private-info type nor the consent status is set.
        if(isInEu){
            if(isAllowPersonalAds){
                mBridgeSDK.setUserPrivateInfoType(ctx, "authority_all_info", 1);
                mBridgeSDK.setConsentStatus(ctx, 1);
            }else{
                mBridgeSDK.setUserPrivateInfoType(ctx, "authority_all_info", 0);
                mBridgeSDK.setConsentStatus(ctx, 0);
            }
        }

        // FIRSTID and SECONDID come from the base class.
        Map<String, String> sdkMap = mBridgeSDK.getMBConfigurationMap(FIRSTID, SECONDID);
        mBridgeSDK.init(sdkMap, ctx, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void onInitFail(String msg) {
                // Kept before OnInitFail so listeners notified by it can read the message.
                initErrorMsg = msg;
                OnInitFail(msg);
            }
        });
    }

    @Override
    public void initPlatformSDK(Context ctx) {
        // Runs directly on the main thread; otherwise the init is posted to the main looper.
        if(Looper.myLooper() == Looper.getMainLooper()){
            initMtgSDK(ctx);
        }else{
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initMtgSDK(ctx);
                }
            });
        }
    }

    public void setBridgeSDK(MBridgeSDK api) {
        mBridgeSDK = api;
    }

    public void setChildDirected(boolean isChildDirected, Context ctx) {
        if (ctx != null) {
            // This uses the factory's SDK instance, not mBridgeSDK, so a replacement set through
            // setBridgeSDK does not affect it; a null context is skipped.
            MBridgeSDKFactory.getMBridgeSDK().setCoppaStatus(ctx, isChildDirected);
        }
    }

    @Override
    public void updatePrivacyStates() {
        boolean isAgeRestrictedUser = AgeRestrictionUtil.isAgeRestrictedUser();
        setChildDirected(isAgeRestrictedUser, ContextHolder.getInstance().getAttachedActivity());
    }
}
