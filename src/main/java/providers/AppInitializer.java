package providers;

import android.app.Application;

import com.android.volley.VolleySingleton;
import com.common.pay.PayManager;

import app.ads.AdsFacade;
import app.helper.AppContextHolder;
import app.sdk.EventReporter;
import online.torranor.OnlineConfigManager;
import sdk.ActivityTracker;
import torrotra.FirebaseManager;

/**
 * Starts the SDK's modules once the Application is attached: the activity stack, online config,
 * analytics, the Firebase module, the pay module and the ads (their config, the ad network SDKs
 * and the remote ad config's refresh).
 */
public class AppInitializer {

    public static void init(Application application) {
        // First, so the activity stack is kept from the start; getInstance registers the lifecycle
        // callbacks.
        ActivityTracker.getInstance(application);
        OnlineConfigManager.init(application, VolleySingleton.getInstance(application).getRequestQueue()).updateConfig();
        EventReporter.initSdk(application);
        EventReporter.init(application, AppContextHolder.getExecutor());
        FirebaseManager.init(application);
        PayManager.getInstance().init(application);
        AdsFacade ads = AdsFacade.getInstance();
        // The ad config is read before the network SDKs start, and the remote config's refresh
        // starts last.
        ads.initConfig(application);
        ads.initAdsSdk(application);
        ads.initSplashSdk(application);
        ads.startSynNetConfig(application);
    }
}
