/*
 * Routes analytics calls through static methods: most go straight to AnalyticsReporter, the
 * Firebase methods build a Bundle for FirebaseManager, initSdk calls SdkInitializer and onAppExit
 * flushes TorroTraHelper's batch. Overloads without a Context use AppContextHolder's application,
 * and overloads without channels pass the single channel 0. The logEventByApp and logEventByOnce
 * methods send only when a boolean preference keyed by the event is unset, then set it, so a key
 * already set is not sent again through them. getDeviceInfo builds a small JSON string of device
 * identifiers.
 */
package app.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import app.helper.AppContextHolder;
import app.providers.DeviceInfoProvider;
import torrotra.AnalyticsReporter;
import torrotra.FirebaseManager;
import torrotra.SdkInitializer;
import torrotra.TorroTraHelper;

public class EventReporter {

    public static void initSdk(Context context) {
        SdkInitializer.init(context);
    }

    /**
     * Hands the executor to AnalyticsReporter; initSdk is a separate call into SdkInitializer.
     */
    public static void init(Context context, ExecutorService threadPool) {
        AnalyticsReporter.init(context, threadPool);
    }

    // 记录用户id
    public static void setUserId(String userId) {
        // Passes the id unchanged to AnalyticsReporter.logLevelComplete. Each setter below
        // likewise maps onto one AnalyticsReporter call.
        AnalyticsReporter.logLevelComplete(userId);
    }

    // 记录用户标签
    public static void setUserTag(String userTag) {
        AnalyticsReporter.logPageEnd(userTag);
    }

    // 用户属性
    public static void setUserAttribute(String key, String value) {
        AnalyticsReporter.reportOrderedEvent(key, value);
    }

    public static void setDeviceTag(String deviceTag) {
        AnalyticsReporter.logPageStart(deviceTag);
    }

    // 自定义标签
    public static void setCustomTag(String customTag) {
        AnalyticsReporter.logLevelFail(customTag);
    }

    // 记录启动会话
    public static void startSession(Context context) {
        AnalyticsReporter.reportRetentionAll(context);
    }

    public static void startup(Context context) {
    }

    public static void reportEvent(String eventId, Map<String, Object> params, int... channels) {
        // Copies params into a new HashMap before handing it on, so later changes to the caller's
        // map are not seen. A null map throws NullPointerException from the HashMap constructor.
        AnalyticsReporter.reportEventMap(eventId, new HashMap<>(params), channels);
    }

    public static void logEvent(Context context, String eventId) {
        AnalyticsReporter.reportEventName(context, eventId);
    }

    /**
     * Overloads without a Context, like this one, fill in AppContextHolder.getApplication() and
     * otherwise match the Context versions.
     */
    public static void logEvent(String eventId) {
        logEvent(AppContextHolder.getApplication(), eventId);
    }

    public static void logEventContext(Context context, String key, HashMap<String, Object> attributes) {
        AnalyticsReporter.reportEventParams(context, key, attributes);
    }

    public static void logTimedEvent(Context context, String eventId, String eventLabel, int count, int timer) {
        AnalyticsReporter.reportTimedEvent(context, eventId, eventLabel, count, timer);
    }

    public static void logTimedEvent(String eventId, String eventLabel, int timer) {
        // Supplies a count of 1 before delegating to the five-argument overload.
        logTimedEvent(AppContextHolder.getApplication(), eventId, eventLabel, 1, timer);
    }

    public static void logEvent(Context context, String eventId, String eventLabel) {
        AnalyticsReporter.reportEventLabel(context, eventId, eventLabel);
    }

    public static void logEvent(String eventId, String eventLabel) {
        logEvent(AppContextHolder.getApplication(), eventId, eventLabel);
    }

    public static void logEvent(Context context, String eventId, String eventLabel, int value) {
        AnalyticsReporter.reportEventLabelCount(context, eventId, eventLabel, value);
    }

    public static void logEvent(String eventId, String eventLabel, int value) {
        logEvent(AppContextHolder.getApplication(), eventId, eventLabel, value);
    }

    public static void logEvent(Context context, String eventId, int value) {
        AnalyticsReporter.reportEventCount(context, eventId, value);
    }

    public static void logEvent(String eventId, int count) {
        logEvent(AppContextHolder.getApplication(), eventId, count);
    }

    /**
     * device_id is the first non-empty value from IMEI, then MAC address, then Android ID, and
     * each lookup's exception is swallowed. For example, if getImei throws and getMacAddress
     * returns "", the Android ID is used.
     */
    public static String getDeviceInfo(Context context) {
        try {
            String mac = "";
            JSONObject deviceInfo = new JSONObject();
            String cid = "";
            try {
                cid = DeviceInfoProvider.getImei();
            } catch (Exception e) {
            }
            try {
                mac = DeviceInfoProvider.getMacAddress();
                // The mac key is added only when getMacAddress returns normally. JSONObject.put
                // with a null value removes the key and stores no null.
                deviceInfo.put("mac", mac);
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(cid)) {
                cid = mac;
            }
            if (TextUtils.isEmpty(cid)) {
                try {
                    cid = DeviceInfoProvider.getAndroidId();
                } catch (Exception e) {
                }
            }
            deviceInfo.put("device_id", cid);
            // A failure outside the inner try blocks makes the method return null.
            return deviceInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void logEventByApp(String eventId) {
        // The key is app_event_ plus the id. It is set only after logEvent returns, so an
        // exception from the send leaves it unset and a later call tries again.
        if (!AppContextHolder.getBoolPref("app_event_" + eventId, false)) {
            logEvent(AppContextHolder.getApplication(), eventId);
            AppContextHolder.setBoolPref("app_event_" + eventId, true);
        }
    }

    public static void logEventByApp(String eventId, String eventLabel) {
        // Both labelled overloads share the key app_event_<id>_label_<label>, so whichever runs
        // first blocks the other for that pair, whatever the value.
        if (!AppContextHolder.getBoolPref("app_event_" + eventId + "_label_" + eventLabel, false)) {
            logEvent(AppContextHolder.getApplication(), eventId, eventLabel);
            AppContextHolder.setBoolPref("app_event_" + eventId + "_label_" + eventLabel, true);
        }
    }

    public static void logEventByApp(String eventId, String eventLabel, int value) {
        if (!AppContextHolder.getBoolPref("app_event_" + eventId + "_label_" + eventLabel, false)) {
            logEvent(AppContextHolder.getApplication(), eventId, eventLabel, value);
            AppContextHolder.setBoolPref("app_event_" + eventId + "_label_" + eventLabel, true);
        }
    }

    public static void logEventByOnce(String eventId) {
        // Passing 0 resolves to the int varargs overload, giving channels {0}.
        logEventByOnce(eventId, 0);
    }

    public static void logEventByOnce(String eventId, int... channels) {
        // The app_new_event_ prefix is separate from logEventByApp's keys. It is shared by every
        // logEventByOnce overload and markReported, so an id sent as a simple event also blocks
        // its JSON and map forms.
        if (!AppContextHolder.getBoolPref("app_new_event_" + eventId, false)) {
            logSimpleEvent(eventId, channels);
            AppContextHolder.setBoolPref("app_new_event_" + eventId, true);
        }
    }

    /**
     * The key ignores the JSON, so only the first one ever sent for an eventId gets through.
     */
    public static void logEventByOnce(String eventId, String jsonEvent, int... channels) {
        if (!AppContextHolder.getBoolPref("app_new_event_" + eventId, false)) {
            logEventWithFlags(eventId, jsonEvent, channels);
            AppContextHolder.setBoolPref("app_new_event_" + eventId, true);
        }
    }

    public static void logEventByOnce(String eventId, String jsonEvent) {
        logEventByOnce(eventId, jsonEvent, 0);
    }

    public static void logEventByOnce(String eventId, HashMap<String, Object> attributes, int... channels) {
        if (!AppContextHolder.getBoolPref("app_new_event_" + eventId, false)) {
            logEventWithParams(eventId, attributes, channels);
            AppContextHolder.setBoolPref("app_new_event_" + eventId, true);
        }
    }

    public static void logEventByOnce(String eventId, HashMap<String, Object> attributes) {
        logEventByOnce(eventId, attributes, 0);
    }

    public static void logEventWithParams(String eventId, HashMap<String, Object> attributes, int... channels) {
        // Passes the caller's map itself, whereas reportEvent passes a copy.
        AnalyticsReporter.reportEventMap(eventId, attributes, channels);
    }

    public static void logEvent(String eventId, HashMap<String, Object> attributes) {
        logEventWithParams(eventId, attributes, 0);
    }

    public static void recordEvent(Context context, String eventId, int duration) {
        AnalyticsReporter.reportDuration(context, eventId, duration);
    }

    public static void recordEvent(String eventId, int duration) {
        recordEvent(AppContextHolder.getApplication(), eventId, duration);
    }

    public static void logCharge(String product, int orderId, double amount) {
        AnalyticsReporter.reportItemPurchase(product, orderId, amount);
    }

    public static void logLevelStart(String level) {
    }

    public static void logLevelFinish(Context context, String level) {
    }

    public static void logLevelFail(String level) {
    }

    public static void logSimpleEvent(String eventId) {
        logSimpleEvent(eventId, 0);
    }

    public static void logSimpleEvent(String eventId, int... channels) {
        // Simple-event paths, including logEventByOnce without extra data, end in this call with
        // their channel array.
        AnalyticsReporter.reportSimpleEvent(eventId, channels);
    }

    public static void logEventWithFlags(String eventId, String jsonEvent) {
        logEventWithFlags(eventId, jsonEvent, 0);
    }

    public static void logEventWithFlags(String eventId, String jsonEvent, int... channels) {
        // The event body goes on as a raw string and is not parsed here.
        AnalyticsReporter.reportJsonEvent(eventId, jsonEvent, channels);
    }

    // Firebase
    public static void logUnlockAchievement(String achievementId) {
        // Each Firebase method packs its arguments into a new Bundle under fixed parameter names
        // and logs it under a fixed event name.
        Bundle params = new Bundle();
        params.putString("achievement_id", achievementId);
        FirebaseManager.logEvent("unlock_achievement", params);
    }

    public static void logPostScore(String character, String level, String score) {
        Bundle params = new Bundle();
        params.putString("character", character);
        params.putString("level", level);
        params.putString("score", score);
        FirebaseManager.logEvent("post_score", params);
    }

    public static void logEarnCurrency(String currencyName, int count) {
        Bundle params = new Bundle();
        params.putString("virtual_currency_name", currencyName);
        // The count is stored as an int under value, whereas logPostScore passes its score as a
        // string.
        params.putInt("value", count);
        FirebaseManager.logEvent("earn_virtual_currency", params);
    }

    public static void logSpendCurrency(String currencyName, int count) {
        Bundle params = new Bundle();
        params.putString("virtual_currency_name", currencyName);
        params.putInt("value", count);
        FirebaseManager.logEvent("spend_virtual_currency", params);
    }

    public static void logShare(String contentType, String itemId) {
        Bundle params = new Bundle();
        params.putString("content_type", contentType);
        params.putString("item_id", itemId);
        FirebaseManager.logEvent("share", params);
    }

    public static void logSelectContent(String contentType, String itemId) {
        Bundle params = new Bundle();
        params.putString("content_type", contentType);
        params.putString("item_id", itemId);
        FirebaseManager.logEvent("select_content", params);
    }

    public static void logTutorialBegin(String tutorial) {
        Bundle params = new Bundle();
        FirebaseManager.logEvent("tutorial_begin", params);
    }

    public static void logTutorialComplete(String tutorial) {
        Bundle params = new Bundle();
        FirebaseManager.logEvent("tutorial_complete", params);
    }

    public static void logBox(String info) {
        AnalyticsReporter.log(info);
    }

    /**
     * Marks a key event as reported, so logEventByOnce does not send it again.
     */
    public static void markReported(String eventId) {
        // Sets the flag without sending anything; logEventByApp keys are unaffected.
        AppContextHolder.setBoolPref("app_new_event_" + eventId, true);
    }

    public static void onAppExit(Context context) {
        TorroTraHelper.flushBatch();
    }
}
