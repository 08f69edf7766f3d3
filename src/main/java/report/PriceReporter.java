package report;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import torrotra.AnalyticsReporter;

/**
 * Reports the price of a shown ad ("ad_show_price": showId, price, unitId) to the analytics. Each
 * show of a zone gets a show id; a price that comes before its show is kept for the zone and
 * reported when the show id is made.
 */
public class PriceReporter {
    private static final PriceReporter instance = new PriceReporter();
    private final Map<String, String> showIds = new HashMap<>();
    private final Map<String, String> savedPrices = new HashMap<>();

    public static PriceReporter getInstance() {
        return instance;
    }

    /** A zone's ad is shown: it gets a new show id, and a price kept for the zone is reported. */
    public synchronized void onShow(String adzId) {
        String showId = UUID.randomUUID().toString();
        // Replaces the zone's previous show id; only the latest is kept.
        showIds.put(adzId, showId);
        // Removed, so a kept price is reported once, with the first show after it.
        String price = savedPrices.remove(adzId);
        if (!TextUtils.isEmpty(price)) {
            // The unit id is empty, since only the zone is known for a kept price.
            reportPrice(showId, price, "");
        }
    }

    /** The zone's last show id; empty before its first show. */
    public synchronized String getShowIdValue(String adzId) {
        String showId = showIds.get(adzId);
        return showId == null ? "" : showId;
    }

    public synchronized void saveShowPrice(String adzId, String price) {
        // A second price before a show replaces the first; only the last one is reported.
        savedPrices.put(adzId, price);
    }

    /**
     * Not synchronized, as it reads neither map.
     */
    public void reportPrice(String showId, String price, String unitId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("showId", showId);
        params.put("price", price);
        params.put("unitId", unitId);
        AnalyticsReporter.reportEventMap("ad_show_price", params);
    }
}
