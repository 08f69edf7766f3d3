package listener;

/**
 * The splash's end: closed after a show, or failed (no config, no platform, or none loaded).
 */
public interface SplashListener {
    void onReceiveAdFailed(String error);

    /**
     * Either this or the failure ends the splash, so the game can go on after whichever comes.
     */
    void onCloseAd();
}
