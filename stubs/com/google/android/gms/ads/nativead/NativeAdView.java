package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads SDK's NativeAdView: the frame a native ad is laid out in. The app
 * fills and places the asset views itself, so the stand-in only takes them; once it holds an ad and
 * is on screen, the ad reports its impression.
 */
public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (isAttachedToWindow()) {
            nativeAd.recordImpression();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) {
            nativeAd.recordImpression();
        }
    }
}
