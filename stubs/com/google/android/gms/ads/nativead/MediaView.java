package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.MediaContent;

/**
 * Stand-in for Google Mobile Ads SDK's MediaView: a solid view that shows "AdMob native" once it
 * is given media content.
 */
public class MediaView extends TextView {
    public MediaView(Context context) {
        super(context);
        AdsStandIn.paint(this, null);
    }

    public void setMediaContent(MediaContent mediaContent) {
        setText(mediaContent == null ? null : "AdMob native");
    }
}
