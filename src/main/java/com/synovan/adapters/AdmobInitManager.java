/*
 * Initializes the Google Mobile Ads SDK and sets its child-directed tag. initPlatformSDK reads a
 * persisted "admobInit" flag through ConfigManager and passes an empty string to OnInitSuccess
 * when it is already set. Otherwise it sets the flag and may turn off mediation adapter start-up.
 * It then calls MobileAds.initialize, whose completion status also goes to OnInitSuccess.
 * updatePrivacyStates turns the age-restriction check into the request configuration's
 * child-directed tag.
 */
package com.synovan.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.sdk.ConfigManager;
import app.ads.AdsFacade;
import utils.AgeRestrictionUtil;
import config.AdzConfig;

import java.util.Collection;
import java.util.Iterator;

public class AdmobInitManager extends BaseSdkInitManager {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built object.
     */
    public static volatile AdmobInitManager instance;

    public static AdmobInitManager getInstance() {
        if (instance == null) {
            synchronized (AdmobInitManager.class) {
                if (instance == null) {
                    instance = new AdmobInitManager();
                }
            }
        }
        return instance;
    }

    private AdmobInitManager() {
        TAG = "AdmobInitManager ";
    }

    @Override
    public void initPlatformSDK(Context context) {
        // MobileAds is initialized only once; later calls report success directly
        if (ConfigManager.getInstance().getBoolean("admobInit", false)) {
            OnInitSuccess("");
            return;
        }
        // The flag is written before initialize is called, so a second call made before completion
        // already takes the early branch.
        ConfigManager.getInstance().putBoolean(context, "admobInit", true);
        // Mediation adapters start with MobileAds unless some zone config turns them off.
        if (!admobMediationAutoInit()) {
            MobileAds.disableMediationAdapterInitialization(context);
        }

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                OnInitSuccess(initializationStatus);
            }
        });
    }

    @Override
    public void updatePrivacyStates() {
        boolean ageRestrictedUser = AgeRestrictionUtil.isAgeRestrictedUser();
        setChildDirected(ageRestrictedUser);
    }

    public void setChildDirected(boolean childDirected) {
        // Starts from the current configuration so other settings already applied are kept; only
        // the child-directed tag changes, to 1 for restricted users and 0 otherwise.
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        builder.setTagForChildDirectedTreatment(childDirected ? 1 : 0);
        MobileAds.setRequestConfiguration(builder.build());
    }

    /**
     * Returns true for an empty zone map, false as soon as one config has admobMediationAutoInit
     * equal to 0; any other value, such as 1, keeps true.
     */
    private boolean admobMediationAutoInit() {
        boolean autoInit = true;
        Collection<AdzConfig> adzConfigs = AdsFacade.getInstance().adzConfigs.values();
        Iterator<AdzConfig> iterator = adzConfigs.iterator();
        while (iterator.hasNext()) {
            AdzConfig next = iterator.next();
            if (next.admobMediationAutoInit == 0) {
                autoInit = false;
                break;
            }

        }
        return autoInit;
    }

}
