package gson.config.bean.local;

/**
 * A zone tag of the ad config, kept by AdsFacade; the in-house manager reads none.
 */
public class AdzTag {
}
