package utils;

import java.util.Map;

/**
 * Decides whether an AdMob paid event is reported: the zone's price filter (adapter class name of
 * the network that filled the ad -> the highest price believed from it) drops a price above it.
 */
public class AdmobHelper {
    private static final AdmobHelper instance = new AdmobHelper();

    public static AdmobHelper getInstance() {
        return instance;
    }

    /**
     * Reports when there is no filter map, when it has no entry for this network, or when the
     * price is at most the entry; with an entry of 2.0, a price of 2.0 passes and 2.01 is dropped.
     */
    public boolean canReportAdmobPurchase(AdmobPriceInfo info, Map<String, Double> priceFilterMap) {
        // Every event is logged, reported or not, but only while the SDK's debug log is on.
        LogUtil.LogDByDebug("AdmobHelper paid event " + info);
        Double highest = priceFilterMap == null ? null : priceFilterMap.get(info.loadName);
        return highest == null || info.price <= highest;
    }

    /** One paid event: its price in currency units, where it was shown and who filled it. */
    public static class AdmobPriceInfo {
        public final double price;
        public final int platId;
        public final String adzCode;
        public final String loadName;
        /**
         * Optional parts set after construction; toString leaves out a null creative.
         */
        public int precisionType;
        public String creativeId;

        public AdmobPriceInfo(double price, int platId, String adzCode, String loadName) {
            this.price = price;
            this.platId = platId;
            this.adzCode = adzCode;
            this.loadName = loadName;
        }

        public void setPrecisionType(int precisionType) {
            this.precisionType = precisionType;
        }

        public void setCreativeId(String creativeId) {
            this.creativeId = creativeId;
        }

        @Override
        public String toString() {
            return price + " (precision " + precisionType + ") on " + platId + "/" + adzCode + " by " + loadName
                    + (creativeId == null ? "" : ", creative " + creativeId);
        }
    }
}
