package bidding;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bid request of a bidding platform (C2S / S2S) to the bid server: the network's app and
 * placement, its id at the bid server (platId) and ours (adzTag), whether the ad is full screen
 * (instl 1), the network's bidder token and SDK version, and the zone's code and type. A C2S
 * platform, which gets its price from its own SDK, gives an empty one.
 */
public class BidRequest {
    private final JSONObject fields = new JSONObject();

    /**
     * JSONObject.put throws only for a null name or a non-finite number such as NaN. It is
     * rethrown unchecked so the setters can chain. A null value removes the field instead.
     */
    private BidRequest put(String name, Object value) {
        try {
            fields.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(name, e);
        }
        return this;
    }

    /**
     * Setting a field again replaces its value.
     */
    public BidRequest setAppId(String appId) {
        return put("appId", appId);
    }

    public BidRequest setPlacementId(String placementId) {
        return put("placementId", placementId);
    }

    public BidRequest setPlatId(String platId) {
        return put("platId", platId);
    }

    public BidRequest setAdzTag(String adzTag) {
        return put("adzTag", adzTag);
    }

    public BidRequest setInstl(int instl) {
        return put("instl", instl);
    }

    public BidRequest setToken(String token) {
        return put("token", token);
    }

    public BidRequest setSdkVer(String sdkVer) {
        return put("sdkVer", sdkVer);
    }

    public BidRequest setTimestamp(long timestamp) {
        return put("timestamp", timestamp);
    }

    public BidRequest setzKey(String zKey) {
        return put("zKey", zKey);
    }

    public BidRequest setAdzType(int adzType) {
        return put("adzType", adzType);
    }

    /** The request as the bid server reads it. */
    public String toJson() {
        // Fields never set are left out of the JSON.
        return fields.toString();
    }
}
