package com.amazon.device.ads;

/**
 * Stand-in for Amazon ads SDK's DTBAdRequest: a bid request for one size; loadAd fails for a missing
 * size or an empty or malformed slot id and answers a DTBAdResponse for that size otherwise, posted
 * on the main looper.
 */
public class DTBAdRequest {

    private DTBAdSize size;

    public void setSizes(DTBAdSize size) {
        this.size = size;
    }

    public void loadAd(DTBAdCallback callback) {
        if (size != null && StandIn.isWellFormed(size.slotUUID)) {
            DTBAdResponse response = new DTBAdResponse(size);
            StandIn.post(() -> callback.onSuccess(response));
        } else {
            AdError error = new AdError(AdError.INVALID_SLOT_ID,
                    "empty or malformed slot id: '" + (size == null ? null : size.slotUUID) + "'");
            StandIn.post(() -> callback.onFailure(error));
        }
    }
}
