package com.common.common;

/**
 * The kind of app the SDK runs in; name is what logs and requests carry.
 */
public class AppType {
    public static final AppType C_GAME_APP = new AppType("C_GAME_APP");
    public static final AppType SDK = new AppType("SDK");

    public final String name;

    /**
     * The constructor is private, so the two constants are the only instances and can be compared
     * by identity.
     */
    private AppType(String name) {
        this.name = name;
    }
}
