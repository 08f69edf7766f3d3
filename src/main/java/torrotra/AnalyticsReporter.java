/*
 * Static facade that turns app events into reports for several statistics back ends. init wires
 * the counters, the ordered-event reporter, attribution, the main event tracker and a bootstrap,
 * giving the first two one shared Volley request queue and executor. Map, JSON and simple events
 * all funnel into reportEventInternal. It filters, renames by rule, forwards game and level
 * entries to the ad manager, then dispatches to attribution, Firebase and the main tracker by
 * numbered channels checked in isPlatformEnabled. Background and foreground hooks add last-event
 * and background-duration data, and the retention and play-level helpers fan out to the retention,
 * attribution and applog reporters.
 */
package torrotra;

import app.sdk.AppLogger;
import app.sdk.TimeRecorder;
import app.sdk.PriceFormatter;
import app.helper.AppContextHolder;
import app.helper.FeatureFlags;
import app.providers.ApplogHelper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleySingleton;
import com.common.common.helper.AdsManagerHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter {
    public static void log(String message) {
        AppLogger.info("COM-StatisticHelper", message);
    }
    public static void logWarning(String message) {
        AppLogger.warn("COM-StatisticHelper", message);
    }

    /**
     * Event IDs that force an immediate batch upload. Built once, on the first channel-1 event,
     * from the online key dbt_flush_events, and kept for the process, so later config changes are
     * not picked up.
     */
    private static ArrayList<String> flushEvents;

    /**
     * 记录Debug模式设置
     *
     * @param debug 是否开启DEBUG模式
     */
    public static void setDebugMode(boolean debug) {
        AnalyticsReporter.log("设置Debug模式:" + debug);
    }

    /**
     * 初始化
     * 请在Application onCreate 时调用
     */
    public static void init(Context context, ExecutorService executor) {
        AnalyticsReporter.log("统计SDK初始化(Application)");
        // The stats manager and the ordered-event reporter share the same Volley request queue and
        // executor.
        StatsManager.initialize(context, VolleySingleton.getInstance(context).getRequestQueue(), executor);
        sequence.SequenceEventReporter.init(context, VolleySingleton.getInstance(context).getRequestQueue(), executor);
        // Attribution is told whether to delay reporting, from the ads flag delayReportStatistic,
        // default false.
        boolean enabled = FeatureFlags.getAdsBoolean("delayReportStatistic", false);
        AttributionReporter.init(AppContextHolder.getApplication(), enabled);
        TorroTraHelper.init(AppContextHolder.getApplication());
        new com.common.common.statistic.StatisticBootstrap().init(context);
    }

    /**
     * 初始化(GameAct)
     *
     * @param activity GameAct Activity
     */
    public static void logGameActInit(Activity activity) {
        // This and the page and level hooks below only write a log line; their arguments are not
        // reported.
        AnalyticsReporter.log("统计SDK初始化(GameAct)");
    }

    /**
     * 页面统计开始(onResume)
     */
    public static void logOnResume(Activity activity) {
        AnalyticsReporter.log("统计SDK-onResume");
    }


    /**
     * 页面统计开始
     *
     * @param pageName 页面名称
     */
    public static void logPageStart(String pageName) {
        AnalyticsReporter.log("统计SDK-页面开始");
    }

    /**
     * 页面统计结束(onPause)
     */
    public static void logOnPause(Activity activity) {
        AnalyticsReporter.log("统计SDK-onPause");
    }

    /**
     * 页面统计结束
     */
    public static void logPageEnd(String pageName) {
        AnalyticsReporter.log("统计SDK-页面结束");
    }

    /**
     * 游戏等级开始
     */
    public static void logLevelStart(String levelName) {
        AnalyticsReporter.log("统计SDK-游戏等级开始");
    }

    /**
     * 游戏等级完成
     */
    public static void logLevelComplete(String levelName) {
        AnalyticsReporter.log("统计SDK-游戏等级完成");
    }

    /**
     * 游戏等级失败
     */
    public static void logLevelFail(String levelName) {
        AnalyticsReporter.log("统计SDK-游戏等级失败");
    }

    /**
     * 带参数的事件上报
     *
     * @param eventId       事件id
     * @param mapParameters 参数
     * @param channel       渠道，不填写则全部上报
     */
    public static void reportEventMap(String eventId, final HashMap<String, Object> mapParameters, int... channel) {
        // Takes the att key out of the caller's map, modifying it in place, and uses it as the
        // attribution flag. For example, {att=true, score=5} reports score=5 with isAttribute
        // true.
        boolean isAttribute = false;
        if (mapParameters != null && mapParameters.containsKey("att")) {
            Object obj = mapParameters.get("att");
            isAttribute = PriceFormatter.toBoolean(obj, false);
            mapParameters.remove("att");
        }
        AnalyticsReporter.reportEventInternal(eventId, mapParameters, isAttribute, channel);
    }

    /**
     * 简单事件上报
     *
     * @param eventId 事件id
     * @param channel 渠道，不填写则全部上报
     */
    public static void reportSimpleEvent(String eventId, int... channel) {
        // An empty map carries no att entry, so events sent this way are never attribution events.
        AnalyticsReporter.reportEventMap(eventId, new HashMap<>(), channel);
    }

    /**
     * json 参数event
     *
     * @param eventId    事件id
     * @param jsonEvent  字符串形式json
     * @param channelsId 渠道，不填写则全部上报
     */
    public static void reportJsonEvent(String eventId, String jsonEvent, int... channelsId) {
        // Copies only top-level keys; nested objects and arrays stay as JSONObject or JSONArray
        // values. Any failure, including malformed JSON, is printed and the event is dropped.
        try {
            HashMap<String, Object> mapParameters = new HashMap<>();
            JSONObject jsonParameters = new JSONObject(jsonEvent);
            Iterator<?> entries = jsonParameters.keys();

            while (entries.hasNext()) {
                String key = (String) entries.next();
                mapParameters.put(key, jsonParameters.get(key));
            }

            AnalyticsReporter.reportEventMap(eventId, mapParameters, channelsId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 上报事件
     *
     * @param eventId     事件id
     * @param params      参数
     * @param isAttribute 是否可归因事件
     * @param channelsId  渠道，不填写则全部上报
     */
    public static void reportEventInternal(String eventId, final HashMap<String, Object> params, boolean isAttribute, int... channelsId) {
        // A null map is rerouted through the simple path, which resubmits an empty map with
        // isAttribute false, so the caller's attribution flag is not kept.
        if (params == null) {
            AnalyticsReporter.log("统计SDK-新统计参数为空，执行onNewEvent(eventId, platforms)函数");
            AnalyticsReporter.reportSimpleEvent(eventId, channelsId);
            return;
        }

        // 统计过滤
        boolean stat = EventFilter.getInstance().isEventAllowed(eventId, params, channelsId);
        // Events rejected here or by the ad-show rule below stop at this point and are only
        // logged.
        if (!stat) {
            AnalyticsReporter.log("统计SDK-新统计：" + eventId + " [SET FILTER], properties:" + params.toString());
            return;
        }

        // 广告展示事件过滤
        if (eventrules.EventRuleHelper.isFilteredAdShowEvent(eventId, params)) {
            AnalyticsReporter.log("统计SDK-新统计：AdShowEvent ：" + eventId + " [SET FILTER], properties:" + params.toString());
            return;
        }

        // 按规则处理事件ID
        String eventIdRules = eventrules.EventRuleHelper.resolveEventId(eventId, params);
        // From here on, the rule-resolved ID replaces eventId in every step. app_launch is logged
        // at warning level, all others at info.
        if (TextUtils.equals("app_launch", eventIdRules)) {
            AnalyticsReporter.logWarning("统计SDK-新统计：" + eventIdRules + ", properties:" + params.toString() + ". isAttribute:" + isAttribute);
        } else {
            AnalyticsReporter.log("统计SDK-新统计：" + eventIdRules + ", properties:" + params.toString() + ". isAttribute:" + isAttribute);
        }

        if ("start".equals(eventIdRules)) {
            try {
                // Rebuilds JSON from the map's string form to read game_name. If the key cannot be
                // read, the JSONException is printed and the ad manager is not told about the
                // game.
                JSONObject jsonParameters = new JSONObject(params.toString());
                String gameName = jsonParameters.getString("game_name");
                AppLogger.info("COM-StatisticHelper", "COMEnterGameManagerImp" + "---onEnterGame---gameName:" + gameName);
                AdsManagerHelper.getInstance().onEnterGame(gameName);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("game_start".equals(eventIdRules) || "game_continue".equals(eventIdRules)) {
            // game_start and game_continue both hand the resolved ID and mode_level to the ad
            // manager, with the same failure handling.
            try {
                JSONObject jsonParameters = new JSONObject(params.toString());
                String level = jsonParameters.getString("mode_level");
                AppLogger.info("COM-StatisticHelper", "COMEnterGameManagerImp" + "---onEnterLevel---level:" + level);
                AdsManagerHelper.getInstance().modeLevel(eventIdRules, level);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 可归因事件
        if (isAttribute) {
            // Channel 3 is attribution and channel 4 is Firebase; both are reached only for
            // attribution events.
            if (isPlatformEnabled(3, channelsId)) {
                AttributionReporter.logEvent(eventIdRules, params);
            }
            if (isPlatformEnabled(4, channelsId)) {
                FirebaseManager.logEventMap(eventIdRules, params);
            }
        }
        // 上报新事件及其属性
        if (isPlatformEnabled(1, channelsId)) {
            // Channel 1 is the main tracker and receives the params as a JSON string. A resolved
            // ID listed in flushEvents makes the batch upload at once.
            TorroTraHelper.trackEventWithProps(eventIdRules, new JSONObject(params).toString());
            // 实时批量上报配置
            if (flushEvents == null) {
                flushEvents = new ArrayList<>();
                String flushSets = PriceFormatter.orDefault(com.common.common.OnlineConfig.getOnlineConfigParams("dbt_flush_events"), "");
                Log.d("COM-StatisticHelper", "在线获取的FLUSH_EVENTS为：" + flushSets);
                if (!TextUtils.isEmpty(flushSets)) {
                    // Full-width commas are normalised, so a setting like a，b, c yields [a, b, c].
                    // An empty setting leaves the list empty for good.
                    flushSets = flushSets.replace("，", ",");
                    String[] ids = flushSets.split(",");
                    for (String id : ids) {
                        flushEvents.add(id.trim());
                    }
                }
                Log.d("COM-StatisticHelper", "FLUSH_EVENTS为：" + flushEvents.toString());
            }
            if (flushEvents.contains(eventIdRules)) {
                TorroTraHelper.flushBatch();
            }
        }

    }

    /**
     * 时长上报，单位毫秒
     */
    public static void reportDuration(Context context, String key, int user_duration) {
        AnalyticsReporter.log("统计SDK-时长统计：" + key + ",ms:" + user_duration);
        // The timing and counter methods below go straight to StatsManager, bypassing the filter
        // and channel pipeline.
        StatsManager.trackTiming(key, user_duration);
    }

    /**
     * 时长统计上报
     *
     * @param user_duration 单位毫秒
     */
    public static void reportTimedEvent(Context context, String key, String label, int amount, int user_duration) {
        AnalyticsReporter.log("统计SDK-时长统计：" + key + ",label:" + label + ",ms:" + user_duration);
        StatsManager.trackDetailed(key, label, amount, user_duration);
    }

    /**
     * 事件统计
     */
    public static void reportEventName(Context context, String eventName) {
        AnalyticsReporter.log("统计SDK-事件统计：" + eventName);
        StatsManager.trackCount(eventName, 1);
    }

    /**
     * 事件计数统计
     *
     * @param eventName 事件名称
     * @param n         计数
     */
    public static void reportEventCount(Context context, String eventName, int n) {
        AnalyticsReporter.log("统计SDK-事件统计：" + eventName + ",n:" + n);
        StatsManager.trackCount(eventName, n);
    }

    /**
     * 事件统计
     *
     * @param eventName 事件ID
     * @param label     事件名称
     */
    public static void reportEventLabel(Context context, String eventName, String label) {
        AnalyticsReporter.log("统计SDK-事件统计：" + eventName + ",label:" + label);
        StatsManager.trackMessage(eventName, label);
    }

    /**
     * 事件计数统计
     *
     * @param eventName 事件名称
     * @param label     事件标志
     * @param n         计数
     */
    public static void reportEventLabelCount(Context context, String eventName, String label, int n) {
        AnalyticsReporter.log("统计SDK-事件统计：" + eventName + ",label:" + label + ",n:" + n);
        StatsManager.trackEvent(eventName, label, n);
    }

    /**
     * 事件参数统计
     *
     * @param eventName 事件名称
     * @param pars      事件参数HashMap
     */
    public static void reportEventParams(Context context, String eventName, HashMap<String, Object> pars) {
        // Serialised with Gson and sent straight to the main tracker, skipping filters, rules and
        // channels. pars must be non-null because it is logged first.
        AnalyticsReporter.log("统计SDK-事件统计：" + eventName + ",param:" + pars.toString());
        TorroTraHelper.trackEventWithProps(eventName, new Gson().toJson(pars));
    }

    /**
     * 进入后台
     */
    public static void onAppBackground(Context context) {
        AnalyticsReporter.log("统计SDK进入后台");
        // Pending stats are flushed before the background event is reported.
        StatsManager.getInstance().flush();
        sequence.SequenceEventReporter.getInstance().onAppBackground();
        HashMap<String, Object> properties = new HashMap<>();
        String lastEventId = EventFilter.getInstance().getLastEventId();
        HashMap<String, Object> stat = EventFilter.getInstance().getLastEventParams();
        // The last event's params are merged after last_event, so a param with that name would
        // overwrite it.
        if (lastEventId != null) {
            properties.put("last_event", lastEventId);
            if (stat != null) {
                properties.putAll(stat);
            }
        }

        // Channel 0 on its own counts as every platform in isPlatformEnabled.
        reportEventMap("app_background", properties, 0);
        reportEventLabel(context, "app", "app_background");
        // The timestamp stored here is what onAppForeground turns into background_duration.
        TimeRecorder.getInstance().markTime("app_background", System.currentTimeMillis());
        ApmReporter.report("app_background_apm", null);
    }

    /**
     * 进入前台
     */
    public static void onAppForeground(Context context) {
        AnalyticsReporter.log("统计SDK进入前台");
        // 按配置决定进入前台时是否上报留存
        boolean isOnAppEnterForegroundReportDayStart = FeatureFlags.getAdsBoolean("onAppEnterForegroundReportDayStart", false);
        if (isOnAppEnterForegroundReportDayStart) {
            AnalyticsReporter.reportRetentionAll(AppContextHolder.getApplication());
        }


        // Null when no background time was recorded; the event then goes out without
        // background_duration.
        Long backgroundDuration = TimeRecorder.getInstance().getDuration("app_background");
        HashMap<String, Object> properties = new HashMap<>();
        if (backgroundDuration != null) {
            properties.put("background_duration", backgroundDuration);
            reportEventMap("app_foreground", properties, 0);
        } else {
            AnalyticsReporter.reportSimpleEvent("app_foreground", 0);
        }
        reportEventLabel(context, "app", "app_foreground");
        ApmReporter.report("app_foreground_apm", null);
    }


    /**
     * App使用时长等级
     *
     * @param level 等级
     */
    public static void reportPlayLevel(int level) {
        AnalyticsReporter.log("统计SDK-App使用时长等级:" + level);
        RetentionReporterKt.reportPlayTime(level);
        AttributionReporter.reportPlayLevel(level);
        ApplogHelper.getInstance().reportOnlineTime(level);
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", level);
        // Sent as an attribution event to channels 1 and 4 only, so the main tracker and Firebase
        // get it while channel 3 is skipped; attribution already received the level directly
        // above.
        AnalyticsReporter.reportEventInternal("app_run_level", params, true, 1, 4);
    }


    /**
     * App使用时长
     *
     * @param duration 持续时间
     * @param level    时长等级
     */
    public static void reportAppUsage(Long duration, int level) {
        AnalyticsReporter.log("统计SDK-获取App使用时长：" + duration);
        AttributionReporter.reportAppUsage(duration, level);
    }


    /**
     * 获取并上报留存
     */
    public static void reportRetentionAll(Context context) {
        AnalyticsReporter.log("统计SDK-上报留存");
        // 上报留存
        RetentionReporterKt.reportRetention(context);
        AttributionReporter.reportRetention(context);
        ApplogHelper.getInstance().onNextDayStart(context);
    }


    /**
     * 道具购买统计
     *
     * @param contentId 道具ID
     * @param count     道具个数
     * @param n         道具价格
     */
    public static void reportItemPurchase(String contentId, int count, double n) {
        // Both purchase hooks only write a log line.
        AnalyticsReporter.log("统计SDK-购买道具:" + contentId + ", number:" + count + ", price" + n);
    }

    /**
     * 上报购买信息
     *
     * @param iapPrice    价格
     * @param contentType 类型
     * @param contentId   ID
     * @param currency    货币单位
     */
    public static void reportPurchaseInfo(Float iapPrice, String contentType, String contentId, String currency) {
        AnalyticsReporter.log("统计SDK-上报购买信息：" + iapPrice + ",contentType:" + contentType + ",contentId:" + contentId + ",currency:" + currency);
    }


    /**
     * 是否指定上报的渠道
     *
     * @param platformId  平台
     * @param platforms 渠道
     */
    public static boolean isPlatformEnabled(int platformId,
                                             int... platforms) {
        // 默认上报
        if (platforms == null || platforms.length == 0 || (platforms.length == 1 && platforms[0] == 0)) {
            // No channels, or exactly {0}, means every platform. Otherwise only the listed IDs
            // match: {1, 4} enables 1 and 4 but not 3, and {0, 3} enables only 0 and 3, because 0
            // is special only when it stands alone.
            return true;
        }
        for (int p : platforms) {
            if (platformId == p) return true;
        }
        return false;
    }

    /**
     * 顺序事件上报
     *
     * @param actionID 事件ID
     * @param label    事件标签
     */
    public static void reportOrderedEvent(String actionID, String label) {
        AnalyticsReporter.log("统计SDK-顺序事件：" + actionID + ",label:" + label);
        sequence.SequenceEventReporter.reportEvent(actionID, label);
    }
}
