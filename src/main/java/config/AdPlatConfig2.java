package config;

/**
 * A video zone: videotype 0 is the rewarded video, 1 the insert video, 2 the custom video.
 */
public class AdPlatConfig2 extends BaseAdzConfig {
    /**
     * Gson leaves a missing field at 0, so a zone without it is the rewarded video.
     */
    public int videotype;
    public int reqOpzRule;
}
