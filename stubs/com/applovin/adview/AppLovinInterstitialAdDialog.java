package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

import standin.AdStandIn;

/**
 * Stand-in for AppLovin SDK's AppLovinInterstitialAdDialog: showAndRender puts up a full-screen
 * solid view reading "AppLovin interstitial", reports the ad displayed, then takes the view away and
 * reports it hidden, on the main looper. The view goes before anyone could tap it, so no click is
 * reported.
 */
public class AppLovinInterstitialAdDialog {

    private final Context context;
    private AppLovinAdDisplayListener displayListener;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    /**
     * Ignored here; AppLovin calls this listener when the shown ad is tapped.
     */
    public void setAdClickListener(AppLovinAdClickListener clickListener) {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void showAndRender(AppLovinAd ad) {
        AdStandIn.showFullScreen(context, "AppLovin interstitial",
                () -> displayListener.adDisplayed(ad), () -> displayListener.adHidden(ad));
    }
}
