package com.maticoo.sdk.ad.utils.error;

/**
 * Stand-in for the Maticoo SDK's ad Error: the code and message a failed load or show reports.
 */
public class Error {

    private final int code;
    private final String message;

    public Error(int code, String message) {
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
