package com.maticoo.sdk.ad.nativead;

import android.content.Context;

import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.ad.video.VideoOptions;
import com.maticoo.sdk.core.StandIn;

/**
 * Stand-in for the Maticoo SDK's native AdLoader: a load fails for an empty or malformed placement id,
 * else it hands the options' listener a NativeAd of that placement; answered on the main looper.
 */
public final class AdLoader {

    private final String placementId;
    private final NativeAdListener listener;

    private AdLoader(String placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        Error error = StandIn.loadError(placementId);
        StandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onAdLoadSuccess(placementId, new NativeAd(placementId, listener));
            } else {
                listener.onAdLoadFailed(placementId, error);
            }
        });
    }

    /** The stand-in plays no video, so the video options are taken and not kept. */
    public static final class Builder {
        private final String placementId;
        private NativeAdListener listener;

        public Builder(Context context, String placementId) {
            this.placementId = placementId;
        }

        public Builder setNativeAdOptions(NativeAdOptions options) {
            listener = options.listener;
            return this;
        }

        public Builder setVideoOptions(VideoOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(placementId, listener);
        }
    }
}
