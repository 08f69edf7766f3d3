package com.maticoo.sdk.ad.nativead.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.maticoo.sdk.ad.nativead.NativeAd;

/**
 * Stand-in for the Maticoo SDK's NativeAdView: the layout a native ad is laid out in, a solid light
 * block described by the ad's headline.
 */
public class NativeAdView extends RelativeLayout {

    public NativeAdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xEC, 0xEF, 0xF1));
    }

    public void setNativeAd(NativeAd nativeAd) {
        setContentDescription(nativeAd.getHeadline());
    }
}
