package com.adv.core;

/**
 * The app's ads settings, read by name through FeatureFlags; a field that is absent takes the
 * caller's default.
 */
public class AdsConstant {
    /**
     * These are only the defaults. FeatureFlags reads them by field name, so a renamed field loses
     * its setting and takes the caller's default.
     */
    public static int AppLocation = 0;
    public static boolean AppLocationEEA = true;
    public static boolean HWAds = false;
    public static String APISIX_APPID = "";
    public static String APISIX_KEY = "";
    public static String APISIX_PUBLIC_KEY = "";
    public static int forceLogin = 0;
    public static boolean delayReportStatistic = false;
    public static boolean onAppEnterForegroundReportDayStart = true;
    public static boolean isReportDBTOnlineConfigSyncResult = true;
    /**
     * Pairs of country and language as "country:language", separated by commas.
     */
    public static String PublishLocal = "cn:cn,jp:ja,us:us,hk:tw,tw:tw,mo:tw";
    public static boolean channelEndWithLocal = false;
    public static boolean AdsABTest = false;
    public static boolean useAppCommonInfoPage = false;
}
