package com.maticoo.sdk.ad.utils;

/**
 * Stand-in for the Maticoo SDK's AdSize: the width and height asked of a native ad. The stand-in's
 * native ad has no picture to size, so it is only taken.
 */
public class AdSize {

    public AdSize(int width, int height) {
    }
}
