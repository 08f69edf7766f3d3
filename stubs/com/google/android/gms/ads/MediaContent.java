package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads SDK's MediaContent: the media of a native ad.
 */
public interface MediaContent {
    boolean hasVideoContent();
}
