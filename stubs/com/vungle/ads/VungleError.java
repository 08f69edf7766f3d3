package com.vungle.ads;

/**
 * Stand-in for Vungle SDK's VungleError: the code and message a failed load or play reports.
 */
public class VungleError {

    static final int INVALID_PLACEMENT_ID = 1;
    static final int EMPTY_AD_MARKUP = 2;
    static final int AD_NOT_LOADED = 3;
    static final int INVALID_APP_ID = 4;

    private final int code;
    private final String errorMessage;

    VungleError(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
