package config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A zone the in-house manager serves: its id and code, its request cap ("times per day" as
 * "a,b,c,d", "0,0,0,0" for none) and its platforms, in the order they are requested.
 */
public class BaseAdzConfig extends AdzConfig {
    public String adzId;
    public String adzCode;
    public String timesLimit;
    /**
     * Starts empty, so a zone without adPlatConfigs has no platforms rather than null.
     */
    public List<AdPlatConfig> adPlatConfigs = new ArrayList<>();
    /** Adapter class name of a network -> the highest ad price reported from it. */
    public Map<String, Double> priceFilterMap;
}
