package com.amazon.device.ads;

/**
 * Stand-in for Amazon ads SDK's AdError: the code and message of a failed bid request.
 */
public class AdError {

    static final int INVALID_SLOT_ID = 1;

    private final int code;
    private final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
