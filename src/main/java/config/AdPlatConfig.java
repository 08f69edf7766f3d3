package config;

/**
 * One platform of a zone: the platform id an adapter answers to, its unit ids ("adIdVals",
 * comma separated as the adapter reads them), and its request rules.
 */
public class AdPlatConfig {
    public int platId;
    public String adIdVals;
    public int priority;
    /**
     * Gson builds the object through its constructor, so this stays 1 when the JSON has no
     * percent.
     */
    public double percent = 1;
    public int groupId;
    public double maxReqFailTimes;
    /** Seconds between requests. */
    public double reqInter;
    public String timesLimit;
    /** Where a full-screen ad's close mark sits (0: the network's own place), and its size "width,height" in dp. */
    public int clsbtnPosition;
    public String clsbtnSize;
}
