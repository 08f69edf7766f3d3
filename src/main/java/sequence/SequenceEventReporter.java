/*
 * Numbers each reported event from a counter kept through ConfigManager, queues it as JSON, and
 * posts the queue on a background executor when onAppBackground is called. init must run first:
 * until then reportEvent drops events and onAppBackground does nothing. Reporting and sending
 * share the lock of the single instance. A failed post puts its batch back at the front of the
 * queue.
 */
package sequence;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.sdk.AppLogger;
import app.sdk.ConfigManager;

/**
 * Ordered events: each gets the next number of the install's sequence; they are sent in order to
 * the tracker server when the app goes to the background. Failed sends are kept for the next one.
 */
public class SequenceEventReporter {
    static final String SEQUENCE_URL = "https://tracker.example/sequence";
    private static final SequenceEventReporter instance = new SequenceEventReporter();

    private Context context;
    private RequestQueue queue;
    private ExecutorService executor;
    private JSONArray pending = new JSONArray();

    public static SequenceEventReporter getInstance() {
        return instance;
    }

    public static void init(Context context, RequestQueue queue, ExecutorService executor) {
        instance.context = context.getApplicationContext();
        instance.queue = queue;
        instance.executor = executor;
    }

    public static void reportEvent(String actionId, String label) {
        synchronized (instance) {
            if (instance.context == null) {
                return;
            }
            // The counter is read and written back under the lock, so two events never get the
            // same number; it is stored before the event is built, so a dropped event still uses
            // up its number.
            int seq = ConfigManager.getInstance().getInt(instance.context, "sequence_event_seq", 0) + 1;
            ConfigManager.getInstance().putInt(instance.context, "sequence_event_seq", seq);
            try {
                instance.pending.put(new JSONObject().put("action", actionId).put("label", label).put("seq", seq));
            } catch (JSONException e) {
                AppLogger.warn("COM-SequenceEvent", "event " + actionId + " dropped");
            }
        }
    }

    public void onAppBackground() {
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send();
            }
        });
    }

    private synchronized void send() {
        // With nothing queued, no request is made.
        if (pending.length() == 0) {
            return;
        }
        // The queue is swapped for a new array, so events reported while the post is in flight
        // wait for the next send.
        final JSONArray events = pending;
        pending = new JSONArray();
        queue.add(new StringRequest(Request.Method.POST, SEQUENCE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                synchronized (SequenceEventReporter.this) {
                    // Failed batch first, then anything reported since: batch [1,2] failing while
                    // [3] waits leaves [1,2,3].
                    for (int i = 0; i < pending.length(); i++) {
                        events.put(pending.opt(i));
                    }
                    pending = events;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("data", events.toString());
                return params;
            }
        });
    }
}
