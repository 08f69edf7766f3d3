/*
 * Reports day-N retention at most once per day number, storing a per-day flag through
 * ConfigManager, and sends play-time levels as messages.
 */
package torrotra;

import app.sdk.AppLogger;
import app.sdk.ConfigManager;
import app.sdk.LaunchStats;
import app.sdk.PriceFormatter;

import android.content.Context;

import java.util.Locale;

public class RetentionReporterKt {

    /**
     * 上报用户日留存事件
     */
    public static void reportRetention(Context context) {
        // Nothing is reported or marked until StatsManager is initialized, so the same day can be
        // retried on a later call.
        if (StatsManager.isInitialized()) {
            int day = LaunchStats.getInstance().getRetentionDay(context);
            // The flag key embeds the day: day 3 gives dbt_user_3_day_start_key, read with a
            // default of false. Locale.ENGLISH keeps the digits ASCII.
            String retentionKey = String.format(Locale.ENGLISH, "dbt_user_%d_day_start_key", day);
            String reportStatus = ConfigManager.getInstance().getString(context, retentionKey, String.valueOf(false));
            if (PriceFormatter.parseBoolean(reportStatus)) {
                logInfo(String.format(Locale.ENGLISH, "%d日留存已经上报", day));
                return;
            }

            com.common.common.OnlineConfig.onEvent("user_days", String.format(Locale.ENGLISH, "day_%d_start", day));
            // Marked true only after the event is sent, so a later call for the same day stops at
            // the check above.
            ConfigManager.getInstance().putString(context, retentionKey, String.valueOf(true));
            logInfo(String.format(Locale.ENGLISH, "Contoso事件统计上报%d日留存", day));
        } else {
            logError("旧事件未初始化，暂不上报留存事件");
        }
    }

    public static void reportPlayTime(int playTime) {
        logInfo("上报给服务器时长累计事件：" + playTime);
        // Level 5 is sent as the label time_level_5 under af_level_achieved.
        StatsManager.trackMessage("af_level_achieved", "time_level_" + playTime);
    }

    public static void logInfo(String message) {
        AppLogger.info("COM-COMStatisticHelper", message);
    }

    public static void logError(String message) {
        AppLogger.error("COM-COMStatisticHelper", message);
    }
}
