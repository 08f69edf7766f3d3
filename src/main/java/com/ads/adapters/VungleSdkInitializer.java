/*
 * Process-wide singleton that initialises the Vungle SDK and passes the result to waiting callers.
 * While an init is running, isRequesting keeps initSDK from starting another one; those callers
 * are queued in listenerList, then notified and cleared in onSuccess, and callers that arrive
 * after init are notified at once. On success it also sets GDPR consent from GDPRHelper.
 * Auto-cache notices from the SDK are routed to the per-placement listeners registered through
 * addAutoCacheCallback.
 */
package com.ads.adapters;

import android.app.Application;

import com.google.ads.consent.GDPRHelper;
import com.weltaria.common.UserAppHelper;
import com.vungle.mediation.VungleConsent;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.config.AdPlatConfig;
import ad.util.AdzLogger;

public class VungleSdkInitializer extends AdPlatformBase {
    private static final String TAG = "VungleApp ";

    public interface AutoCacheListener {
        void onAutoCacheAdAvailable(String placementId);
    }

    private static volatile VungleSdkInitializer instance;

    /**
     * Set when Vungle.init is started and cleared in onSuccess; while it is set, new callers are
     * only queued.
     */
    private boolean isRequesting = false;
    private List<AdPlatformListener> listenerList = new ArrayList<>();
    /**
     * Maps a placement id to the listener that is told when the SDK reports an auto-cached ad for
     * that placement.
     */
    private HashMap<String, AutoCacheListener> autoCacheCallbackMap = new HashMap<>();

    public static VungleSdkInitializer getInstance() {
        if (instance == null) {
            synchronized (VungleSdkInitializer.class) {
                if (instance == null) {
                    instance = new VungleSdkInitializer();
                }
            }
        }
        return instance;
    }

    private static void log(String msg) {
        AdzLogger.LogDByDebug(TAG + msg);
    }

    /**
     * The first listener registered for a placement is kept; later registrations for the same id
     * are ignored.
     */
    public void addAutoCacheCallback(String placementId,AutoCacheListener callback){
        if(!autoCacheCallbackMap.containsKey(placementId)){
            autoCacheCallbackMap.put(placementId,callback);
        }
    }

    /*
    获取 app id
     */
    @Override
    public void initAppPlatID(Application application, AdPlatConfig plat) {
        // Only a config whose platId is 111 starts init; the app id is the first comma-separated
        // field of adIdVals, and no listener is passed.
        if (plat.platId == 111) {
            String[] adIds = plat.adIdVals.split(",");
            String appId = adIds[0];
            VungleSdkInitializer.getInstance().initSDK(appId, null);
        }
    }

    public void initSDK(String appId, final AdPlatformListener listener) {
        if (!Vungle.isInitialized()) {
            log("initSDK isRequesting ： " + isRequesting);
            if (!isRequesting) {
                isRequesting = true;
                if (listener != null) {
                    listenerList.add(listener);
                }
                // 注意需要传入application context，而不是activity
                try {
                    Vungle.init(appId, UserAppHelper.curApp().getApplicationContext(), new InitCallback() {
                        @Override
                        public void onAutoCacheAdAvailable(String placementId) {
                            log("onAutoCacheAdAvailable:"+placementId);
                            // Notices for placements that have no registered listener are only
                            // logged.
                            if(autoCacheCallbackMap.containsKey(placementId)){
                                AutoCacheListener callback = autoCacheCallbackMap.get(placementId);
                                callback.onAutoCacheAdAvailable(placementId);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (UserAppHelper.curApp() != null && UserAppHelper.curApp().getApplicationContext() != null) {
                                boolean isLocationInEEA = GDPRHelper.getInstance().isRequestLocationInEeaOrUnknown(UserAppHelper.curApp().getApplicationContext());
                                boolean isPersonalize = GDPRHelper.getInstance().isAllowShowPersonalAds(UserAppHelper.curApp().getApplicationContext());
                                AdzLogger.LogDByDebug("Vungle Adapter 初始化 GDPR是否位于欧盟：" + isLocationInEEA + " GDPR是否同意个性化广告：" + isPersonalize);
                                AdzLogger.LogDByDebug("Vungle Adapter 初始化结果：" + Vungle.isInitialized());
                                // Consent is set only when the user is in the EEA or the location
                                // is unknown: opted in if personalised ads are allowed, opted out
                                // otherwise.
                                if (isLocationInEEA) {
                                    if (isPersonalize) {
                                        VungleConsent.updateConsentStatus(Vungle.Consent.OPTED_IN, "");
                                    } else {
                                        VungleConsent.updateConsentStatus(Vungle.Consent.OPTED_OUT, "");
                                    }

                                }
                            }
                            log(" SDK 初始化成功");
                            // The flag is cleared before the listeners run and the list is emptied
                            // after them, so each queued listener hears onInitSucceed once.
                            isRequesting = false;
                            for (AdPlatformListener listener : listenerList) {
                                if (listener != null) {
                                    listener.onInitSucceed();
                                }
                            }
                            listenerList.clear();
                        }

                        @Override
                        public void onError(VungleException exception) {
                            // Init errors are only logged, and queued listeners are not notified.
                            log("onError :" + exception.getLocalizedMessage());
                        }
                    });
                } catch (Exception e) {
                    // An exception thrown while starting init is caught and only logged.
                    log(e.getLocalizedMessage());
                }
            } else {

                if (listener != null) {
                    listenerList.add(listener);
                }
            }
        } else {
            // When the SDK is already initialised, the listener is notified synchronously on the
            // caller's thread.
            if (listener != null) {
                listener.onInitSucceed();
            }
        }
    }

}
