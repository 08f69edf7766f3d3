package com.utils;

/**
 * How a platform's price is settled: client-side bid (C2S), server-side bid (S2S), or none, the
 * waterfall order of the config (WTF).
 */
public enum AdsBidType {
    /**
     * values() and ordinal() follow this order, so reordering changes them.
     */
    C2S, S2S, WTF
}
