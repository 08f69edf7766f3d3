package config;

/**
 * A splash zone: hotsplash 0 is the cold splash, 1 the hot splash.
 */
public class SplashAdzConfig extends BaseAdzConfig {
    public int hotsplash;
}
