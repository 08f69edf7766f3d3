/*
 * Collects string values per bidder in nested maps and turns them into JSON for sending. Each put
 * method creates a bidder's map on first use and stores one of four keys: cpm_cents, latency_ms,
 * result or error. A later put with the same key overwrites the earlier value. toJson places the
 * auction id and exception at the top level beside one object per bidder, while toAllJson emits
 * only the bidder objects. flush hands this instance to EventLogSender on a background AsyncTask.
 */
package app.bidding.log;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects per-bidder auction values and builds JSON event data from them.
 */
public class EventLogger {

    /**
     * The outer key is the bidder name passed to the put methods; the inner keys are the four
     * value names. Because this is a HashMap, bidder order in the JSON is unspecified.
     */
    private final Map<String, Map<String, String>> results
            = new HashMap<>();
    private String auctionId;
    private String exception;
    private String serverKey;

    protected void setServerKey(String serverKey) {
        this.serverKey = serverKey;
    }

    /**
     * Returns "" rather than null when no exception text is set.
     */
    protected String getException() {
        if (TextUtils.isEmpty(exception)) {
            return "";
        } else {
            return exception;
        }
    }

    /**
     * Sends the collected event data asynchronously.
     */
    public void flush() {
        // EventLogSender reads this same instance later on a background thread, so values added
        // after flush may or may not be included.
        new AsyncTask<EventLogger, Void, Void>() {
            @Override
            protected Void doInBackground(EventLogger... loggers) {
                EventLogSender.send(loggers[0]);
                return null;
            }
        }.execute(this);
    }
    
    /**
     * The parameter is looked up as a bidder key in results. An unknown key yields an empty
     * object.
     */
    protected JSONObject buildAuctionJson(String auctionId) throws JSONException {
        JSONObject result = new JSONObject();
        if (!results.containsKey(auctionId)) {
            return result;
        }
        Map<String, String> auctionValues = results.get(auctionId);
        for (Map.Entry<String, String> entry: auctionValues.entrySet()) {
            if ("cpm_cents".equals(entry.getKey())) {
                // cpm_cents must hold a numeric string, or parseDouble throws
                // NumberFormatException, which neither this method nor toJson catches. For
                // example, "1.5" becomes the number 1.5.
                result.put(entry.getKey(), Double.parseDouble(entry.getValue()));
            } else if ("latency_ms".equals(entry.getKey())) {
                // latency_ms must parse as a long, which putLatency guarantees. For example, "120"
                // becomes 120.
                result.put(entry.getKey(), Long.parseLong(entry.getValue()));
            } else {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    public void putCpm(String bidder, double cpm) {
        // Stores Double.toString of the value, e.g. 1.5 as "1.5", which buildAuctionJson parses
        // back into a number.
        putCpmCents(bidder, Double.toString(cpm));
    }

    protected String getServerKey() {
        return serverKey;
    }

    protected JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            if (!TextUtils.isEmpty(auctionId)) {
                result.put("auction_id", auctionId);
            }

            if (!TextUtils.isEmpty(exception)) {
                result.put("exception", exception);
            }

            for (Map.Entry<String, Map<String, String>> entry : results.entrySet()) {
                String auctionId = entry.getKey();
                JSONObject element = buildAuctionJson(auctionId);
                // Bidder objects share the top level with auction_id and exception, so a bidder
                // with either name replaces that entry.
                result.put(auctionId, element);
            }
        } catch (JSONException e) {
            AppLogger.error("EventLog", "Failed to create json data", e);
        }
        return result;
    }

    public void putLatency(String bidder, long latency) {
        putLatencyMs(bidder, Long.toString(latency));
    }

    public void putResult(String bidder, String result) {
        // A null or empty bidder or value is ignored, as in putError, putCpmCents and
        // putLatencyMs.
        if (TextUtils.isEmpty(result) || TextUtils.isEmpty(bidder)) {
            return;
        }
        Map<String, String> bidderResult = results.get(bidder);
        if (bidderResult == null) {
            bidderResult = new HashMap<>();
            results.put(bidder, bidderResult);
        }
        bidderResult.put("result", result);
    }

    public void putError(String bidder, String error) {
        if (TextUtils.isEmpty(error) || TextUtils.isEmpty(bidder)) {
            return;
        }
        Map<String, String> bidderResult = results.get(bidder);
        if (bidderResult == null) {
            bidderResult = new HashMap<>();
            results.put(bidder, bidderResult);
        }
        bidderResult.put("error", error);
    }

    /**
     * Returns "" rather than null when no auction id is set.
     */
    protected String getAuctionId() {
        if (TextUtils.isEmpty(auctionId)) {
            return "";
        } else {
            return auctionId;
        }
    }

    /**
     * Unlike toJson, this leaves out auction_id and exception and lets a JSONException reach the
     * caller.
     */
    protected JSONObject toAllJson() throws JSONException {
        JSONObject allObjects = new JSONObject();
        for (Map.Entry<String, Map<String, String>> entry : results.entrySet()) {
            String auctionId = entry.getKey();
            JSONObject element = buildAuctionJson(auctionId);
            allObjects.put(auctionId, element);
        }

        return allObjects;
    }

    public void setException(String str) {
        exception = str;
    }

    public void putCpmCents(String bidder, String cpm) {
        if (TextUtils.isEmpty(cpm) || TextUtils.isEmpty(bidder)) {
            return;
        }
        Map<String, String> bidderResult = results.get(bidder);
        if (bidderResult == null) {
            bidderResult = new HashMap<>();
            results.put(bidder, bidderResult);
        }
        bidderResult.put("cpm_cents", cpm);
    }

    public void putLatencyMs(String bidder, String latency) {
        if (TextUtils.isEmpty(latency) || TextUtils.isEmpty(bidder)) {
            return;
        }
        Map<String, String> bidderResult = results.get(bidder);
        if (bidderResult == null) {
            bidderResult = new HashMap<>();
            results.put(bidder, bidderResult);
        }
        bidderResult.put("latency_ms", latency);
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }
}
