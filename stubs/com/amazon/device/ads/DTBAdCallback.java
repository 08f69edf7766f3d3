package com.amazon.device.ads;

/**
 * Stand-in for Amazon ads SDK's DTBAdCallback: the answer to a DTBAdRequest, on the main looper.
 */
public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse dtbAdResponse);
}
