package com.maticoo.sdk.ad.nativead;

import com.maticoo.sdk.ad.utils.AdSize;

import java.util.List;

/**
 * Stand-in for the Maticoo SDK's NativeAdOptions: the listener an AdLoader answers. Every stand-in
 * native ad has a title, a description and a call to action and no picture, so the size and the
 * required elements are taken and not kept.
 */
public final class NativeAdOptions {

    public enum AdElement {
        TITLE, DESCRIBE, CALL_TO_ACTION
    }

    final NativeAdListener listener;

    private NativeAdOptions(NativeAdListener listener) {
        this.listener = listener;
    }

    public static final class Builder {
        private NativeAdListener listener;

        public Builder setAdSize(AdSize adSize) {
            return this;
        }

        public Builder setRequiredElements(List<AdElement> elements) {
            return this;
        }

        public Builder setLoadListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(listener);
        }
    }
}
