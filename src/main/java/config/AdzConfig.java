package config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad zone of the ad config, as the local and the remote config file give it: its ad type
 * (AdsConfigLoader.ADS_TYPE_*), the union type whose manager serves it, and its show limits.
 */
public class AdzConfig {
    /**
     * AdsConfigLoader reads this from the raw JSON first to choose the zone's class.
     */
    public int adzType;
    public int adzUnionType;
    public int customReqTiming;
    /** Minutes between the ad config's refreshes, when above 4. */
    public double timeLimit;
    public double resetPeriod;
    public int timesShow;
    public List<String> ecpmLevels;
    /** 0 turns the start of AdMob's mediation adapters off for the app. */
    public int admobMediationAutoInit = 1;
    /** The zone's unit ids at its union type's mediation (MAX: union type 3), and its custom params. */
    public String adzUnionIdVals;
    /**
     * Starts as an empty map, so a zone without customParams has no params rather than null.
     */
    public Map<String, Object> customParams = new HashMap<>();
}
