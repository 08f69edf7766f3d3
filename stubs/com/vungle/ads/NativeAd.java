package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.List;

/**
 * Stand-in for Vungle SDK's NativeAd: once loaded its title is "Vungle " + the placement id, its
 * body names the placement and its call to action is "Open" (null before a load). Registering the
 * views reports the impression (a play failure when not loaded) and a click on a click view as a
 * click; the media is MediaView's solid view.
 */
public class NativeAd extends BaseAd {

    private List<View> clickViews;

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdTitle() {
        return loaded ? "Vungle " + placementId : null;
    }

    public String getAdBodyText() {
        return loaded ? "Native ad for placement " + placementId : null;
    }

    public String getAdCallToActionText() {
        return loaded ? "Open" : null;
    }

    /**
     * The root, media and icon views are ignored here. The SDK fills the media and icon from the
     * ad.
     */
    public void registerViewForInteraction(FrameLayout rootView, MediaView mediaView, View iconView, List<View> clickViews) {
        if (!loaded) {
            failToPlay();
            return;
        }
        this.clickViews = clickViews;
        for (View view : clickViews) {
            view.setOnClickListener(v -> answer(l -> l.onAdClicked(this)));
        }
        answer(l -> l.onAdImpression(this));
    }

    public void unregisterView() {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(null);
            }
            clickViews = null;
        }
    }
}
