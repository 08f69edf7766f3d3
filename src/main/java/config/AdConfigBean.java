package config;

/**
 * An interstitial zone: playinters 0 is the interstitial, 3 the game-play interstitial.
 */
public class AdConfigBean extends BaseAdzConfig {
    /**
     * Gson leaves a missing field at 0, so a zone without it is the plain interstitial.
     */
    public int playinters;
    public int reqOpzRule;
    public double countDown;
}
