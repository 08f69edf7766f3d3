package ad.sdk.config;

/**
 * The ad config the app runs with; appId is set once the ad manager knows it.
 */
public class AdConfigManager {
    /**
     * Built with the class, so getInstance never answers null.
     */
    private static final AdConfigManager instance = new AdConfigManager();

    public String appId = "";

    public static AdConfigManager getInstance() {
        return instance;
    }
}
