package com.maticoo.sdk.ad.nativead;

import android.view.View;

import com.maticoo.sdk.ad.nativead.view.MediaView;
import com.maticoo.sdk.core.StandIn;

import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the Maticoo SDK's NativeAd: its title, description and call to action are made from
 * the placement id, and its media is the word "Maticoo native". Once registered, the ad view put on
 * screen reports displayed, taken off reports closed, and a tap on a clickable view reports a click,
 * posted on the main looper until destroy.
 */
public class NativeAd {

    private final String placementId;
    private NativeAdListener listener;

    NativeAd(String placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public String getHeadline() {
        return "Maticoo " + placementId;
    }

    public String getBody() {
        return "Maticoo native ad of placement " + placementId;
    }

    public String getCallToAction() {
        return "Open " + placementId;
    }

    public String getMediaContent() {
        return "Maticoo native";
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(clicked -> tell(l -> l.onAdClicked(placementId)));
        }
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                tell(l -> l.onAdDisplayed(placementId));
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                tell(l -> l.onAdClosed(placementId));
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    private void tell(Consumer<NativeAdListener> call) {
        StandIn.tell(() -> listener, call);
    }
}
