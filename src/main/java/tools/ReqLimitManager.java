/*
 * Counts ad requests, fills, shows and clicks per key in memory and checks them against
 * comma-separated daily caps. initUtil loads the saved counts and day through ConfigManager, pause
 * saves them, and each count or cap check first drops all counts once the local date differs from
 * the stored day. A cap applies to the sum of every key ending with the same suffix, so a platform
 * cap spans all zones using that platform.
 */
package tools;

import android.app.Application;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.sdk.ConfigManager;
import app.sdk.PriceFormatter;
import config.AdPlatConfig;
import config.AdzConfig;
import config.BaseAdzConfig;
import utils.LogUtil;

/**
 * Today's ad counts, by key (adzId_platId_msgType for a platform, ..._adzId_all_msgType for a
 * zone; msgType 0 request, 1 fill, 2 show, 3 click), and the daily caps read from a timesLimit
 * "request,fill,show,click" (0 for no cap). The counts are kept in the preferences when the app
 * pauses and start again each day.
 */
public class ReqLimitManager {
    private static final String KEY_COUNTS = "ads_num_counts";
    private static final String KEY_DAY = "ads_num_day";
    private static final ReqLimitManager instance = new ReqLimitManager();

    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private String day = today();

    public static ReqLimitManager getInstance() {
        return instance;
    }

    private static String today() {
        // The day changes at local midnight, in the device's default time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public void initUtil(Application application) {
        // Counts are emptied first, so an unreadable save leaves none; entries read before a value
        // that is not an int stay.
        counts.clear();
        day = ConfigManager.getInstance().getString(application, KEY_DAY, today());
        try {
            JSONObject saved = new JSONObject(ConfigManager.getInstance().getString(application, KEY_COUNTS, "{}"));
            for (Iterator<String> keys = saved.keys(); keys.hasNext(); ) {
                String key = keys.next();
                counts.put(key, saved.getInt(key));
            }
        } catch (JSONException e) {
            LogUtil.LogE("ReqLimitManager saved counts unreadable: " + e.getMessage());
        }
        // A save from an earlier day is dropped here.
        startNewDayIfNeeded();
    }

    private void startNewDayIfNeeded() {
        if (!today().equals(day)) {
            day = today();
            counts.clear();
        }
    }

    public void setNumCount(String key) {
        // Checked before the increment, so the first count of a new day starts from an empty map.
        startNewDayIfNeeded();
        counts.merge(key, 1, Integer::sum);
    }

    public double getNumCount(String key) {
        Integer count = counts.get(key);
        return count == null ? 0 : count;
    }

    /** The sum of the counts whose key ends with the suffix. */
    private int sumBySuffix(String suffix) {
        int sum = 0;
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            if (entry.getKey().endsWith(suffix)) {
                sum += entry.getValue();
            }
        }
        return sum;
    }

    /** False once a count of the timesLimit has reached its cap; keyPrefix + i names count i. */
    private boolean underCaps(String timesLimit, String keyPrefix) {
        if (TextUtils.isEmpty(timesLimit)) {
            return true;
        }
        startNewDayIfNeeded();
        String[] caps = timesLimit.split(",");
        for (int i = 0; i < caps.length; i++) {
            int cap = PriceFormatter.parseInt(caps[i], 0);
            // Example: timesLimit "0,5" for platform 12: index 0 has no cap; index 1 sums the keys
            // ending "_12_1", and a total of 5 returns false. Caps that fail to parse take 0 and
            // do not apply.
            if (cap > 0 && sumBySuffix(keyPrefix + i) >= cap) {
                return false;
            }
        }
        return true;
    }

    public boolean canBaseConfigReqMaxNum(AdzConfig adzConfig) {
        // Zones of any other config type have no caps.
        if (!(adzConfig instanceof BaseAdzConfig)) {
            return true;
        }
        BaseAdzConfig zone = (BaseAdzConfig) adzConfig;
        return underCaps(zone.timesLimit, "_" + zone.adzId + "_all_");
    }

    public boolean canReqMaxNum(AdPlatConfig adPlatConfig, int adsType) {
        LogUtil.LogDByDebug("canReqMaxNum type " + adsType + " plat " + adPlatConfig.platId);
        return underCaps(adPlatConfig.timesLimit, "_" + adPlatConfig.platId + "_");
    }

    public void pause() {
        ConfigManager.getInstance().putString(KEY_DAY, day);
        // Stored in the same key-to-count form that initUtil reads back.
        ConfigManager.getInstance().putString(KEY_COUNTS, new JSONObject(counts).toString());
    }

    public void resume() {
        startNewDayIfNeeded();
    }

    public void clear() {
        counts.clear();
        // Saves the empty map, so a restart does not bring back the old counts.
        pause();
    }
}
