package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.MediaContent;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Mobile Ads SDK's NativeAd: an ad made from its unit id (headline "AdMob "
 * plus the id, a body naming the id, call to action "Open") with one image, a solid colour, as
 * icon and main image, and media without video. Shown in a NativeAdView it reports one impression
 * to the loader's AdListener; destroyed after that, it reports closed. Posted on the main looper.
 */
public class NativeAd {
    private final String adUnitId;
    private final AdListener adListener;
    private final Image image = new Image(new ColorDrawable(AdsStandIn.AD_COLOR));
    private final MediaContent mediaContent = () -> false;
    private boolean impressed;

    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "AdMob " + adUnitId;
    }

    public String getBody() {
        return "Native ad of unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return image;
    }

    public List<Image> getImages() {
        return Collections.singletonList(image);
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    void recordImpression() {
        if (impressed) {
            return;
        }
        impressed = true;
        AdsStandIn.post(() -> {
            if (adListener != null) {
                adListener.onAdImpression();
            }
        });
    }

    /**
     * This stub reports closed on destroy, unlike the SDK, which reports closed only when the user
     * returns from a clicked ad.
     */
    public void destroy() {
        if (impressed && adListener != null) {
            AdsStandIn.post(adListener::onAdClosed);
        }
        impressed = false;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
