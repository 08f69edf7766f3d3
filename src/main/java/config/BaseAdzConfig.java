package config;

import java.util.ArrayList;
import java.util.List;

/**
 * A zone the in-house manager serves: its id and code, its request cap ("times per day" as
 * "a,b,c,d", "0,0,0,0" for none) and its platforms, in the order they are requested.
 */
public class BaseAdzConfig extends AdzConfig {
    public String adzId;
    public String adzCode;
    public String timesLimit;
    public List<AdPlatConfig> adPlatConfigs = new ArrayList<>();
}
