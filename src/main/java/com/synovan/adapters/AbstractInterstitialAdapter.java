package com.synovan.adapters;

import android.content.Context;

import config.AdConfigBean;
import config.AdPlatformListener;
import listener.AdCallback;

/**
 * Abstract base with no behaviour of its own, only forwarding the constructor.
 */
public abstract class AbstractInterstitialAdapter extends BaseInterstitialAdapter {

    public AbstractInterstitialAdapter(Context context, AdConfigBean adConfigBean,
                                       AdPlatformListener adPlatformListener, AdCallback adCallback) {
        super(context, adConfigBean, adPlatformListener, adCallback);
    }
}
