package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads SDK's AdSize: a banner size in dp. An anchored adaptive banner
 * is as wide as asked and an eighth of that high, kept between 50 and 90 dp.
 */
public final class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, width / 8)));
    }

    public int getHeightInPixels(Context context) {
        return toPixels(context, height);
    }

    int getWidthInPixels(Context context) {
        return toPixels(context, width);
    }

    private static int toPixels(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
