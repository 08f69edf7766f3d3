package torrotra;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.util.concurrent.ExecutorService;

public class StatsManager {
    private static volatile StatsManager instance;
    private static boolean isInitialized = false;

    private StatsManager() {}

    public static StatsManager initialize(Context context, RequestQueue requestQueue, ExecutorService executorService) {
        // Reuses any existing singleton, so repeated initialize calls return the same object.
        instance = getInstance();
        isInitialized = true;
        return instance;
    }

    public static boolean isInitialized() {
        return isInitialized;
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static StatsManager getInstance() {
        if (instance == null) {
            synchronized (StatsManager.class) {
                if (instance == null) {
                    instance = new StatsManager();
                }
            }
        }
        return instance;
    }

    public void attach(Context context) {}
    public void flush() {}
    public static void trackEvent(String category, String action, int value) {}
    public static void trackDetailed(String category, String action, int label, long value) {}
    public static void trackTiming(String category, long intervalInMilliseconds) {}
    public static void trackMessage(String category, String message) {}
    public static void trackCount(String category, int total) {}
    public static void trackError(String message) {}
}
