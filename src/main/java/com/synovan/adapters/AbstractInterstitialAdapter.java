/*
 * Declares an abstract interstitial adapter that adds no behaviour of its own; its constructor
 * passes the context, both configs and the event listener straight to InterstitialAdapter.
 */
package com.synovan.adapters;

import android.content.Context;

import config.AdConfigBean;
import config.AdPlatConfig;
import listeners.AdEventListener;

public abstract class AbstractInterstitialAdapter extends InterstitialAdapter {

    public AbstractInterstitialAdapter(Context context, AdConfigBean adConfigBean,
                                       AdPlatConfig adPlatConfig, AdEventListener adCallback) {
        super(context, adConfigBean, adPlatConfig, adCallback);
    }
}
