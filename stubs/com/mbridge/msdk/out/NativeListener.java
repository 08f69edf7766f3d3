package com.mbridge.msdk.out;

import java.util.List;

/**
 * Stand-in for Mintegral SDK's NativeListener: holds the listener of native ads.
 */
public class NativeListener {

    /**
     * Hears a native load, its impression and clicks. The stand-in reports onAdLoaded or
     * onAdLoadError, then onLoggingImpression and onAdClick on the registered view; never
     * onAdFramesLoaded.
     */
    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int type);

        void onAdLoadError(String msg);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int type);
    }
}
