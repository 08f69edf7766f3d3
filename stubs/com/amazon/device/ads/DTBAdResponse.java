package com.amazon.device.ads;

/**
 * Stand-in for Amazon ads SDK's DTBAdResponse: the bid won for a size; its creative id is "crid-" +
 * the slot id.
 */
public class DTBAdResponse {

    final DTBAdSize size;

    DTBAdResponse(DTBAdSize size) {
        this.size = size;
    }

    public String getCrid() {
        return "crid-" + size.slotUUID;
    }
}
