package com.maticoo.sdk.ad.nativead.view;

import android.content.Context;
import android.widget.TextView;

import com.maticoo.sdk.core.StandIn;

/**
 * Stand-in for the Maticoo SDK's MediaView: a solid view with the native ad's media word on it.
 */
public class MediaView extends TextView {

    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(String mediaContent) {
        StandIn.paint(this, mediaContent);
    }
}
