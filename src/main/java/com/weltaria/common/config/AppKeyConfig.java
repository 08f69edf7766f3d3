package com.weltaria.common.config;

/**
 * The manifest meta-data name of the app key.
 */
public class AppKeyConfig {
    /**
     * A compile-time constant; the manifest meta-data must use the same name.
     */
    public static final String name = "UMENG_APPKEY";
}
