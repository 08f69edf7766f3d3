package sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adv.core.AdsManagerImp;

import app.callback.CallbackBridge;
import app.helper.AppContextHolder;
import torrotra.AnalyticsReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first, kept from the Application's lifecycle callbacks. When
 * the first activity starts or the last one stops, the app has come to the foreground or gone to
 * the background: the SDK, its analytics and the game are told, and a return shows the hot splash.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static ActivityTracker instance;

    private Application application;

    private final List<Activity> activities = new ArrayList<>();
    private int started = 0;

    public static synchronized ActivityTracker getInstance(Application application) {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        if (instance.application != application) {
            // another Application's activities are none of this one's
            instance.activities.clear();
            instance.started = 0;
            instance.application = application;
            // Registered only when the Application changes, so the same one never gets the
            // callbacks twice.
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public synchronized Activity getTopActivity() {
        // The most recently created activity still alive, or null when none is.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized boolean isActivityVisible() {
        return started > 0;
    }

    public synchronized List<Activity> getActivityStack() {
        // A copy, so callers can iterate it while activities are created and destroyed.
        return new ArrayList<>(activities);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The stack follows creation and destruction, not start and stop, so a stopped activity
        // stays on it.
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        // Post-increment: only the start that takes the count from 0 to 1 is a return to the
        // foreground. Another activity starting over a visible one is not.
        if (started++ == 0) {
            AppContextHolder.getInstance().setForeground(true);
            AnalyticsReporter.onAppForeground(activity);
            CallbackBridge.getInstance().onAppEnterForeground();
            // Asked for on every return to the foreground, the app's first start included.
            AdsManagerImp.getInstance().showHotSplash(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // Pre-decrement: only the stop that brings the count to 0 is the move to the background.
        if (--started == 0) {
            AppContextHolder.getInstance().setForeground(false);
            AnalyticsReporter.onAppBackground(activity);
            CallbackBridge.getInstance().onAppEnterBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
