/*
 * Collects tracked events in a shared JSON array guarded by the class lock, and sends the whole
 * array through post when it reaches BATCH_SIZE or flushBatch is called. init must have set the
 * application before anything is sent; until then events stay in the batch. post is also used by
 * TrackerClient for its own url.
 */
package torrotra;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.sdk.AppLogger;

/**
 * The event tracker's client: events with their properties are batched and posted to the tracker
 * server as a JSON array, when the batch is full or flushed.
 */
public class TorroTraHelper {
    static final String TRACK_URL = "https://tracker.example/track";
    private static final int BATCH_SIZE = 20;

    private static Application application;
    private static JSONArray batch = new JSONArray();
    private static final Map<String, Object> userProperties = new HashMap<>();

    public static synchronized void init(Application app) {
        application = app;
    }

    public static void trackEventWithProps(String eventName, String propsJson) {
        boolean full;
        synchronized (TorroTraHelper.class) {
            try {
                JSONObject event = new JSONObject();
                event.put("event", eventName);
                event.put("time", System.currentTimeMillis());
                // A null props text gives an empty object; text that is not a JSON object throws,
                // and the event is logged and left out of the batch.
                event.put("props", propsJson == null ? new JSONObject() : new JSONObject(propsJson));
                batch.put(event);
            } catch (JSONException e) {
                AppLogger.warn("COM-TorroTra", "event " + eventName + " dropped: " + e.getMessage());
            }
            // The size is read under the lock but the flush runs after it is released, so the
            // network call is not made while holding it; the 20th event triggers a flush.
            full = batch.length() >= BATCH_SIZE;
        }
        if (full) {
            flushBatch();
        }
    }

    /**
     * An event sent at once.
     */
    public static void reportEvent(String eventName, String propsJson) {
        // Any events already batched go out in the same post.
        trackEventWithProps(eventName, propsJson);
        flushBatch();
    }

    public static void flushBatch() {
        final String body;
        synchronized (TorroTraHelper.class) {
            if (application == null || batch.length() == 0) {
                return;
            }
            body = batch.toString();
            // The batch is swapped under the lock, so events tracked during the post start a new
            // batch.
            batch = new JSONArray();
        }
        post(VolleySingleton.getInstance(application).getRequestQueue(), TRACK_URL, body);
    }

    /**
     * Posts a JSON text to the tracker server as the form field "data"; a failure is only logged.
     */
    static void post(RequestQueue queue, final String url, final String body) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failed body is not kept or retried.
                AppLogger.warn("COM-TorroTra", "post to " + url + " failed: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("data", body);
                return params;
            }
        };
        queue.add(request);
    }

    /**
     * A copy, so callers can change it without touching the shared map.
     */
    public static synchronized Map<String, Object> getUserProperties() throws JSONException {
        return new HashMap<>(userProperties);
    }

    public static synchronized Object getUserInfoValue(String name) {
        return userProperties.get(name);
    }
}
