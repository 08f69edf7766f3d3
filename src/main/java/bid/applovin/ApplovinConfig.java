/*
 * Reads this bidder's bid endpoint from a JSON configuration string and keeps the built-in default
 * when the string is empty or unparsable, or when it lacks an "applovin" object or that object has
 * no "bid_url" key.
 */
package bid.applovin;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.AppLogger;

/**
 * 参数
 */
class ApplovinConfig {

    private String bidUrl = "https://bid.applovin.com/header_facebook";

    public ApplovinConfig(String configStr) {
        if (TextUtils.isEmpty(configStr)) {
            AppLogger.warn("ApplovinConfig", "Empty configuration");
            return;
        }
        try {
            JSONObject placementConf = new JSONObject(configStr);
            JSONObject conf = placementConf.optJSONObject("applovin");
            if (conf != null) {
                if (conf.has("bid_url")) {
                    bidUrl = conf.getString("bid_url");
                }
            }
        } catch (JSONException e) {
            // The parse failure is only logged; bidUrl keeps the default, so the getter still
            // returns a usable value.
            AppLogger.error("ApplovinConfig", "Failed to parse configuration.", e);
        }
    }

    public String getBidUrl() {
        return bidUrl;
    }

}
