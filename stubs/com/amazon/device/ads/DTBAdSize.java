package com.amazon.device.ads;

/**
 * Stand-in for Amazon ads SDK's DTBAdSize: an ad size in dp and the slot id it is bid for.
 */
public class DTBAdSize {

    final int width;
    final int height;
    final String slotUUID;

    public DTBAdSize(int width, int height, String slotUUID) {
        this.width = width;
        this.height = height;
        this.slotUUID = slotUUID;
    }
}
