package com.maticoo.sdk.ad.banner;

import android.content.Context;
import android.widget.TextView;

import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.core.StandIn;

import java.util.function.Consumer;

/**
 * Stand-in for the Maticoo SDK's BannerAd: a solid view with "Maticoo banner" on it. A load fails for
 * an empty or malformed placement id (or, by bid, an empty payload), else the banner itself is
 * ready. Put on screen it reports shown (show failed if not loaded), a tap reports a click, and
 * taken off the screen it reports closed; every answer is posted on the main looper.
 */
public class BannerAd extends TextView {

    private final String placementId;
    private BannerAdListener listener;
    private boolean loaded;

    public BannerAd(Context context, BannerAdOptions options) {
        super(context);
        placementId = options.placementId;
        StandIn.paint(this, "Maticoo banner");
        setOnClickListener(view -> tell(l -> l.onBannerAdClicked(placementId)));
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        answerLoad(StandIn.loadError(placementId));
    }

    public void loadAd(String payload) {
        answerLoad(StandIn.loadError(placementId, payload));
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }

    private void tell(Consumer<BannerAdListener> call) {
        StandIn.tell(() -> listener, call);
    }

    private void answerLoad(Error error) {
        StandIn.post(() -> loaded = error == null);
        tell(l -> {
            if (error == null) {
                l.onBannerAdReady(placementId, this);
            } else {
                l.onBannerAdFailed(placementId, error);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tell(l -> {
            if (loaded) {
                l.onBannerAdShow(placementId);
            } else {
                l.onBannerAdShowFailed(placementId, StandIn.notLoaded(placementId));
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tell(l -> {
            if (loaded) {
                l.onBannerAdClosed(placementId);
            }
        });
    }
}
