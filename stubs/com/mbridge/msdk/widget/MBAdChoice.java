package com.mbridge.msdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;

/**
 * Stand-in for Mintegral SDK's MBAdChoice: a small solid label reading "AdChoices" for a native ad,
 * described by its campaign's title.
 */
public class MBAdChoice extends TextView {

    public MBAdChoice(Context context) {
        super(context);
        setText("AdChoices");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setCampaign(Campaign campaign) {
        setContentDescription("AdChoices for " + campaign.getAppName());
    }
}
