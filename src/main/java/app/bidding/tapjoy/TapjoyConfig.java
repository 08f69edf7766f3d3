/*
 * Holds the bid endpoint URL, keeping a built-in default unless the configuration JSON has a
 * tapjoy object with a bid_url.
 */
package app.bidding.tapjoy;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.AppLogger;

/**
 * Configuration for Tapjoy bid requests.
 */
class TapjoyConfig {

  private String bidUrl = "https://bid.tapjoy.com/facebook/request";

  public TapjoyConfig(String configuration) {
    if (TextUtils.isEmpty(configuration)) {
      return;
    }

    // A null, empty or malformed configuration keeps the default URL; malformed JSON is only
    // logged.
    try {
      JSONObject json = new JSONObject(configuration);
      JSONObject tapjoy = json.optJSONObject("tapjoy");
      if (tapjoy != null) {
        if (tapjoy.has("bid_url")) {
          bidUrl = tapjoy.getString("bid_url");
        }
      }
    } catch (JSONException e) {
      AppLogger.error("TapjoyConfig", "Failed to parse configuration.", e);
    }
  }

  public String getBidUrl() {
    return bidUrl;
  }
}
