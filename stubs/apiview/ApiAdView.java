package apiview;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Consumer;

import apievent.AdEventReporter;
import apievent.AdViewEventListener;

/**
 * Stand-in for the API ad SDK's ad views, the part the banner and the interstitial share: load
 * asks the API ad server at api.example (/ApiAd/ad, with the ad type, API id, app id and
 * placement); an answer with an id makes the view a solid block with the ad's title on it. No
 * answer, or an empty id, fails the load. Clicks and shows are reported to the server and the
 * listener; the close mark takes the view away. Answers come on the main looper.
 */
abstract class ApiAdView extends FrameLayout {
    private final String type;
    private final int apiId;
    private final String appId;
    private final String placementId;
    private AdViewEventListener listener;
    final TextView close;
    boolean loaded;

    ApiAdView(Context context, String type, int apiId, String appId, String placementId, AdViewEventListener listener) {
        super(context);
        this.type = type;
        this.apiId = apiId;
        this.appId = appId;
        this.placementId = placementId;
        this.listener = listener;
        setBackgroundColor(Color.rgb(40, 90, 160));
        setOnClickListener(v -> {
            report(AdEventReporter.api_ad_click);
            tell(l -> l.onClicked(this));
        });
        close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setPadding(16, 0, 16, 0);
        close.setOnClickListener(v -> {
            remove();
            tell(l -> l.onClosedAd(this));
        });
        addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /** The stand-in's view keeps to the screen's orientation either way. */
    public void setRotate(boolean rotate) {
    }

    public void load() {
        String url = Uri.parse("http://api.example/ApiAd/ad").buildUpon().appendQueryParameter("type", type)
                .appendQueryParameter("apiId", String.valueOf(apiId)).appendQueryParameter("appId", appId)
                .appendQueryParameter("pid", placementId).build().toString();
        VolleySingleton.getInstance(getContext()).addToRequestQueue(new StringRequest(Request.Method.GET, url,
                this::received, error -> tell(l -> l.onRecieveFailed(this, error.getMessage()))));
    }

    private void received(String answer) {
        String id;
        try {
            JSONObject ad = new JSONObject(answer);
            id = ad.optString("id");
            if (!id.isEmpty()) {
                TextView title = new TextView(getContext());
                title.setText(ad.getString("title"));
                title.setTextColor(Color.WHITE);
                title.setGravity(Gravity.CENTER);
                addView(title, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (JSONException e) {
            id = "";
        }
        loaded = !id.isEmpty();
        String creativeId = id;
        tell(l -> {
            if (loaded) {
                l.onRecieveSuccess(this, creativeId);
            } else {
                l.onRecieveFailed(this, "no ad for placement " + placementId + ": " + answer);
            }
        });
    }

    /** The ad is on screen. */
    void displayed() {
        report(AdEventReporter.api_ad_show);
        tell(l -> l.onDisplayed(this));
    }

    private void report(String event) {
        AdEventReporter.getInstance().reportEvent(event, type, apiId, placementId);
    }

    void remove() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Stops the answers to the listener and takes the view away. */
    void destroy() {
        listener = null;
        remove();
    }

    private void tell(Consumer<AdViewEventListener> call) {
        if (listener != null) {
            call.accept(listener);
        }
    }
}
