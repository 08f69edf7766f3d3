package bidding;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.helper.AppContextHolder;
import utils.LogUtil;

/**
 * The bid server's answer to a BidRequest: the bid's id and price (0 when the bid is lost), the
 * payload the platform's SDK loads the ad from, and the notice URLs of a win (nurl) and a loss
 * (lurl). bid() sends the request (as the "data" field of a POST) and notice() a notice URL.
 */
public class BidResult {
    private static final String BID_URL = "https://bid.example/bid";

    private String bidId = "";
    private double price;
    private String payLoad = "";
    private String nurl = "";
    private String lurl = "";

    public interface BidListener {
        void onBidResult(BidResult result);
    }

    /** Asks the bid server; the answer, a lost bid when there is none, comes on the main thread. */
    public static void bid(final BidRequest request, final BidListener listener) {
        LogUtil.LogDByDebug("bid request: " + request.toJson());
        VolleySingleton.getInstance(AppContextHolder.getApplication()).addToRequestQueue(new StringRequest(
                Request.Method.POST, BID_URL, answer -> listener.onBidResult(parse(answer)), error -> {
                    LogUtil.LogE("bid failed: " + error);
                    // A new BidResult has price 0 and empty strings, which is a lost bid.
                    listener.onBidResult(new BidResult());
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these form-encoded in the POST body, so the whole JSON travels as
                // one "data" field.
                Map<String, String> params = new HashMap<>();
                params.put("data", request.toJson());
                return params;
            }
        });
    }

    private static BidResult parse(String answer) {
        BidResult result = new BidResult();
        try {
            JSONObject json = new JSONObject(answer);
            // optString and optDouble never throw. They give "" and 0 for missing fields.
            result.bidId = json.optString("bidId");
            result.price = json.optDouble("price", 0);
            result.payLoad = json.optString("payload");
            result.nurl = json.optString("nurl");
            result.lurl = json.optString("lurl");
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, so an answer that is not JSON gives
            // an all-default, lost bid.
            LogUtil.LogE("bad bid answer: " + answer);
        }
        return result;
    }

    /** Tells the bid server a win or loss through the notice URL it gave. */
    public static void notice(String url) {
        // An empty or null URL sends nothing. A lost or failed bid has "" for both notice URLs.
        if (!TextUtils.isEmpty(url)) {
            VolleySingleton.getInstance(AppContextHolder.getApplication()).addToRequestQueue(
                    new StringRequest(Request.Method.GET, url, answer -> { }, error -> LogUtil.LogE("bid notice failed: " + error)));
        }
    }

    public String getBidId() {
        return bidId;
    }

    public double getPrice() {
        return price;
    }

    public String getPayLoad() {
        return payLoad;
    }

    public String getNurl() {
        return nurl;
    }

    public String getLurl() {
        return lurl;
    }
}
