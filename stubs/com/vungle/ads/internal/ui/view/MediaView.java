package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdStandIn;


/**
 * Stand-in for Vungle SDK's MediaView: a native ad's media area, filled with a dark view reading
 * "Vungle native" in white; its size is the one its parent lays it out with.
 */
public class MediaView extends FrameLayout {

    /**
     * This shows only a fixed label, not the ad's media.
     */
    public MediaView(Context context) {
        super(context);
        addView(AdStandIn.label(context, "Vungle native"));
    }
}
