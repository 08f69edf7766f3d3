package app.bidding.remote;

import com.facebook.biddingkit.http.client.Obqt;
import com.facebook.biddingkit.http.util.HttpStatusCode;
import com.weltaria.common.utils.CryptoUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.bidding.core.ConfigProvider;
import app.bidding.log.AppLogger;

/**
 * Utility class for creating a list of {@link BidEntry}s based on a remote server bid 
 * information call.
 */
public class RemoteBidsBuilder {

    /**
     * Creates a list of {@link BidEntry}s from the specified {@link JSONObject}
     * using the specified bidder configuration.
     * 
     * @param bidder the {@link Bidder.Config} which should be encapsulated in the bid entry
     * @param obj the {@link JSONObject} to create the list from
     * @return the list with one {@link BidEntry} in it
     */
    protected static List<BidEntry> createBidList(Bidder.Config bidder, JSONObject obj) {

        // Always exactly one entry, wrapping the whole response object however many bids it holds.
        List<BidEntry> list = new LinkedList<>();
        list.add(new BidEntry(bidder, obj));
        return list;
    }
    
    private static String errorMessageFor(int httpStatus) {
        HttpStatusCode status = HttpStatusCode.getValue(httpStatus);
        return status.getErrorMessage();
    }

    /**
     * Extracts the first bid of the first seat bid from the bid seat json.
     * 
     * @param json the bid seat json
     * @return the first bid as a json string, or an empty string if it could not be read
     */
    protected static String extractBidJson(JSONObject json) {
        try {
            // Reads seatBid[0].bid[0]. A missing key or an empty array throws JSONException, which
            // yields "".
            return json.getJSONArray("seatBid")
                    .getJSONObject(0)
                    .getJSONArray("bid")
                    .getJSONObject(0)
                    .toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String describeRemoteStatus(int httpStatus, long durationMs) {
        StringBuilder builder = new StringBuilder();
        builder.append("Bid request for remote finished. HTTP status: ");
        builder.append(httpStatus);
        builder.append(". Time taken: ");
        builder.append(durationMs);
        builder.append("ms");
        return builder.toString();
    }

    /**
     * Builds a single {@link BidResult} object using the specified 
     * {@link Bidder.Config} and the specified {@link com.facebook.biddingkit.http.client.Obqt}
     * which was received from the server.
     * 
     * @param bidderConfig the configuration which was used for the bid request
     * @param httpResponse the response which was send back from the bid server
     * @param requestStart the time in milliseconds at which the request was started
     * @return the {@link BidResult} object which was constructed based on 
     *              the specified information. If the response could not be processed a
     *              {@link BidResult} without bids is created.
     */
    protected static BidResult buildBids(Bidder.Config bidderConfig,
            Obqt httpResponse, long requestStart) {

        // Measured here, so the duration covers everything from requestStart until the response is
        // handled.
        long duration = System.currentTimeMillis() - requestStart;
        List<BidEntry> list = new LinkedList<>();
        String bidJson = "";
        
        // With no response, the result has empty bid JSON, no bids and the measured duration.
        if (httpResponse == null) {
            AppLogger.debug(
                    "RemoteBidsBuilder", "Got empty http response from Server (" + "" + ")");
            return new BidResult(bidJson, list, duration);
        }

        // This value is also passed as the HTTP status to errorMessageFor below.
        AppLogger.debug("RemoteBidsBuilder", describeRemoteStatus(httpResponse.rajP(), duration));
        
        String resposneString = httpResponse.zc();
        
        // An empty body is only logged; the result then carries no bids.
        if (resposneString == null  
                || resposneString.isEmpty()) {
           
            AppLogger.warn(
                    "RemoteBidsBuilder", errorMessageFor(httpResponse.rajP()));
        } else {
            AppLogger.debug("RemoteBidsBuilder", 
                    "Bid response from Server (" + httpResponse.Bfz() + "): " + resposneString);
            
            // decode the response and build a json object out of it
            try {

                // The body must be decoded with the configured response key before it can be
                // parsed as JSON.
                String decode = CryptoUtils.decode(resposneString, ConfigProvider.getInstance().getResponseKey(), null);
                AppLogger.debug("RemoteBidsBuilder", " 数据返回 decode： "+decode);
                JSONObject bidJsonObject = new JSONObject(decode);

                // The list is built before extraction, so a response without seatBid[0].bid[0]
                // still yields one entry with bidJson "".
                list = createBidList(bidderConfig, bidJsonObject);
                bidJson = extractBidJson(bidJsonObject);

            } catch (JSONException e) {
                // If parsing fails, both the list and bidJson stay empty.
                AppLogger.error(
                        "RemoteBidsBuilder", "Failed to parse response json.", e);
            }
        }
        
        // Always returns a non-null result, even when the response could not be used.
        return new BidResult(bidJson, list, duration);
    }
}
