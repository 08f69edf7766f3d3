package com.common.common.helper;

/**
 * What the ads manager needs to know of the game: the game entered and its mode and level.
 */
public class AdsManagerHelper {
    /**
     * Built eagerly when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final AdsManagerHelper instance = new AdsManagerHelper();

    private String gameName;
    private String mode;
    private String level;

    public static AdsManagerHelper getInstance() {
        return instance;
    }

    public void onEnterGame(String gameName) {
        this.gameName = gameName;
    }

    /**
     * Mode and level are always set together, and each call replaces both, nulls included.
     */
    public void modeLevel(String mode, String level) {
        this.mode = mode;
        this.level = level;
    }
}
