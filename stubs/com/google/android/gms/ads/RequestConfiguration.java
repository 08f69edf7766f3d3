package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads SDK's RequestConfiguration: holds the child-directed tag the app
 * sets (-1 while unspecified, else the value given); toBuilder keeps it.
 */
public class RequestConfiguration {
    private final int tagForChildDirectedTreatment;

    private RequestConfiguration(int tagForChildDirectedTreatment) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
    }

    public Builder toBuilder() {
        return new Builder().setTagForChildDirectedTreatment(tagForChildDirectedTreatment);
    }

    public static class Builder {
        private int tagForChildDirectedTreatment = -1;

        public Builder setTagForChildDirectedTreatment(int tagForChildDirectedTreatment) {
            this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(tagForChildDirectedTreatment);
        }
    }
}
