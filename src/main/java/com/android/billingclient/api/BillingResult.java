/*
 * Result of a billing call holding a response code and a debug message; instances are filled by
 * the nested Builder and expose only getters.
 */
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class BillingResult {

    private int responseCode;
    private String debugMessage;


    @NonNull
    public static Builder newBuilder() {
        // The argument is ignored by the Builder constructor.
        return new Builder(null);
    }

    public int getResponseCode() {
        return responseCode;
    }

    @NonNull
    public String getDebugMessage() {
        return debugMessage;
    }

    /**
     * A builder for {@link BillingResult} instances.
     *
     * @see BillingResult
     */
    public static class Builder {
        /**
         * Defaults are response code 0 and an empty debug message, so a result built with no
         * setter calls has code 0 and an empty, non-null message.
         */
        private int responseCode;
        private String debugMessage = "";

        @NonNull
        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.responseCode = this.responseCode;
            result.debugMessage = this.debugMessage;
            return result;
        }
        Builder(Object debugging) {}

        /**
         * @see BillingResult#getDebugMessage()
         */
        @NonNull
        public Builder setDebugMessage(@NonNull String debugMessage) {
            this.debugMessage = debugMessage;
            return this;
        }

        /**
         * @see BillingResult#getResponseCode()
         */
        @NonNull
        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }
    }

}
