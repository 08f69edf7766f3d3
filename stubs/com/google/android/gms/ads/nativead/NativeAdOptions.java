package com.google.android.gms.ads.nativead;

/**
 * Stand-in for Google Mobile Ads SDK's NativeAdOptions: takes the options a native request asks
 * for; the stand-in's native ad is the same whatever they are.
 */
public class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2;

    public static class Builder {
        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            return this;
        }

        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            return this;
        }

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
