package com.mbridge.msdk.out;

/**
 * Stand-in for Mintegral SDK's BannerSize: a banner's size, in dp for STANDARD_TYPE and in pixels
 * for DEV_SET_TYPE (a size the developer sets).
 */
public class BannerSize {
    public static final int STANDARD_TYPE = 1;
    public static final int DEV_SET_TYPE = 2;

    final int type;
    final int width;
    final int height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }
}
