/*
 * Holds one close time per ad kind and a pause flag; the canShow methods read them and the
 * set...Close, pause and resume methods write them. Interstitials are kept per type, so closing
 * one type does not gate another. Times use the boot clock, so a changed wall clock does not move
 * the gates.
 */
package tools;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import utils.LogUtil;

/**
 * The show gates. An ad that was closed stays shut for CLOSE_INTERVAL_MS; the splash also stays
 * shut that long after a full-screen ad was closed, since the return from it is no app start.
 * While the app is paused nothing shows, and a full-screen ad needs a live activity.
 */
public class AdsStateManager {
    public static final long CLOSE_INTERVAL_MS = 10 * 1000;
    private static final String BANNER3 = "banner3";
    private static final String COLLASP_BANNER = "collaspBanner";
    private static final String VIDEO = "video";
    private static final String INSERT_VIDEO = "insertVideo";
    private static final String CUSTOM_VIDEO = "customVideo";
    private static final String INTERS = "inters_";

    private static final AdsStateManager instance = new AdsStateManager();
    private final Map<String, Long> closeTimes = new ConcurrentHashMap<>();
    private volatile boolean paused;

    public static AdsStateManager getInstance() {
        return instance;
    }

    private boolean closedLately(String key) {
        Long closeTime = closeTimes.get(key);
        // Example: closed at 100000 ms, asked at 105000 gives 5000 < 10000, so shut; at 110000 the
        // gap equals the interval and it opens.
        return closeTime != null && SystemClock.elapsedRealtime() - closeTime < CLOSE_INTERVAL_MS;
    }

    private boolean canShow(String key) {
        return !paused && !closedLately(key);
    }

    private boolean canShowFullScreen(Context context, String key) {
        // An application context or a finishing activity gives false before the pause and close
        // checks run.
        return context instanceof Activity && !((Activity) context).isFinishing() && canShow(key);
    }

    private void setClose(String key) {
        closeTimes.put(key, SystemClock.elapsedRealtime());
    }

    public boolean canShowNormalBanner() {
        // The normal banner has no close gate, only the pause.
        return !paused;
    }

    public boolean canShowCollaspBanner() {
        return canShow(COLLASP_BANNER);
    }

    public boolean canShowBanner3() {
        return canShow(BANNER3);
    }

    public boolean canShowIntertitial(Context context, String adzId, String type) {
        LogUtil.LogDByDebug("canShowIntertitial adzId: " + adzId + " type: " + type);
        // adzId is only logged; the gate key is "inters_" plus the type.
        return canShowFullScreen(context, INTERS + type);
    }

    public boolean canShowSplash(String nextClass) {
        LogUtil.LogDByDebug("canShowSplash next: " + nextClass);
        if (paused) {
            return false;
        }
        for (String key : closeTimes.keySet()) {
            // Keys starting "inters_" or ending "ideo" cover every interstitial type and the
            // video, insertVideo and customVideo keys; banner closes never block the splash.
            if ((key.startsWith(INTERS) || key.endsWith("ideo")) && closedLately(key)) {
                return false;
            }
        }
        return true;
    }

    public boolean canShowInsertVideo(Context context) {
        return canShowFullScreen(context, INSERT_VIDEO);
    }

    public boolean canShowVideo(Context context) {
        return canShowFullScreen(context, VIDEO);
    }

    public boolean canShowCustomVideo(Context context) {
        return canShowFullScreen(context, CUSTOM_VIDEO);
    }

    public void setBanner3Close() {
        setClose(BANNER3);
    }

    public void setCollaspBannerClose() {
        setClose(COLLASP_BANNER);
    }

    public void setVideoClose() {
        setClose(VIDEO);
    }

    public void setInsertVideoClose() {
        setClose(INSERT_VIDEO);
    }

    public void setCustomVideoClose() {
        setClose(CUSTOM_VIDEO);
    }

    public void setIntersClose(String location, String type) {
        LogUtil.LogDByDebug("setIntersClose location: " + location);
        // location is only logged; the close is recorded under the type, matching the key
        // canShowIntertitial checks.
        setClose(INTERS + type);
    }

    /**
     * While paused every canShow method returns false.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
