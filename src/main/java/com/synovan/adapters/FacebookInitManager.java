/*
 * A singleton that configures and starts the Audience Network SDK, then fetches a bidder token
 * once the SDK is ready. Callers set the mediation service and placement list first, because
 * initPlatformSDK reads both when it builds the init settings. The init result is reported through
 * the inherited OnInitSuccess and OnInitFail. On success the first token fetch starts.
 * getFaceBookToken runs the fetch on a thread pool and hands back whatever token is cached at that
 * moment.
 */
package com.synovan.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;

import threads.ThreadPoolUtil;
import utils.AgeRestrictionUtil;

import java.util.ArrayList;
import java.util.List;

public class FacebookInitManager extends BaseSdkInitManager {

    public static volatile FacebookInitManager instance = null;

    public String mediationService = null;

    public List<String> idList = new ArrayList<>();
    public static final String IMPRESSION_ID = "FB Ad Impression";

    private FacebookInitManager() {
        TAG = "FacebookInitManager ";
    }

    /**
     * Double-checked locking; the volatile field lets threads that skip the lock see a fully built
     * instance.
     */
    public static FacebookInitManager getInstance() {
        if (instance == null) {
            synchronized (FacebookInitManager.class) {
                if (instance == null) {
                    instance = new FacebookInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void updatePrivacyStates() {
        boolean isRestrictedUser = AgeRestrictionUtil.isAgeRestrictedUser();
        // An age-restricted user turns on the SDK's mixed-audience flag.
        setChildDirected(isRestrictedUser);
    }

    public void setChildDirected(boolean child) {
        AdSettings.setMixedAudience(child);
    }

    @Override
    public void initPlatformSDK(Context context) {
        // A null or empty mediation service leaves the SDK setting untouched.
        if(!TextUtils.isEmpty(mediationService)){
            AdSettings.setMediationService(mediationService);
        }

        AudienceNetworkAds.buildInitSettings(context)
                .withInitListener(new AudienceNetworkAds.InitListener() {
                    @Override
                    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                        if (initResult.isSuccess()) {
                            OnInitSuccess("");
                            // The token fetch needs a context, so it is skipped when none was
                            // given.
                            if (context != null) {
                                getFaceBookToken(context);
                            }
                        } else {
                            OnInitFail("");
                        }
                    }
                }).withPlacementIds(idList)
                .initialize();
    }

    private volatile boolean isGetToken = false;
    private volatile String bidToken = "";
    /**
     * The fetch is asynchronous, so the first call returns the cached value, which is "" until the
     * background fetch finishes. isGetToken blocks duplicate fetches while one is running or after
     * one has succeeded. An empty result clears the flag, so the next call retries.
     */
    public synchronized String getFaceBookToken(Context context) {
        if (isGetToken) {
            return bidToken;
        }
        isGetToken = true;
        ThreadPoolUtil.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                bidToken = BidderTokenProvider.getBidderToken(context);
                log(" getFaceBookToken:" + bidToken);
                if (TextUtils.isEmpty(bidToken)) {
                    // A failed fetch reopens the gate so a later call can fetch again.
                    isGetToken = false;
                }
            }
        });

        return bidToken;
    }

    public void setMediationService(String value) {
        mediationService = value;
    }

    /**
     * Replaces the whole list. It must be set before initPlatformSDK to reach init.
     */
    public void setidList(List<String> listID){
        idList = listID;
    }
}
