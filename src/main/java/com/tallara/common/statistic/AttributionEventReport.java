/*
 * Counts analytics events against a remotely fetched attribution configuration and sends a key
 * event once all of its trigger conditions and user-property checks pass. fetchConfig loads the
 * config on an executor and falls back to a cached copy. parseConfig validates it, opens a
 * SharedPreferences file named by the config date, and flattenData indexes each key event's
 * trigger events by event name into eventConfigMap. onEvent then adds day and user-agent
 * attributes, and under a lock on the singleton matchAttribution updates counters, marks triggers
 * and key events as met, and tryReport uploads. Progress lives in the dated preferences file, so
 * it survives restarts until the config date changes.
 */
package com.tallara.common.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.helper.AppContextHolder;
import app.sdk.ConfigManager;
import app.sdk.EventReporter;
import sdk.ExecutorHelper;
import torrotra.TorroTraHelper;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.net.NetConfig;
import com.weltaria.common.utils.CryptoUtils;
import com.weltaria.common.utils.DbtLog;
import com.weltaria.common.utils.EncryptUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全事件（归因事件 Attribution Event）上报
 * 1.使用前需要先调用 fetchConfig() 进行网络请求
 */
public class AttributionEventReport {

    private final static String TAG = "DBT-AttributionEventReport";

    /**
     * Prefix of the preferences file name; the full name is this prefix plus the config dt, so
     * each config date gets its own set of counters and flags.
     */
    private static final String SP_SAVED = "DBT_ATTRIBUTION_PREFS";
    /**
     * Prefix of the per-trigger hit counter, followed by the trigger's storage key built in
     * flattenData.
     */
    private static final String EVENT_COUNT_FORMAT = "DBT_ATTRIBUTION_EVENT";
    /**
     * Prefix of the per-trigger met flag; once set, that trigger is skipped by both flattenData
     * and matchAttribution.
     */
    private static final String EVENT_MET_FORMAT = "DBT_ATTRIBUTION_EVENT_MEET_"; //事件通关事件
    /**
     * Prefix of the flag set when every trigger of a key event has been met.
     */
    private static final String CONDITION_MET = "DBT_ATTRIBUTION_EVENT_CONDITION_MEET_"; //归因条条件通关事件
    /**
     * Key of the int attribution state, concatenated directly with the key event: 0 unmet, 1
     * conditions met, 2 reported.
     */
    private static final String ATTRIBUTION_MET = "DBT_ATTRIBUTION_EVENT_ATTRIBUTION_MEET"; //归因通关事件
    /**
     * Number of key events already reported, compared against the number of entries in config
     * data.
     */
    private static final String EVENT_COUNT_FOR_ATTRIBUTION = "DBT_ATTRIBUTION_EVENTATTRIBUTION_COUNT";
    /**
     * Prefix of the per-key-event count of triggers that reached their target.
     */
    private static final String EVENT_COUNT_FOR_ATTRIBUTION_FORMAT = "DBT_ATTRIBUTION_EVENT_COUNT_";
    /**
     * Once set, flattenData builds no index, so no further matching or reporting happens for this
     * config date.
     */
    private static final String EVENT_ALL_ATTRIBUTION_MET = "DBT_ATTRIBUTION_EVENT_ALL_ATTRIBUTION_MEET"; //所有归因条件通关事件

    /**
     * Stored through ConfigManager rather than the dated preferences, so clearLocalData does not
     * erase it.
     */
    private static final String KEY_CONFIG_DT = "dbt_attribution_config_dt"; //配置日期版本
    /**
     * Backup of the raw config JSON, used whenever the remote fetch does not return code "0000" or
     * fails.
     */
    private static final String KEY_CACHED = "dbt_Attribution_cache"; //数据缓存地址

    /**
     * Eagerly created singleton; it is also the monitor that serializes matchAttribution.
     */
    private static final AttributionEventReport instance = new AttributionEventReport();

    /**
     * Null until parseConfig opens a dated file; every helper checks for null and then returns 0
     * or false, or writes nothing.
     */
    private SharedPreferences preferences;
    /**
     * Tri-state: null means no config has been parsed yet and fetchConfig may still run; true
     * after a valid parse; false after an invalid one. Any non-null value makes fetchConfig return
     * at once.
     */
    private Boolean reportEnabled;

    private AttributionConfigBean config;

    /**
     * Maps an incoming event name to the key-event entries that still have unmet triggers for that
     * name; entries are removed as their triggers are met.
     */
    private HashMap<String,List<AttributionConfigBean.DataBean>> eventConfigMap; //基于事件key存放的map

    private AttributionEventReport() {

    }

    /**
     * 重設配置日期
     */
    private void resetConfigDate() {
        // Writes an empty date so the next parse treats the local date as absent and just records
        // the new one.
        saveConfigDate("");
    }

    /**
     * Reads the stored counter, adds one and writes it back; count is used only in the log.
     * Example: stored 2 with a target of 3 writes and returns 3, which then meets the target.
     */
    private int incrementEventCount(String event, int count) {
        if (preferences != null) {
            int targetCount = getEventCount(event);
            targetCount++;
            preferences.edit().putInt(EVENT_COUNT_FORMAT + event, targetCount).apply();
            DbtLog.log(TAG,"当前归因事件有触发事件计数，" + event + "= (" + targetCount + "/" + count + ")");
            return targetCount;
        }
        return 0;
    }

    private boolean isReportEnabled() {
        // A null Boolean, meaning the config is not parsed yet, counts as disabled.
        return null == reportEnabled ? false : reportEnabled;
    }

    private boolean isEventMet(String event) {
        return preferences == null ? false
                : preferences.getBoolean(EVENT_MET_FORMAT + event, false);
    }

    /**
     * Returns early for events that no key event waits on, so most events cost only a map lookup.
     */
    private void matchEvent(String event, HashMap<String, Object> attributes) {
        if (eventConfigMap == null) {
            return;
        }
        if (!eventConfigMap.containsKey(event)) {
            return;
        }
        if (DbtLog.isDebug()) {
            // Debug-only pretty print of the attributes; a parse failure just prints the stack
            // trace and matching still runs.
            try {
                JSONObject jsonObject = new JSONObject(attributes.toString());
                DbtLog.log(TAG,"当前即将匹配的事件为: " + event + " 属性为\n" + jsonObject.toString(4));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // matchAttribution mutates eventConfigMap and the per-bean lists, so calls are
            // serialized on the singleton; any exception from a malformed entry is caught here and
            // logged instead of reaching the caller.
            synchronized (instance) {
                matchAttribution(event, attributes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DbtLog.log(TAG,"安全事件匹配失败");
        }
    }

    /**
     * Counts triggers of one key event that reached their target; count is only logged, and the
     * result is 0 without preferences.
     */
    private int incrementConditionCount(String keyEvent, int count) {
        int targetCount = 0;
        if (preferences != null) {
            String key = EVENT_COUNT_FOR_ATTRIBUTION_FORMAT + keyEvent;
            targetCount = preferences.getInt(key,0);
            targetCount++;
            preferences.edit().putInt(key, targetCount).apply();
            DbtLog.log(TAG,"当前归因事件满足，增加计数 ，" + keyEvent + "= (" + targetCount + "/" + count + ")");
        }
        return targetCount;
    }

    private boolean isAllAttributionMet() {
        return preferences == null ? false
                : preferences.getBoolean(EVENT_ALL_ATTRIBUTION_MET, false);
    }

    private void saveConfigDate(String date) {
        // A null date is ignored, while an empty string is written; resetConfigDate relies on the
        // latter.
        if (null != date) {
            ConfigManager.getInstance().putString(
                    AppContextHolder.getApplication(),
                    KEY_CONFIG_DT,
                    date
            );
        }
    }

    private int getAttributionCount() {
        return preferences == null ? 0
                : preferences.getInt(EVENT_COUNT_FOR_ATTRIBUTION, 0);
    }

    /**
     * Events are dropped, not queued, until a valid config has been parsed.
     */
    private void reportEvent(String event, HashMap<String, Object> attributes) {
        if (!isReportEnabled()) {
            return;
        }
        //归因属性新增
        HashMap<String, Object> updatedAttrs = new HashMap<>();
        updatedAttrs.putAll(attributes);
        updatedAttrs.put("_day", BaseActivityHelper.getLauncherDays(AppContextHolder.getApplication()));
        updatedAttrs.put("_app_ver",
                AppContextHolder.getUserAgent(AppContextHolder.getApplication()));

        matchEvent(event, updatedAttrs);
    }

    /**
     * 清除本地配置日期相关数据
     * Clearing local data version
     */
    private void clearLocalData(String oldDate) {
        DbtLog.log(TAG,"清除本地日期版本数据 ...");
        // With no stored date no dated file was opened, so there is nothing to clear.
        if (TextUtils.isEmpty(oldDate)) {
            return;
        }
        if (preferences != null) {
            // Clears every key in the currently open dated file, meaning all counters, flags and
            // states of the old date; the file itself stays but is empty.
            SharedPreferences.Editor edit = preferences.edit();
            edit.clear();
            edit.apply();
            DbtLog.log(TAG,"清除本地日期版本数据成功.");
        }
    }

    private void markConditionMet(String keyEvent) {
        if (preferences != null) {
            DbtLog.log(TAG,"当前归因条件已经满足， key_event == " + keyEvent);
            preferences.edit().putBoolean(CONDITION_MET + keyEvent, true).apply();
        }
    }

    /**
     * State 1 is written when conditions are met, and 2 by tryReport after a successful upload;
     * flattenData reads it back on the next parse.
     */
    private void saveAttributionState(String keyEvent, int state) {
        if (preferences != null) {
            preferences.edit().putInt(ATTRIBUTION_MET + keyEvent, state).apply();
        }
    }


    public static AttributionEventReport getInstance() {
        return instance;
    }

    /**
     * 匹配埋点事件并累计计数
     * Matching target event to event inner counting.
     */
    private void matchAttribution(String event, HashMap<String, Object> attributes) {
        // Only entries that flattenData indexed under this event name are evaluated.
        List<AttributionConfigBean.DataBean> dataBeans = eventConfigMap.get(event);

        // Removing the key keeps matchEvent returning early for this event from now on.
        if (dataBeans == null) {
            DbtLog.log(TAG,"当前事件归因值不存在或者已经满足所有需要归因的关键事件条件");
            eventConfigMap.remove(event);
            return;
        }

        // Beans are collected and removed after the loop so dataBeans is not modified while it is
        // being iterated.
        List<AttributionConfigBean.DataBean> needRemoveData = null; // 需要移除的 Data

        for (AttributionConfigBean.DataBean bean : dataBeans) {
            if (bean.getDataMap().get(event) == null) {
                continue;
            }

            String key = bean.getKey_event(); //归因事件

            // This is the live list in the bean's dataMap, so removals made below persist across
            // calls.
            List<AttributionConfigBean.DataBean.ConditionsBean.EventsBean> remainEvents = bean.getDataMap().get(event);

            if (remainEvents == null) {
                continue;
            }

            List<AttributionConfigBean.DataBean.ConditionsBean.EventsBean>
                    needRemoveEvents = null; // 需要移除的 Events

            // Iterating a copy keeps the loop independent of the removals from remainEvents that
            // follow it.
            List<AttributionConfigBean.DataBean.ConditionsBean.EventsBean> temp =
                    new ArrayList<>(remainEvents);

            for (AttributionConfigBean.DataBean.ConditionsBean.EventsBean outer : temp) {

                AttributionConfigBean.DataBean.ConditionsBean.EventsBean.
                        EventConditionBean conditionBean = outer.getEvent_condition();

                String conditionType = conditionBean.getType();

                // Storage key from flattenData, key event plus event name plus index, so two
                // triggers with the same event name under one key event keep separate counters.
                String key_event = outer.getEventStorageKey(); //事件key_event

                if (isEventMet(key_event)) {
                    //已经满足条件，直接下一个
                    continue;
                }

                Integer counting;

                // The target count must be an integer string; anything else leaves counting null.
                try {
                    counting = Integer.parseInt(conditionBean.getValue());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    counting = null;
                }

                boolean countInvalid = counting == null;

                // 当前的 condition 满足要求: 类型为 count 且计数值有效
                boolean conditionValid = !TextUtils.isEmpty(conditionType) && "count".equals(conditionType) && !countInvalid;

                // A trigger whose type is not "count" or whose value is not an integer is marked
                // met so it is never evaluated again. It is not added to needRemoveEvents and does
                // not raise the key event's condition count.
                if (!conditionValid) {
                    DbtLog.log(TAG,"当前触发事件配置的数据结构不满足要求，conditionType = " + conditionType + "；count = " + conditionBean.getValue());
                    markEventMet(key_event);
                    continue;
                }

                List<AttributionConfigBean.DataBean.ConditionsBean.EventsBean.ArgsBean> argsBeanList = outer.getArgs();

                // Skipped without counting when there are no args or when the event carries fewer
                // attributes than there are args. Example: 3 args against 2 attributes.
                if (argsBeanList == null || attributes.size() < argsBeanList.size()) { //没有需要的匹配属性
                    continue;
                }

                // Every arg must match for this occurrence to count.
                boolean result = checkArgs(argsBeanList, attributes);

                if (result) {
                    if (isEventMet(key_event)) {
                        DbtLog.log(TAG,"已经满足条件，直接下一个");
                    } else {
                        // Example: value "3" gives counting 3; the third matching event returns 3,
                        // and 3 >= 3 marks the trigger met.
                        int count = incrementEventCount(key_event, counting);
                        if (count >= counting) {
                            markEventMet(key_event);

                            if (needRemoveEvents == null) {
                                needRemoveEvents = new ArrayList<>();
                            }
                            needRemoveEvents.add(outer);

                            // The total includes every trigger in the key event's config,
                            // including ones whose condition was invalid.
                            int conditionEventCount = bean.getConditions().getEvents().size();//条件事件数量

                            // Each trigger adds one when it reaches its target. When the count
                            // reaches the total, e.g. 2 of 2, state becomes 1 and tryReport checks
                            // user properties; if they fail, state stays 1 and flattenData retries
                            // at the next parse.
                            int new_count = incrementConditionCount(key,bean.getConditions().getEvents().size());
                            if (new_count >= conditionEventCount) {
                                markConditionMet(key); //标记归因条件已经满足
                                saveAttributionState(key, 1);
                                tryReport(key,bean.getUser_property());
                            }
                        }
                    }
                } else {
                    DbtLog.log(TAG,"属性匹配失败，Key Event = " + key);
                }
            }

            if (needRemoveEvents != null) {
                // Removes met triggers from the live list so later events no longer evaluate them.
                remainEvents.removeAll(needRemoveEvents);
            }

            // A bean with no remaining triggers for this event is dropped only from this event's
            // list; its triggers under other event names stay indexed.
            if (remainEvents.size() == 0) {
                if (needRemoveData == null) {
                    needRemoveData  = new ArrayList<>();
                }
                needRemoveData.add(bean);
            }
        }

        if (needRemoveData != null && eventConfigMap.containsKey(event)) {
            // dataBeans is the list stored in the map, so this updates eventConfigMap in place.
            dataBeans.removeAll(needRemoveData);

            // Once no key event waits on this event name, the entry is removed and matchEvent
            // returns early for it.
            if (dataBeans.size() == 0) {
                DbtLog.log(TAG,"当前事件 event = " + event + " 相关的关键事件的触发条件已经全部满足.");
                eventConfigMap.remove(event);
            }
        }
    }

    private void markAllAttributionMet() {
        if (preferences != null) {
            // Checked by flattenData on the next parse to skip indexing altogether.
            preferences.edit().putBoolean(EVENT_ALL_ATTRIBUTION_MET, true).apply();
            DbtLog.log(TAG,"当前所有归因事件均已经满足，后续不再上报");
        }
    }

    private void markEventMet(String event) {
        if (preferences != null) {
            DbtLog.log(TAG,"当前归因条件触发事件已经满足， key == " + event);
            preferences.edit().putBoolean(EVENT_MET_FORMAT + event, true).apply();
        }
    }

    /**
     * 检查属性值是否匹配
     */
    private boolean checkArgs(List<AttributionConfigBean.DataBean.ConditionsBean.EventsBean.ArgsBean> argsBeans, Map<String, Object> attributes) {
        // All args must pass (logical AND); the first failing arg returns false. Values are
        // compared as String.valueOf results, so a missing attribute or target becomes "null".
        boolean result = false; //默认不满足
        try {
            for (AttributionConfigBean.DataBean.ConditionsBean.EventsBean.ArgsBean argsBean : argsBeans) {
                String name = argsBean.getName();

                AttributionConfigBean.DataBean.ConditionsBean.EventsBean.EventConditionBean comparator = argsBean.getComparator();

                String type = comparator.getType();

                String operator = comparator.getOperator();

                String targetValue = String.valueOf(comparator.getValue());

                String actualValue = String.valueOf(attributes.get(name));

                // An absent attribute passes when the target is also null.
                if ("null".equals(actualValue) && "null".equals(targetValue)) {
                    continue;
                }

                // An absent attribute fails any non-null target.
                if ("null".equals(actualValue)) { //属性值不存在
                    return result;
                }

                // Numeric "=" uses BigDecimal.equals, which also compares scale, so "1.0" does not
                // equal "1". ">=" uses compareTo, so actual "5" against target "3" passes.
                if ("number".equals(type)) {
                    BigDecimal targetVal = new BigDecimal(targetValue);
                    BigDecimal actualNumber = new BigDecimal(actualValue);
                    if ("=".equals(operator)) {
                        if (!actualNumber.equals(targetVal)) {
                            return result;
                        }
                    } else if (">=".equals(operator)) {
                        if (actualNumber.compareTo(targetVal) < 0) {
                            return result;
                        }
                    } else {
                        return result;
                    }
                } else if ("string".equals(type)) { //字符串的时候不强制转int
                    // String operators are "e" for equal and "ne" for not equal; any other
                    // operator fails.
                    if ("e".equals(operator)) {
                        if (!actualValue.equals(targetValue)) {
                            return result;
                        }
                    } else if ("ne".equals(operator)) {
                        if (actualValue.equals(targetValue)) {
                            return result;
                        }
                    } else {
                        return result;
                    }
                } else {
                    return result;
                }
            }
            // Reached only when every arg passed; an empty list also yields true.
            result = true;
        } catch (Exception e) {
        }
        // Exceptions, such as a non-numeric value given to BigDecimal or a missing comparator,
        // leave result false.
        return result;
    }

    /**
     * 解析远程返回配置数据
     * @param data 配置 json
     */
    private void parseConfig(String data) {
        //解析json备份数据
        if (!TextUtils.isEmpty(data)) {
            // Gson fills the beans by field name (dt, ver, data, key_event, conditions and so on).
            // A syntax error returns before any state changes, so reportEnabled and preferences
            // keep their previous values.
            try {
                Gson gson = new Gson();
                config = gson.fromJson(data, AttributionConfigBean.class);
            } catch (JsonSyntaxException e) {
                DbtLog.log(TAG,"解析归因配置数据失败.");
                return;
            }
        }
        DbtLog.log(TAG,"解析数据成功");
        if (DbtLog.isDebug() && !TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                DbtLog.log(TAG,"当前数据为=\n" + jsonObject.toString(4));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //检查版本

        String oldDate = ConfigManager.getInstance().getString(
                AppContextHolder.getApplication(),
                KEY_CONFIG_DT,
                ""
        );

        // The file for the old date is opened first so that clearLocalData below empties that file
        // and not the new one.
        if (!TextUtils.isEmpty(oldDate)) {
            preferences = AppContextHolder.getApplication()
                    .getSharedPreferences(SP_SAVED + oldDate, Context.MODE_PRIVATE);
        }

        // An empty or unusable config wipes local progress, forgets the date and disables
        // reporting.
        if (null == config) { //无效配置
            clearLocalData(oldDate);
            //重置本地配置日期
            resetConfigDate();
            reportEnabled = false;
            return;
        }

        //数据结构版本不相同 不予生效
        if (config.getVer() != 1) {
            // Only structure version 1 is accepted. Old progress is cleared but the stored date is
            // kept.
            clearLocalData(oldDate);
            DbtLog.log(TAG,"数据结构版本不匹配...");
            reportEnabled = false;
            return;
        }

        //日期版本不相同, 更新日期版本
        if (TextUtils.isEmpty(oldDate)) {
            // First run: the date is only recorded, with nothing to clear.
            saveConfigDate(config.getDt());
            DbtLog.log(TAG,"本地日期版本不存在，更新本地存储的日期版本 " + " Date Version = " + config.getDt());
        } else if (!oldDate.equals(config.getDt())) {
            clearLocalData(oldDate);
            saveConfigDate(config.getDt());
            DbtLog.log(TAG,"本地日期版本和配置版本不一致，更新为线上的日期版本 = " + config.getDt());
        }

        // From here all counters and flags are read and written in the file for the current config
        // date.
        preferences = AppContextHolder.getApplication()
                .getSharedPreferences(SP_SAVED + config.getDt(), Context.MODE_PRIVATE);

        // The index is built before reporting is enabled, so accepted events always find
        // eventConfigMap populated.
        flattenData();
        reportEnabled = true;
    }

    private int getEventCount(String event) {
        return preferences == null ? 0
                : preferences.getInt(EVENT_COUNT_FORMAT + event, 0);
    }

    /**
     * 增加累计归因条件计数
     * @param count 总的数量
     * @return 累计后的数量
     */
    private int incrementAttributionCount(int count) {
        // Counts reported key events; count is the number of config entries and is only logged.
        if (preferences != null) {
            int targetCount = getAttributionCount();
            targetCount = targetCount + 1;
            preferences.edit().putInt(EVENT_COUNT_FOR_ATTRIBUTION, targetCount).apply();
            DbtLog.log(TAG,"当前归因事件满足计数 ，= (" + targetCount + "/" + count + ")");
            return targetCount;
        }
        return 0;
    }

    /**
     * 展平关键事件到事件 Map
     * Flattening key events to event map.
     */
    @SuppressWarnings("unchecked")
    private void flattenData() {
        DbtLog.log(TAG,"即将展平数据...");

        // When everything is reported, eventConfigMap is left unchanged (null on a fresh start),
        // so matchEvent drops every event.
        if (isAllAttributionMet()) {
            DbtLog.log(TAG,"当前所有归因条件已经满足，直接返回");
            return;
        }

        // Rebuilt from scratch on each parse; met triggers are filtered out through their stored
        // flags.
        eventConfigMap = new HashMap<>();

        try {
            for (AttributionConfigBean.DataBean outer : config.getData()) {

                // State 2 is done. State 1 means conditions were met earlier but the user-property
                // check failed, so only the report is retried and no triggers are indexed.
                int met = getAttributionState(outer.getKey_event()); //上报状态

                if (met == 2) {
                    DbtLog.log(TAG,"当前归因条件已经满足，直接返回 key event == " + outer.getKey_event());
                    continue;
                } else if (met == 1) {
                    DbtLog.log(TAG,"当前归因条件已经满足，需要判断用户属性并尝试上报。 key event == " + outer.getKey_event());
                    tryReport(outer.getKey_event(),outer.getUser_property());
                    continue;
                }

                for (int index = 0; index < outer.getConditions().getEvents().size(); index++) {
                    AttributionConfigBean.DataBean.ConditionsBean.EventsBean event = outer
                            .getConditions().getEvents().get(index);

                    String key_event = event.getEvent_name(); //事件名

                    //每个事件都存储一次。
                    String new_key = outer.getKey_event() + key_event+index;

                    // The storage key is set even when the trigger is already met, because
                    // matchAttribution reads it from the bean.
                    event.setEventStorageKey(new_key); //记录当前事件的存储 key

                    if (isEventMet(new_key)) { //这个配置已经满足，无需存储
                        DbtLog.log(TAG,"当前归因条件已经满足，直接返回 key == " + new_key);
                        continue;
                    }

                    // The list is created when the name is first seen, so the null branch below
                    // does not occur for lists made here.
                    if (!eventConfigMap.containsKey(key_event)) {
                        eventConfigMap.put(key_event,
                                new ArrayList<AttributionConfigBean.DataBean>());
                    }

                    List<AttributionConfigBean.DataBean> dataBeans = eventConfigMap.get(key_event);

                    if (dataBeans == null) {
                        dataBeans = new ArrayList<>();
                        eventConfigMap.put(key_event, dataBeans);
                    }

                    // DataBean does not override equals, so this is an identity check that lists
                    // each key event once per event name.
                    if (!dataBeans.contains(outer)) {
                        dataBeans.add(outer);
                    }

                    // dataMap groups this key event's triggers by event name, so matchAttribution
                    // finds every trigger of an incoming event in one lookup.
                    HashMap<String, List<AttributionConfigBean.DataBean.ConditionsBean.EventsBean>>
                            map = outer.getDataMap();
                    if (map == null) {
                        map = new HashMap<>();
                        outer.setDataMap(map);
                    }
                    List<AttributionConfigBean.DataBean.ConditionsBean.EventsBean> beans
                            = map.get(key_event);
                    if (beans == null) {
                        beans = new ArrayList<>();
                        map.put(key_event, beans);
                    }
                    beans.add(event);
                }
            }
            DbtLog.log(TAG,"展平数据成功");
        } catch (Exception e) {
            // Entries indexed before the failure stay in the map, and parseConfig still enables
            // reporting afterwards.
            DbtLog.log(TAG,"展平数据失败");
            e.printStackTrace();
        }
    }

    /**
     * 尝试进行归因判断，并上报
     *
     */
    private void tryReport(String keyEvent,
                           List<AttributionConfigBean.DataBean.ConditionsBean.EventsBean.ArgsBean> player_property_list) {
        // A null property list passes. On success the state is set to 2 before the upload, and the
        // all-met flag is set once the reported count reaches the config size. Example: 3 key
        // events, and the third report gives 3 >= 3.
        if (checkUserProperty(player_property_list)) {
            //设置归因状态为已上报
            saveAttributionState(keyEvent, 2);
            //在归因达成总数中自增
            int met = incrementAttributionCount(config.getData().size());
            uploadEvent(keyEvent,null);
            //全部归因已上报，标记完成
            if (met >= config.getData().size()) {
                markAllAttributionMet();
            }
        }
    }

    private void uploadEvent(String keyEvent, HashMap<String, Object> attributes) {
        DbtLog.log(TAG,"即将上报关键事件：" + keyEvent);

        // The key event is passed to EventReporter.markReported and removed from EventCache before
        // sending; the payload is {"name": keyEvent} under the event name "attribution_event".
        EventReporter.markReported(keyEvent);
        EventCache.remove(keyEvent);

        JSONObject json = new JSONObject();
        try {
            json.put("name", keyEvent);
            TorroTraHelper.reportEvent("attribution_event", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取归因事件的状态
     * @param keyEvent  归因事件的 key event
     * @return  0 未满足 ； 1 满足且未上报； 2 满足并且已上报
     */
    private int getAttributionState(String keyEvent) {
        return preferences == null ? 0
                : preferences.getInt(ATTRIBUTION_MET + keyEvent, 0);
    }

    /**
     * 检查用户属性
     */
    private boolean checkUserProperty(List<AttributionConfigBean.DataBean.ConditionsBean.EventsBean.ArgsBean> player_property_list) {
        // Same comparison rules as checkArgs, but actual values come from
        // TorroTraHelper.getUserInfoValue rather than event attributes; a null list passes.
        if (player_property_list == null) {
            return true;
        }
        boolean result = false; //默认不满足
        try {
            for (AttributionConfigBean.DataBean.ConditionsBean.EventsBean.ArgsBean argsBean : player_property_list) {
                String propertyName = argsBean.getName();

                AttributionConfigBean.DataBean.ConditionsBean.EventsBean.EventConditionBean comparator = argsBean.getComparator();

                String compareType = comparator.getType();

                String compareOperator = comparator.getOperator();

                String targetValue = String.valueOf(comparator.getValue());

                String actualValue = String.valueOf(TorroTraHelper.getUserInfoValue(propertyName));

                // A property absent on both sides passes.
                if ("null".equals(actualValue) && "null".equals(targetValue)) {
                    continue;
                }

                // An absent property fails any non-null target.
                if ("null".equals(actualValue)) { //属性值不存在
                    return result;
                }

                // Same BigDecimal rules as checkArgs: "=" is scale-sensitive and ">=" uses
                // compareTo.
                if ("number".equals(compareType)) {
                    BigDecimal targetVal = new BigDecimal(targetValue);
                    BigDecimal actualNumber = new BigDecimal(actualValue);
                    if ("=".equals(compareOperator)) {
                        if (!actualNumber.equals(targetVal)) {
                            return result;
                        }
                    } else if (">=".equals(compareOperator)) {
                        if (actualNumber.compareTo(targetVal) < 0) {
                            return result;
                        }
                    } else {
                        return result;
                    }
                } else if ("string".equals(compareType)) { //字符串的时候不强制转int
                    if ("e".equals(compareOperator)) {
                        if (!actualValue.equals(targetValue)) {
                            return result;
                        }
                    } else if ("ne".equals(compareOperator)) {
                        if (actualValue.equals(targetValue)) {
                            return result;
                        }
                    } else {
                        return result;
                    }
                } else {
                    return result;
                }
            }
            // Reached only when every property passed; an empty list also passes.
            result = true;
        } catch (Exception e) {
        }
        // Exceptions such as non-numeric BigDecimal input leave the result false.
        return result;
    }



    @Keep
    static class AttributionConfigBean {

        /**
         * Compared as a string with the stored date and appended to the preferences file name.
         */
        private String dt;			//日期
        /**
         * Only 1 is accepted by parseConfig.
         */
        private int ver;			//版本
        /**
         * One entry per key event; its size is the target for marking all attributions met.
         */
        private List<DataBean> data;

        public String getDt() {
            return dt;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public int getVer() {
            return ver;
        }

        public void setVer(int ver) {
            this.ver = ver;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        @Keep
        public static class DataBean {

            /**
             * Also the prefix of every trigger storage key and the suffix of the state and
             * condition keys.
             */
            private String key_event;			//归因事件类型
            /**
             * Filled by flattenData at runtime: event name to this key event's unmet triggers with
             * that name.
             */
            private HashMap<String, List<ConditionsBean.EventsBean>> dataMap;

            /**
             * Checked against user info by checkUserProperty before the key event is sent.
             */
            private List<ConditionsBean.EventsBean.ArgsBean> user_property;
            private ConditionsBean conditions;

            public String getKey_event() {
                return key_event;
            }

            public void setKey_event(String key_event) {
                this.key_event = key_event;
            }

            public List<ConditionsBean.EventsBean.ArgsBean> getUser_property() {
                return user_property;
            }

            public void setUser_property(List<ConditionsBean.EventsBean.ArgsBean> user_property) {
                this.user_property = user_property;
            }

            public ConditionsBean getConditions() {
                return conditions;
            }

            public void setConditions(ConditionsBean conditions) {
                this.conditions = conditions;
            }

            public HashMap<String, List<ConditionsBean.EventsBean>> getDataMap() {
                return dataMap;
            }

            public void setDataMap(HashMap<String, List<ConditionsBean.EventsBean>> dataMap) {
                this.dataMap = dataMap;
            }

            @Keep
            public static class ConditionsBean {

                private List<EventsBean> events;

                public List<EventsBean> getEvents() {
                    return events;
                }

                public void setEvents(List<EventsBean> events) {
                    this.events = events;
                }

                @Keep
                public static class EventsBean {

                    /**
                     * Matched against the name passed to onEvent.
                     */
                    private String event_name;
                    /**
                     * Must have type "count" and an integer value, or the trigger is marked met
                     * without counting.
                     */
                    private EventConditionBean event_condition;
                    /**
                     * Conditions on the event's attributes, all of which must pass for an
                     * occurrence to count.
                     */
                    private List<ArgsBean> args;

                    /**
                     * Set by flattenData; keys this trigger's counter and met flag.
                     */
                    private String eventStorageKey;

                    public String getEvent_name() {
                        return event_name;
                    }

                    public void setEvent_name(String event_name) {
                        this.event_name = event_name;
                    }

                    public EventConditionBean getEvent_condition() {
                        return event_condition;
                    }

                    public void setEvent_condition(EventConditionBean event_condition) {
                        this.event_condition = event_condition;
                    }

                    public List<ArgsBean> getArgs() {
                        return args;
                    }

                    public void setArgs(List<ArgsBean> args) {
                        this.args = args;
                    }

                    public String getEventStorageKey() {
                        return eventStorageKey;
                    }

                    public void setEventStorageKey(String eventStorageKey) {
                        this.eventStorageKey = eventStorageKey;
                    }

                    @Keep
                    public static class EventConditionBean {

                        /**
                         * "count" for trigger conditions; "number" or "string" for attribute and
                         * user-property comparisons.
                         */
                        private String type;
                        private String operator;// e(=)为equals,ne(!=)为not equals
                        /**
                         * Parsed as an int for "count" and as a BigDecimal for "number"
                         * comparisons.
                         */
                        private String value;

                        public String getOperator() {
                            return operator;
                        }

                        public void setOperator(String operator) {
                            this.operator = operator;
                        }

                        public String getType() {
                            return type;
                        }

                        public void setType(String type) {
                            this.type = type;
                        }

                        public String getValue() {
                            return value;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }
                    }

                    @Keep
                    public static class ArgsBean {

                        private String name;
                        /**
                         * Reuses the condition type, operator and value fields for a single
                         * comparison.
                         */
                        private EventConditionBean comparator;

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public EventConditionBean getComparator() {
                            return comparator;
                        }

                        public void setComparator(EventConditionBean comparator) {
                            this.comparator = comparator;
                        }

                    }
                }
            }
        }
    }

    /**
     * Public entry point; must follow a successful fetchConfig, or events are silently dropped.
     */
    public void onEvent(String eventName, HashMap<String, Object> attributes) {
        reportEvent(eventName, attributes);
    }

    /**
     * 配置文件
     */
    public void fetchConfig() {
        // Only runs while no config has been parsed, so an empty result or a request-building
        // failure allows a later retry.
        if (reportEnabled != null) {
            return;
        }
        ExecutorHelper.getInstance(AppContextHolder.getAppTypeName()).getExecutor(

        ).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //请求参数原生json
                    JSONObject json = new JSONObject();
                    json.put("_dbt_id", AppContextHolder.getDbtId());
                    String data = json.toString();
                    String enData = EncryptUtils.encrypt(data);
                    String sign = EncryptUtils.sign(data);
                    String url = NetConfig.getInstance().getUrl("bvcfg");
                    String urlStr = url + "/DistributeConfigServ/buyConf/selectBuyConf";
                    String path = urlStr + "?ENCODE_DATA=" + enData + "&sign=" + sign;
                    Request<String> req = new StringRequest(
                            Request.Method.GET,
                            path,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String result) {
                                    if (!TextUtils.isEmpty(result)) {
                                        JSONObject json;
                                        String cached;
                                        boolean fetchFromRemote = false;
                                        // The response body is decrypted before it is parsed as
                                        // JSON.
                                        String value = CryptoUtils.decrypt(
                                                result, "AES_KEY_PLACEHOLDER", "0000000000000000");
                                        try {
                                            json = new JSONObject(value);
                                            String code = (String) json.get("code");
                                            // Only code "0000" counts as a remote success; the
                                            // config string is read from
                                            // paramValueMap.dbt_attribution_config.
                                            if ("0000".equals(code)) {
                                                fetchFromRemote = true;
                                                JSONObject paramValueMap = (JSONObject)json.get("paramValueMap");
                                                cached = paramValueMap.getString(
                                                        "dbt_attribution_config");
                                            } else {
                                                cached = "";
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            cached = "";
                                        }

                                        // Any other code or a parse failure falls back to the last
                                        // backed-up config.
                                        if (!fetchFromRemote) {//远程拉不到，使用缓存
                                            cached = ConfigManager.getInstance()
                                                    .getString(KEY_CACHED, "");
                                        } else {
                                            //请求成功备份到本地
                                            ConfigManager.getInstance()
                                                    .putString(KEY_CACHED, cached);
                                        }

                                        // With no config, reportEnabled stays null and a later
                                        // fetchConfig call can retry.
                                        if (TextUtils.isEmpty(cached)) {
                                            DbtLog.log(TAG,"当前未获取到有效配置");
                                        } else {
                                            DbtLog.log(TAG,"获取到有效配置，配置为 = " + cached);
                                            try {
                                                DbtLog.log(TAG,"即将开始解析数据...");
                                                parseConfig(cached);
                                            } catch (Exception e) {
                                                DbtLog.log(TAG,"Parse data structure fail.");
                                                // A parse exception disables reporting, which also
                                                // stops later fetchConfig calls.
                                                reportEnabled = false;
                                            }
                                        }
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // A network error takes the same fallback path to the
                                    // backed-up config.
                                    String cached = ConfigManager.getInstance()
                                            .getString(KEY_CACHED, "");
                                    if (TextUtils.isEmpty(cached)) {
                                        DbtLog.log(TAG,"当前未获取到有效配置");
                                    } else {
                                        DbtLog.log(TAG,"获取到有效配置，配置为 = " + cached);
                                        try {
                                            DbtLog.log(TAG,"即将开始解析数据...");
                                            parseConfig(cached);
                                        } catch (Exception e) {
                                            DbtLog.log(TAG,"Parse data structure fail.");
                                            reportEnabled = false;
                                        }
                                    }
                                }
                            }
                    ) {

                        @Override
                        protected boolean useFrameworkEncryption() {
                            return true;
                        }
                    };
                    req.setTag("AttributionEvent");
                    // 2000 ms timeout, no retries and no backoff, so a slow response goes to the
                    // error listener after one attempt.
                    req.setRetryPolicy(new DefaultRetryPolicy(2000,
                            0,
                            0.0f));
                    VolleySingleton.getInstance(AppContextHolder.getApplication()).addToRequestQueue(req);
                } catch (Exception e) {
                    // Failures while building the request are only printed; reportEnabled stays
                    // null.
                    e.printStackTrace();
                }
            }
        });
    }
}
