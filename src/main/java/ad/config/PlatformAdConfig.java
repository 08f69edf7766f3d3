/*
 * Mutable data holder for one ad unit; rate and floor price are kept as strings, and toString
 * prints only platformId, adIdVals and adzType.
 */
package ad.config;

/**
 * 广告单元
 */

public class PlatformAdConfig {

    /**
     * 广告平台常量
     */
    public int platformId = 0;

    /**
     * key值等，，，每个平台需要的不同，广告单元 id
     */
    public String adIdVals = "";

    public int adzType = -1;

    public boolean isVideoInter = false;

    public String rate = "6.3898";

    public String floorPrice = "0";

    @Override
    public String toString() {
        return String.format("platformId=%s, adIdVals=%s, adzType=%s", platformId, adIdVals, adzType);
    }

}
