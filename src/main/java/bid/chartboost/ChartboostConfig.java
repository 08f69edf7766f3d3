/*
 * Reads this bidder's bid endpoint from a JSON configuration string and keeps the built-in default
 * when the string is empty or unparsable, or when it lacks a "chartboost" object or that object
 * has no "bid_url" key.
 */
package bid.chartboost;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.AppLogger;

/**
 * 参数
 */
class ChartboostConfig {

    private String bidUrl = "https://da.chartboost.com/auction/facebookbiddingkit";

    public ChartboostConfig(String configStr) {
        if (TextUtils.isEmpty(configStr)) {
            AppLogger.warn("ChartboostConfig", "Empty configuration");
            return;
        }
        try {
            JSONObject placementConf = new JSONObject(configStr);
            JSONObject conf = placementConf.optJSONObject("chartboost");
            if (conf != null) {
                if (conf.has("bid_url")) {
                    bidUrl = conf.getString("bid_url");
                }
            }
        } catch (JSONException e) {
            // The parse failure is only logged; bidUrl keeps the default, so getBidUrl still
            // returns a value after a bad configuration.
            AppLogger.error("ChartboostConfig", "Failed to parse configuration.", e);
        }
    }

    public String getBidUrl() {
        return bidUrl;
    }

}
