package com.mbridge.msdk.out;

/**
 * Stand-in for Mintegral SDK's Frame: a group of native ads; the stand-in loads single campaigns and
 * never makes one.
 */
public class Frame {
}
