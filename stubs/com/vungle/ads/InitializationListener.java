package com.vungle.ads;

/**
 * Stand-in for Vungle SDK's InitializationListener: the answer to VungleAds.init, on the main looper.
 */
public interface InitializationListener {
    void onSuccess();

    void onError(VungleError error);
}
