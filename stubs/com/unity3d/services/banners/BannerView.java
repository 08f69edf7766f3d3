package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.ads.StandIn;

import java.util.function.Consumer;

/**
 * Stand-in for Unity Ads SDK's BannerView: a dark view reading "Unity banner" in white, sized by the
 * UnityBannerSize (dp). load fails for an empty or malformed placement id and succeeds otherwise;
 * the view reports shown once it is attached to a window and a click on it as a click. Answers are
 * posted on the main looper and dropped once the listener is cleared.
 */
public class BannerView extends TextView {

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerShown(BannerView bannerAdView);

        void onBannerLeftApplication(BannerView bannerAdView);
    }

    /** The listener the caller subclasses; it answers each IListener call itself. */
    public abstract static class Listener implements IListener {
    }

    private final String placementId;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(Math.round(size.width * density), Math.round(size.height * density)));
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setText("Unity banner");
        // A tap reports only onBannerClick. onBannerLeftApplication, which Unity Ads sends when a
        // click leaves the app, is never called here.
        setOnClickListener(v -> answer(l -> l.onBannerClick(this)));
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (StandIn.isWellFormed(placementId)) {
            answer(l -> l.onBannerLoaded(this));
        } else {
            BannerErrorInfo error = new BannerErrorInfo("empty or malformed placement id: '" + placementId + "'");
            answer(l -> l.onBannerFailedToLoad(this, error));
        }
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
        answer(l -> l.onBannerShown(this));
    }

    /** Posts the call to the listener set when it runs, if any. */
    private void answer(Consumer<IListener> call) {
        StandIn.post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }
}
