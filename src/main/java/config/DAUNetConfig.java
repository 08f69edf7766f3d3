package config;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.jh.configmanager.DAUConfigFileManger;
import com.weltaria.common.utils.AndroidVersionUtil;

import app.ads.AdsFacade;
import tools.UpdateTimer;
import utils.LogUtil;

/**
 * Fetches the remote ad config from the ad config server, keeps it through
 * DAUConfigFileManger.modifyNetConfig and tells the listener; then fetches it again every
 * "space time" (AdsFacade.getConfigRateSpaceTime). While UpdateTimer holds the refresh, a due
 * fetch only waits for the next turn.
 */
public class DAUNetConfig {
    private static final String CONFIG_URL = "https://adconfig.example/AdzConfig/getConfig";

    private final Context context;
    private final RequestQueue requestQueue;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::startReqCfg;
    private ConfigChangeListener configChangeListener;
    private long spaceTimeMs;

    public DAUNetConfig(Context context, RequestQueue requestQueue) {
        this.context = context;
        this.requestQueue = requestQueue;
    }

    /** Takes the refresh interval from the config in use. */
    public void ReqRotaConfig() {
        // The 1000L makes the product long, so a large number of seconds does not wrap.
        spaceTimeMs = AdsFacade.getInstance().getConfigRateSpaceTime() * 1000L;
    }

    public void setConfigChangeListener(ConfigChangeListener listener) {
        configChangeListener = listener;
    }

    public void startReqCfg() {
        // Removing first keeps a single pending refresh, however often this is called.
        handler.removeCallbacks(refresh);
        // The next turn is posted before the checks. The cycle goes on when this turn is skipped
        // or its request fails.
        handler.postDelayed(refresh, spaceTimeMs);
        // While the update timer counts, this turn fetches nothing, but the refresh posted above
        // still comes.
        if (UpdateTimer.getInstance().isUpdateTimeCount()) {
            return;
        }
        // appendQueryParameter encodes each value, so country or appId text goes into the URL as
        // is.
        String url = Uri.parse(CONFIG_URL).buildUpon()
                .appendQueryParameter("appId", DAUConfigFileManger.getAdzConfigAppId(context))
                .appendQueryParameter("country", AndroidVersionUtil.getCountryCode(context))
                .build().toString();
        requestQueue.add(new StringRequest(Request.Method.GET, url, response -> {
            LogUtil.LogDForConfig("net ad config : " + response);
            // The listener hears only of a non-empty response that modifyNetConfig accepted. A
            // refused response or a failed request only logs.
            if (!TextUtils.isEmpty(response) && DAUConfigFileManger.getInstance().modifyNetConfig(context, response)
                    && configChangeListener != null) {
                configChangeListener.onConfigChange();
            }
        }, error -> LogUtil.LogE("net ad config failed: " + error)));
    }

    /** Takes the interval again from the new config, and counts it from now. */
    public void resetSpaceTime() {
        ReqRotaConfig();
        // Dropping the pending turn makes the new interval count from now, not from the last
        // fetch.
        handler.removeCallbacks(refresh);
        handler.postDelayed(refresh, spaceTimeMs);
    }

    public void onDestroy() {
        // The posted runnable holds this object. Without the removal it would go on fetching after
        // destroy.
        handler.removeCallbacks(refresh);
        configChangeListener = null;
    }

    public interface ConfigChangeListener {
        void onConfigChange();
    }
}
