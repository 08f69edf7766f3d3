package com.amazon.device.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Stand-in for Amazon ads SDK's DTBAdView: a dark view reading "Amazon banner" in white, sized by
 * the layout it is added with. fetchAd fails for an empty bid info and loads otherwise; a loaded view
 * reports the impression once it is attached to a window, and a click on it as a click. Answers are
 * posted on the main looper and dropped once the view is destroyed.
 */
public class DTBAdView extends TextView {

    private DTBAdInterstitialListener listener;
    private boolean loaded;

    public DTBAdView(Context context, DTBAdInterstitialListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setText("Amazon banner");
        setOnClickListener(v -> answer(l -> l.onAdClicked(this)));
    }

    public void fetchAd(String bidInfo) {
        boolean ok = bidInfo != null && !bidInfo.isEmpty();
        loaded = ok;
        answer(l -> {
            if (ok) {
                l.onAdLoaded(this);
            } else {
                l.onAdFailed(this);
            }
        });
    }

    /** Nothing plays in the view, so there is nothing to pause or resume. */
    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        listener = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            answer(l -> l.onImpressionFired(this));
        }
    }

    /** Posts the call to the listener set when it runs, if any. */
    private void answer(Consumer<DTBAdInterstitialListener> call) {
        StandIn.post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }
}
