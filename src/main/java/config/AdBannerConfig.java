package config;

/**
 * A banner zone: bannerType 0 is the banner, 1 the collapsible banner, 2 banner3.
 */
public class AdBannerConfig extends BaseAdzConfig {
    /**
     * Gson leaves a missing field at 0, so a zone without it is the plain banner.
     */
    public int bannerType;
    /** 1: the banner shows a close mark. */
    public int closeBtn;
}
