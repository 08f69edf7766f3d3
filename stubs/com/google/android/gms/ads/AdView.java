package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads SDK's AdView: a banner that is a solid view with "AdMob banner"
 * on it, at least as large as its AdSize. A load answers from its ad unit id: an empty, null or
 * malformed id fails with a LoadAdError, else it loads. Once loaded and on screen it reports an
 * impression and then a paid event priced from the unit id (see AdValue); destroyed after that, it
 * reports closed. Callbacks are posted on the main looper.
 */
public class AdView extends TextView {
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean impressed;

    public AdView(Context context) {
        super(context);
        AdsStandIn.paint(this, "AdMob banner");
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        setMinWidth(adSize.getWidthInPixels(getContext()));
        setMinHeight(adSize.getHeightInPixels(getContext()));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    /** Null until a load succeeds. */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest adRequest) {
        responseInfo = null;
        impressed = false;
        AdsStandIn.answerLoad(adUnitId, () -> adListener, () -> {
            responseInfo = new ResponseInfo();
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            if (isAttachedToWindow()) {
                recordImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        recordImpression();
    }

    /** One impression, and its paid event, per loaded ad. */
    private void recordImpression() {
        if (responseInfo == null || impressed) {
            return;
        }
        impressed = true;
        AdValue adValue = new AdValue(adUnitId);
        AdsStandIn.post(() -> {
            if (adListener != null) {
                adListener.onAdImpression();
            }
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(adValue);
            }
        });
    }

    /** No refresh runs, so there is nothing to pause. */
    public void pause() {
    }

    /**
     * Empty in this stub, unlike the SDK, whose view resumes its refresh here.
     */
    public void resume() {
    }

    /**
     * This stub reports closed on destroy, unlike the SDK, which reports closed only when the user
     * returns from a clicked ad.
     */
    public void destroy() {
        if (impressed) {
            AdsStandIn.post(() -> {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            });
        }
        responseInfo = null;
        impressed = false;
    }
}
