package apievent;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the API ad SDK's event reporter: each event (its name, the ad type, the API id and
 * the placement) is posted as the form field "data" to the API ad server at api.example
 * (/ApiAd/event); the answer is not read.
 */
public class AdEventReporter {
    public static final String api_ad_adapter_start_show = "api_ad_adapter_start_show";
    public static final String api_ad_adapter_success = "api_ad_adapter_success";
    public static final String api_ad_adapter_show = "api_ad_adapter_show";
    /** The ad views' own events. */
    public static final String api_ad_show = "api_ad_show";
    public static final String api_ad_click = "api_ad_click";
    private static final AdEventReporter instance = new AdEventReporter();

    public static AdEventReporter getInstance() {
        return instance;
    }

    public void reportEvent(String event, String adType, int apiId, String locationId) {
        final String data;
        try {
            data = new JSONObject().put("event", event).put("type", adType).put("apiId", apiId)
                    .put("locationId", locationId).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        VolleySingleton.getInstance(null).addToRequestQueue(new StringRequest(Request.Method.POST,
                "http://api.example/ApiAd/event", answer -> { }, error -> Log.w("AdvApiSdk", "event " + event + ": " + error.getMessage())) {
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("data", data);
            }
        });
    }
}
