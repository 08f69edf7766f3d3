/*
 * Collects statistics as JSON objects in a shared static array and sends them as one batch when
 * flush is called. Each static track method adds one object tagged with a type and the current
 * time, and works even before initialize. initialize stores the RequestQueue and sets the ready
 * flag. flush serializes the array, swaps in an empty one and posts the batch through
 * TorroTraHelper. track and flush lock the same class monitor, so each statistic ends up either in
 * the batch being sent or in the fresh array.
 */
package torrotra;

import android.content.Context;

import com.android.volley.RequestQueue;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * The duration, count, label and retention statistics: each is queued, and flush posts the queue
 * to the stats server.
 */
public class StatsManager {
    static final String STATS_URL = "https://tracker.example/stats";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile StatsManager instance;
    /**
     * Never reset once set. Until then flush returns early, so earlier statistics stay queued.
     */
    private static boolean isInitialized = false;
    private static RequestQueue queue;
    /**
     * Guarded by the StatsManager.class monitor; flush replaces the array rather than emptying it.
     */
    private static JSONArray pending = new JSONArray();

    private StatsManager() {}

    /**
     * Each call replaces the stored queue.
     */
    public static StatsManager initialize(Context context, RequestQueue requestQueue, ExecutorService executorService) {
        instance = getInstance();
        queue = requestQueue;
        isInitialized = true;
        return instance;
    }

    public static boolean isInitialized() {
        return isInitialized;
    }

    /**
     * The outer check skips the lock after creation; the inner check stops two threads from both
     * constructing an instance.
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
    /**
     * The post happens outside the lock, so a slow request does not block track. An empty queue
     * sends nothing.
     */
    public void flush() {
        final String body;
        synchronized (StatsManager.class) {
            if (!isInitialized || pending.length() == 0) {
                return;
            }
            body = pending.toString();
            pending = new JSONArray();
        }
        TorroTraHelper.post(queue, STATS_URL, body);
    }
    public static void trackEvent(String category, String action, int value) {
        // For example, trackEvent("ui", "tap", 3) queues type "event", time, category "ui", action
        // "tap" and value 3.
        track("event", "category", category, "action", action, "value", value);
    }
    public static void trackDetailed(String category, String action, int label, long value) {
        track("detailed", "category", category, "action", action, "label", label, "value", value);
    }
    public static void trackTiming(String category, long intervalInMilliseconds) {
        track("timing", "category", category, "interval", intervalInMilliseconds);
    }
    public static void trackMessage(String category, String message) {
        track("message", "category", category, "message", message);
    }
    public static void trackCount(String category, int total) {
        track("count", "category", category, "total", total);
    }
    public static void trackError(String message) {
        track("error", "message", message);
    }

    /**
     * Queues one statistic: its type, the time and the given name/value pairs.
     */
    private static synchronized void track(String type, Object... fields) {
        Map<String, Object> stat = new HashMap<>();
        stat.put("type", type);
        stat.put("time", System.currentTimeMillis());
        // fields must alternate String key and value. An odd length throws
        // ArrayIndexOutOfBoundsException, and a repeated key, including "type" or "time", keeps
        // the last value.
        for (int i = 0; i < fields.length; i += 2) {
            stat.put((String) fields[i], fields[i + 1]);
        }
        pending.put(new JSONObject(stat));
    }
}
