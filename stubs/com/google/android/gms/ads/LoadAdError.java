package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads SDK's LoadAdError: the code and message a failed load reports.
 */
public class LoadAdError {
    private final int code;
    private final String message;

    LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
