/*
 * Fixed lower-case names of the store channels, kept as plain string constants.
 */
package com.weltaria.common;

/**
 * The store channels' names.
 */
public class DBTChannel {
    public static final String GOOGLE = "google";
    public static final String SAMSUNG = "samsung";
    public static final String AMAZON = "amazon";
}
