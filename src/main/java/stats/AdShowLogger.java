package stats;

import torrotra.AnalyticsReporter;
import utils.LogUtil;

/**
 * Logs and reports ("ad_before_show") that an ad is about to be shown.
 */
public class AdShowLogger {
    /**
     * Call just before an ad shows.
     */
    public static void onBeforeShow() {
        LogUtil.LogDByDebug("ad before show");
        AnalyticsReporter.reportSimpleEvent("ad_before_show");
    }
}
