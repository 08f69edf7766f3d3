package com.inmobi.ads;

/**
 * Stand-in for InMobi SDK's InMobiAdRequestStatus: the code and message of a failed fetch or load.
 */
public class InMobiAdRequestStatus {

    static final int INVALID_PLACEMENT_ID = 1;

    private final int code;
    private final String message;

    InMobiAdRequestStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
