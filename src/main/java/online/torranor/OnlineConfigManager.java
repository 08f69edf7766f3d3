/*
 * Fetches remote key/value configuration from a server on a background schedule, persists it in
 * SharedPreferences, and answers lookups from an in-memory cache built from that stored JSON. init
 * stores the Context and RequestQueue and loads the saved cache code. refreshConfig (or
 * updateConfig) builds the request parameter map and starts a single-thread scheduler whose
 * SyncTask posts an encrypted, signed request, decrypts the reply and hands it to parseResponse. A
 * successful parse records server time and time zone, keeps A/B values for later callback reports,
 * optionally downloads extra files listed by the reply, and rebuilds the cache through
 * applyConfigJson. Failed attempts rerun every 5 s; after ten failures, or after a success, the
 * loop restarts with a 30-minute initial delay.
 */
package online.torranor;

import app.sdk.AppLogger;
import app.sdk.CompanyInfo;
import app.sdk.VersionHelper;
import app.sdk.ConfigManager;
import util.NamedThreadFactory;
import app.sdk.LaunchStats;

import torrotra.AnalyticsReporter;
import torrotra.TrackerClient;
import torrotra.TorroTraHelper;

import startup.StartupTracker;

import update.UpdateFlagChecker;
import update.CacheManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.common.common.AppType;
import com.common.common.HostConstants;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleUtils;
import com.weltaria.common.utils.ChannelManager;
import com.weltaria.common.utils.CryptoUtils;
import com.weltaria.common.utils.EncryptUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.FeatureFlags;
import app.helper.AppContextHolder;

/**
 * 在线参数管理器
 */
public class OnlineConfigManager {
    /**
     * Name of the SharedPreferences file used by prefs() for the parameter JSON and the saved
     * request hash.
     */
    public static String prefsName = "onlineSp2";
    /**
     * Preference key holding the last applied parameter JSON; getAllConfig and getConfigValue
     * rebuild the cache from it on first use.
     */
    public static String configJsonKey = "onlineJson2";

    /**
     * Executor of the current sync loop, replaced by every scheduleSync call; restartSchedule
     * compares a task's own executor with this field to tell whether that task's loop is still the
     * current one.
     */
    public ScheduledExecutorService scheduler;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built object
     * to another thread.
     */
    private static volatile OnlineConfigManager instance;
    /**
     * Last server timestamp from the reply's unixTimeStamp, loaded lazily from ConfigManager; null
     * means not loaded yet and 0 means no server time is known.
     */
    private Long serverTime;
    /**
     * SystemClock.elapsedRealtime() reading taken when serverTime was saved; currentServerTime
     * adds the time elapsed since this reading to serverTime.
     */
    public Long dynamicServerTime;
    /**
     * Cached server time zone, loaded lazily from ConfigManager by getServerTimeZone.
     */
    private String serverTimeZone;
    /**
     * Preference key under which saveRequestHash stores the server's resultHashCode.
     */
    private static String requestHashKey = "REQUEST_HASH_KEY";

    private Context context;
    private RequestQueue requestQueue;
    /**
     * Parameter map last built by refreshConfig; the running SyncTask holds its own reference to
     * the same map.
     */
    private Map<String, Object> params;

    /**
     * Hash from the last freshly stored reply; sent back as cache_code so the server can answer
     * resultCache "same" instead of resending the parameters.
     */
    private String requestHash;

    private static final Object lock = new Object();
    /**
     * Stays null until applyConfigJson first runs; the getters use null as the signal to load the
     * stored JSON from preferences.
     */
    private ConcurrentHashMap<String, String> configCache;

    /**
     * Values from the reply's abValueMap keyed by name, plus "<key>_RETRY_COUNT" entries that
     * track callback attempts; replaced wholesale whenever a reply contains abValueMap.
     */
    private ConcurrentHashMap<String, String> callbackData;

    /**
     * Names still waiting for a successful callback report; a copy-on-write list lets
     * notifyCallbacks iterate while onCallbackResult removes entries.
     */
    private List<String> abKeys = new CopyOnWriteArrayList<>();

    /**
     * Request UUID of the most recent config request, attached to file-download events so they can
     * be matched to that request.
     */
    private String relationId = "";

    /**
     * Set by the first successful sync; nothing shown here resets it.
     */
    private volatile boolean configReceived = false;

    /**
     * Tells whether any sync has succeeded in this process.
     */
    public boolean isConfigReceived() {
        return configReceived;
    }

    /**
     * 是否正在同步
     */
    public boolean syncing = false;

    /**
     * Set at the start of every SyncTask run and cleared in its finally block, so the flag is true
     * only while a run is in progress.
     */
    public void startSyncing() {
        syncing = true;
    }

    /**
     * Called from SyncTask's finally block, so it runs on success, failure and exception alike.
     */
    public void stopSyncing() {
        syncing = false;
    }

    // 请求参数中的cache_code
    public String getCacheCode() {
        // Returns null until loadRequestHash finds a stored value or saveRequestHash stores one;
        // buildParams then leaves cache_code out.
        return requestHash;
    }

    /**
     * 远程配置的域名
     */
    private String baseUrl = "https://settings.example:8608";

    /**
     * Puts the default host back if baseUrl has been emptied, then appends the path, so every
     * request goes to the configured host plus the given API path.
     */
    private String getFullUrl(String url) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://settings.example:8608";
        }
        AppContextHolder.logTagged("COM-NewOnlineParams", "getFullUrl  curBaseUrl:" + baseUrl);
        return baseUrl + url;
    }
    /**
     *
     * 获取服务器时区
     */
    public String getServerTimeZone() {
        // An empty stored value is cached as "" and reported as null, so callers see null until a
        // reply carries zoneTime.
        if (serverTimeZone == null) {
            serverTimeZone = ConfigManager.getInstance().getString(AppContextHolder.getApplication(), "DBT_ServerTimeZoneKey", "");
        }
        if (TextUtils.isEmpty(serverTimeZone)) {
            return null;
        } else {
            return serverTimeZone;
        }
    }
    /**
     * Null is ignored, keeping the previous zone; a non-null zone is cached and persisted
     * together.
     */
    public void setServerTimeZone(String timeZone) {
        if (timeZone != null) {
            this.serverTimeZone = timeZone;
            ConfigManager.getInstance().putString(AppContextHolder.getApplication(), "DBT_ServerTimeZoneKey", timeZone);
        }
    }

    /**
     * Private so the only instance comes from getInstance or init.
     */
    private OnlineConfigManager() {
    }

    /**
     * 获取然后缓存服务器时间
     *
     * @return
     */
    private long getServerTime() {
        // Loaded once from storage; later calls return the field, which saveServerTime and
        // resetServerTime keep in step with storage.
        if (serverTime == null) {
            serverTime = ConfigManager.getInstance().getLong(AppContextHolder.getApplication(), "DBT_ServerTimeKey", 0L);
        }
        return serverTime;
    }

    /**
     * Lazy load of the elapsed-realtime reading paired with serverTime; 0 when none was saved.
     */
    private long getDynamicServerTime() {
        if (dynamicServerTime == null) {
            dynamicServerTime = ConfigManager.getInstance().getLong(AppContextHolder.getApplication(), "DBT_DynamicServerTimeKey", 0L);
        }
        return dynamicServerTime;
    }

    /**
     * Pairs the server timestamp with the monotonic clock so later reads can move it forward
     * without trusting the device wall clock.
     */
    private void saveServerTime(long time) {
        // 最新的服务器时间戳
        serverTime = time;
        // 将当期系统启动时间存储起来
        dynamicServerTime = SystemClock.elapsedRealtime();
        ConfigManager.getInstance().putLong(AppContextHolder.getApplication(), "DBT_ServerTimeKey", serverTime);
        ConfigManager.getInstance().putLong(AppContextHolder.getApplication(), "DBT_DynamicServerTimeKey", dynamicServerTime);
    }

    /**
     * Zeroes both values in memory and in storage, so currentServerTime returns 0 until the next
     * reply with unixTimeStamp.
     */
    private void resetServerTime() {
        dynamicServerTime = serverTime = 0L;
        ConfigManager.getInstance().putLong(AppContextHolder.getApplication(), "DBT_ServerTimeKey", 0L);
        ConfigManager.getInstance().putLong(AppContextHolder.getApplication(), "DBT_DynamicServerTimeKey", 0L);
    }

    /**
     * 计算当前的服务器时间
     *
     * @return
     */
    public long currentServerTime() {
        // Extrapolates the server clock: saved 1,000,000 at elapsed 50,000 and now elapsed 80,000
        // gives 1,000,000 + 80,000 − 50,000 = 1,030,000.
        long serverTime = getServerTime();
        // 0 means no server time has been received, so there is nothing to extrapolate.
        if (serverTime == 0) return 0L;
        long curTime = SystemClock.elapsedRealtime();
        long dynamicTime = getDynamicServerTime();
        // elapsedRealtime restarts from zero at boot, so a saved reading larger than the current
        // one means the device rebooted and the pairing no longer holds; a missing reading is
        // treated the same way.
        if (dynamicTime == 0 || dynamicTime > curTime) {
            resetServerTime();
            return 0L;
        }
        return serverTime + curTime - dynamicTime;
    }

    /**
     * One SyncTask is created per scheduleSync call and is rerun by its executor's fixed-delay
     * schedule; runCount counts consecutive failed attempts within that task.
     */
    class SyncTask extends TimerTask {
        private Context context;
        private RequestQueue queue;
        private Map<String, Object> params;
        private ScheduledExecutorService scheduler;
        private int runCount;

        /**
         * Keeps the executor that owns this task so restartSchedule can tell whether a later
         * refresh has replaced it.
         */
        public SyncTask(ScheduledExecutorService scheduler, Context context, RequestQueue queue, Map<String, Object> params) {
            this.context = context;
            this.scheduler = scheduler;
            this.queue = queue;
            this.params = params;
        }

        /**
         * Called when parseResponse returns anything other than "0000": unparsable JSON, a
         * non-"0000" code, or a failed file download.
         */
        private void onEmptyResponse() {
            AppContextHolder.logTagged("COM-NewOnlineParams", "json解析数据为空，准备重试");
            scheduleRetry();
        }

        /**
         * Only counts failures below ten, since the fixed-delay schedule already reruns the task 5
         * s later; on the tenth consecutive failure it reports the failure and restarts the loop
         * with a 30-minute initial delay.
         */
        private void scheduleRetry() {
            runCount++;
            AppContextHolder.logTagged("COM-NewOnlineParams", "同步失败，重试runCount:" + runCount + "--当前时间:" + System.currentTimeMillis());
            if (runCount >= 10) {
                AppContextHolder.logTagged("COM-NewOnlineParams", "同步失败，重复" + runCount + "次，然后间隔1800000毫秒在开始同步");
                reportFailed();
                runCount = 0;
                // restartSchedule shuts down this task's executor, so this task stops and the new
                // loop starts with a fresh task whose runCount is 0.
                restartSchedule(scheduler, context, queue, params, 1800000L,  5000L);
            }
        }

        /**
         * Network failures (interrupt, Volley error, timeout) put baseUrl back to the default host
         * before counting the failure.
         */
        private void onSyncError(Exception e) {
            if (e != null) {
                AppContextHolder.logTagged("COM-NewOnlineParams", "同步失败，err:" + e.getMessage());
            }
            baseUrl = "https://settings.example:8608";
            scheduleRetry();
        }

        @Override
        public void run() {
            // Marks a run in progress; the finally block below always clears it.
            startSyncing();
            try {
                // runCount is 0 only on the first attempt of a round, so the start event is
                // reported once per round rather than on each retry.
                if (runCount == 0) {
                    reportStart();
                }
                //请求
                String response = fetchConfig(context, queue, params);
                //解析
                if ("0000".equals(parseResponse(context, response))) {
                    // runCount here is the number of failures that came before this success.
                    reportSuccess(runCount);
                    StartupTracker.end(StartupTracker.ONLINE_CONFIG);
                    AppContextHolder.logTagged("COM-NewOnlineParams", "同步成功,30分钟后再次同步,数据=" + response);
                    runCount = 0;
                    // Clears the same preference flag that updateConfig clears when
                    // UpdateFlagChecker reports an update.
                    AppContextHolder.setBoolPref("updateOnlineConfig2", false);
                    // After a success the next sync starts 30 minutes later; this shuts down the
                    // current executor, so this task's own schedule ends.
                    restartSchedule(scheduler, context, queue, params, 1800000L, 5000L);

                    //通知在线参数已经拿到
                    OnlineConfigManager.this.markConfigReceived();
                    AppLogger.log("COM-NewOnlineParams", "通知在线参数已经拿到, 结果 " + OnlineConfigManager.this.isConfigReceived());
                } else {
                    onEmptyResponse();
                }
            } catch (InterruptedException ie) {
                // Counts the interrupt as a failed attempt, then sets the interrupt status again
                // because future.get cleared it when throwing.
                onSyncError(ie);
                Thread.currentThread().interrupt();
            } catch (ExecutionException ee) {
                // Volley errors delivered through the RequestFuture arrive wrapped in
                // ExecutionException.
                onSyncError(ee);
            } catch (TimeoutException te) {
                // Raised when no reply arrives within the 10 s wait in fetchConfig.
                onSyncError(te);
            } catch (Exception e) {
                // Any other exception shuts down this loop without scheduling another, so syncing
                // stops until refreshConfig or updateConfig is called again.
                AppContextHolder.logTagged("COM-NewOnlineParams", "同步程序异常，err:" + e);
                shutdownExecutor(scheduler);
            } finally {
                // Clears the syncing flag on every exit path.
                OnlineConfigManager.this.stopSyncing();
            }
        }
    }

    /**
     * shutdown lets a run already in progress finish but stops further periodic runs of that
     * executor; a null executor is skipped.
     */
    private void shutdownExecutor(ScheduledExecutorService scheduler) {
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    /**
     * The start, success and failure events are sent only when isReportEnabled returns true.
     */
    private void reportStart() {
        if (!isReportEnabled()) return;
        HashMap<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("name", "start");
        AnalyticsReporter.reportEventMap("DBTOnlineConfig2", eventValue, 1);
        AnalyticsReporter
                .reportSimpleEvent("DBTOnlineConfigStart2", 4);
    }

    /**
     * count is the number of failed attempts before this success.
     */
    private void reportSuccess(int count) {
        if (!isReportEnabled()) return;
        HashMap<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("result", "success");
        eventValue.put("count", count);
        AnalyticsReporter.reportEventMap("DBTOnlineConfig2", eventValue, 1);
        AnalyticsReporter
                .reportSimpleEvent("DBTOnlineConfigSuccess2", 4);
    }

    /**
     * Sent once per round of ten failed attempts, from scheduleRetry.
     */
    private void reportFailed() {
        if (!isReportEnabled()) return;
        HashMap<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("result", "failed");
        AnalyticsReporter.reportEventMap("DBTOnlineConfig2", eventValue, 1);
        AnalyticsReporter
                .reportSimpleEvent("DBTOnlineConfigFailed2", 4);
    }

    /**
     * Reports one download attempt: retryCount is the attempt number, 1 to 5, and useTime is its
     * duration in milliseconds; nothing is sent unless TrackerClient allows "remotecfg".
     */
    public void reportOssEvent(boolean success, String url, String uuid, int retryCount, int useTime) {
        if (!TrackerClient.getInstance().isAllowed("remotecfg")) {
            AppLogger.log("COM-NewOnlineParams", "OSS EVENT BLOCKED");
            return;
        }
        Map<String, Object> log = new HashMap<>();
        log.put("host", url);
        log.put("bizid", "remotecfg_oss");
        log.put("uuid", uuid);
        log.put("count", retryCount);
        log.put("relation_id", relationId);
        log.put("request_status", success ? "success" : "fail");
        log.put("_duration_ms", useTime);

        TrackerClient.getInstance().report(log);
    }

    /**
     * Feature flag that gates the sync result events; it defaults to false when unset.
     */
    public boolean isReportEnabled() {
        return FeatureFlags.getAdsBoolean("isReportDBTOnlineConfigSyncResult", false);
    }

    /**
     * MODE_PRIVATE keeps the preferences file readable only by this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * 获取初始化的对象
     *
     * @return
     */
    public static OnlineConfigManager getInstance() {
        // Double-checked locking: the unlocked check avoids taking the lock once the instance
        // exists, and the second check stops two threads from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OnlineConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 第一次 init方法 完成初始化
     *
     * @param context
     * @param requestQueue
     * @return
     */
    public static OnlineConfigManager init(Context context, RequestQueue requestQueue) {
        // Must run before updateConfig, refreshConfig or sendCallback, which use the stored
        // Context and RequestQueue; calling it again replaces both and reloads the saved hash.
        instance = getInstance();
        instance.requestQueue = requestQueue;
        instance.context = context;
        instance.loadRequestHash();
        return instance;
    }

    /**
     * 使用默认参数 来 刷新在线参数
     *
     * @return
     */
    public OnlineConfigManager updateConfig() {
        //判断是否需要更新在线参数
        if (UpdateFlagChecker.needsUpdate(context)) {
            // When an update is reported, the "updateOnlineConfig2" flag is cleared here; a
            // successful sync clears it again.
            AppContextHolder.setBoolPref("updateOnlineConfig2", false);
        }
        // Starts the startup timing that SyncTask ends on a successful sync.
        StartupTracker.begin(StartupTracker.ONLINE_CONFIG);
        CacheManager.getInstance().record();
        // Empty strings make buildParams fall back to the app's default id, channel and version.
        return refreshConfig("", "", "");
    }

    /**
     * 获取在线参数配置
     * @return map 集合 获取不到时 会返回一个空的 map
     */
    public HashMap<String, String> getAllConfig() {
        // Loads the cache from the stored JSON on first use, then returns a copy, so callers can
        // change the map without touching the cache.
        if (getInstance().configCache == null) {
            String onlineParams = prefs(AppContextHolder.getApplication()).getString(configJsonKey, "");
            applyConfigJson(onlineParams);
        }
        // 也防止数据还没获取到的情况
        return new HashMap<>(instance.configCache);
    }

    /**
     * 获取在线参数值 注意，得确保已经获取到了值
     *
     * @return
     */
    public static String getConfigValue(String propname) {
        // Returns "" when the key is absent or anything in the lookup throws.
        String result = "";
        try {
            if (getInstance().configCache == null) {
                //第一次使用时，需要加载在线参数
                String onlineParams = prefs(AppContextHolder.getApplication()).getString(configJsonKey, "");
                getInstance().applyConfigJson(onlineParams);
            }
            // The cache is non-null here because applyConfigJson always creates it before
            // returning.
            if (getInstance().configCache.containsKey(propname)) {
                result = getInstance().configCache.get(propname);
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 创建一个定时的任务 线程执行同步
     *
     * @param context
     * @param requestQueue
     * @param headerParams
     * @param initdelay
     * @param delay
     */
    private void scheduleSync(Context context, RequestQueue requestQueue, Map<String, Object> headerParams, long initdelay, long delay) {
        // Stops the previous loop before creating a new one, so only one sync loop runs at a time.
        // With fixed delay the next run starts delay ms after the previous one ends, so runs never
        // overlap; refreshConfig passes 0 and 5000, giving an immediate run and then one every 5
        // s.
        shutdownExecutor(scheduler);
        scheduler = Executors.newScheduledThreadPool(1,
                new NamedThreadFactory("OnlineConfigNewThreadPool"));
        scheduler.scheduleWithFixedDelay(new SyncTask(scheduler, context, requestQueue, headerParams), initdelay, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Called by SyncTask with its own executor after a success or after ten failures; it rebuilds
     * the loop with the same context, queue and parameters.
     */
    private void restartSchedule(ScheduledExecutorService scheduler, Context context, RequestQueue requestQueue, Map<String, Object> headerParams, long initdelay, long delay) {
        // A loop that a refresh has replaced ends here instead of starting another.
        if (scheduler != this.scheduler) {
            return;
        }
        shutdownExecutor(scheduler);
        scheduleSync(context, requestQueue, headerParams, initdelay, delay);
    }

    /**
     * 使用指定参数 来 刷新在线参数
     * 最终调用
     *
     * @param cipi    当不为空时，使用此参数，为空时，使用程序默认标识
     * @param channel 当不为空时，使用此参数，为空时，使用程序默认标识
     * @param appVersion 当不为空时，使用此参数，为空时，使用程序默认标识
     * @return
     */
    public OnlineConfigManager refreshConfig(String cipi, String channel, String appVersion) {
        //重构header参数
        Map<String, Object> params = buildParams(context, cipi, channel, appVersion);
        //reset
        this.params = params;
        // 立刻执行一次 进行的访问
        scheduleSync(context, requestQueue, params, 0, 5000);
        // Calling this while a loop runs replaces that loop; the old task's later restartSchedule
        // sees a different executor and stops. A failure in buildParams makes this method throw.
        return getInstance();
    }

    /**
     * 加载本地缓存的hash值
     */
    public void loadRequestHash() {
        // An empty stored value leaves requestHash unchanged, null on first start, so no
        // cache_code is sent.
        AppLogger.log("COM-NewOnlineParams", "getCachedRequestHash begin...");
        String result = prefs(AppContextHolder.getApplication()).getString(requestHashKey, "");
        if (!TextUtils.isEmpty(result)) {
            AppLogger.log("COM-NewOnlineParams", "getCachedRequestHash " + result);
            requestHash = result;
        }
    }

    /**
     * 保存请求hash值
     */
    public void saveRequestHash(String hash) {
        // Empty hashes are ignored, so a reply with a blank resultHashCode keeps the previous one;
        // apply writes to disk asynchronously.
        if (!TextUtils.isEmpty(hash)) {
            requestHash = hash;
            SharedPreferences.Editor editor = prefs(AppContextHolder.getApplication()).edit();
            editor.putString(requestHashKey, hash);
            editor.apply();
        }
    }

    /**
     * 请求在线参数接口
     * 同步进行的访问请求
     *
     * @param requestQueue
     * @param headerParams
     */
    private String fetchConfig(Context context, RequestQueue requestQueue, Map<String, Object> headerParams) throws Exception {
            // Blocks the scheduler thread until the reply arrives. The parameter map is serialized
            // to JSON, encrypted and signed, and both travel in the query string of the POST with
            // scVer "1.1".
            RequestFuture<String> future = RequestFuture.newFuture();
            Gson gson = new Gson();
            String json = gson.toJson(headerParams);
            AppContextHolder.logTagged("COM-NewOnlineParams", "请求参数为 == " + json);
            String encryptData = EncryptUtils.encrypt(json);
            String sign = EncryptUtils.sign(json);
            String query = String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s&scVer=%s", encryptData, sign, "1.1");
            String path = "/DbtRemoteConfig/getParameter/obtain" + query;
            String endpoint = getFullUrl(path);
            Request<String> request = new StringRequest(
                    Request.Method.POST,
                    endpoint,
                    future,
                    future) {
                @Override
                public String getBizName() {
                    return HostConstants.REMOTECFG.getBizName();
                }

                @Override
                public boolean useFrameworkEncryption() {
                    return true;
                }
            };
            // Remembered so the download events reported during this reply's handling can be
            // linked to this request.
            relationId = request.getRequestUUID();
            request.setTag("OnlineConfigNewThread");
            // 5s超时
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));
            requestQueue.add(request);
            String str = future.get(10000, TimeUnit.MILLISECONDS);
            // The reply is decrypted with CryptoUtils before it is returned for parsing.
            str = CryptoUtils.decrypt(str, "YOUR_AES_KEY_16B", "0000000000000000");
            AppContextHolder.logTagged("COM-NewOnlineParams", "json解密成功：" + str);
            return str;
    }


    /**
     * Checks the app's internal files directory, the same place openFileOutput and openFileInput
     * use.
     */
    public boolean fileExists(Context context, String path){
        return new File(context.getFilesDir(), path).exists();
    }

    /**
     * 标记在线参数已经拿到
     */
    public void markConfigReceived() {
        configReceived = true;
    }

    /**
     * For each name in the reply's ossUrlParam array that also has a value in paramValueMap, the
     * value is appended to the download host and the file is saved under a name made by signing
     * its full URL. Up to five attempts are made at the whole set, and any one failed download
     * restarts it. Once all files succeed, a mapper JSON from parameter name to file name is
     * written to "RCFOSSConfigMapper". Returns false on overall failure so parseResponse rejects
     * the reply; a reply without ossUrlParam removes any old mapper and returns true.
     */
    public boolean handleOssConfig(Context context, JsonObject json) {
        //不存在oss url 参数，存在的话删除
        if (json.has("ossUrlParam")) {
            try {
                JsonArray urlParamArray = json.getAsJsonArray("ossUrlParam");
                Map<String, String> ossUrlParamMap = new HashMap<>();
                // A reply without paramValueMap gives null here; the first has call then throws,
                // and the outer catch returns false.
                JsonObject paramValueMap = json.getAsJsonObject("paramValueMap");
                for (JsonElement param : urlParamArray) {
                    String key = param.getAsString();
                    // Names listed in ossUrlParam but missing from paramValueMap are skipped.
                    if (paramValueMap.has(key)) {
                        String value = paramValueMap.get(key).getAsString();
                        ossUrlParamMap.put(key, value);
                    }
                }
                AppLogger.log("COM-NewOnlineParams", "【OSS】ossUrlParamMap = " + ossUrlParamMap.toString());

                JsonObject ossJsonObject = new JsonObject();
                int tryCount = 5;
                String fullOssUrl = "";
                int ret = 0;
                // With no matching names the first attempt succeeds at once, reports an empty URL,
                // and writes an empty mapper "{}".
                for (int i = 0; i < tryCount; i++) {
                    String reportId = UUID.randomUUID().toString();
                    long start = System.currentTimeMillis();
                    try {
                        for (String key : ossUrlParamMap.keySet()) {
                            String ossUrl = "https://files.example" + ossUrlParamMap.get(key);
                            String downloadKey = EncryptUtils.sign(ossUrl);
                            fullOssUrl = ossUrl;
                            if (downloadOssFile(context, fullOssUrl, downloadKey)) {
                                ossJsonObject.add(key, new JsonPrimitive(downloadKey));
                            } else {
                                AppLogger.log("COM-NewOnlineParams", "【OSS】OSS文件下载失败" + fullOssUrl);
                                // Ends this attempt; the catch below logs it and the failure event
                                // for the attempt follows.
                                throw new RuntimeException("文件下载失败");
                            }
                        }
                        ret = 1;
                        // Success is reported with the attempt number, and break skips the failure
                        // report below.
                        reportOssEvent(true, fullOssUrl, reportId, i + 1, (int) (System.currentTimeMillis() - start));
                        break;
                    }catch (Exception e) {
                        AppLogger.log("COM-NewOnlineParams", "【OSS】下载文件内容出现异常" + fullOssUrl);
                    }
                    // Reached only when the attempt threw: if the first attempt fails and the
                    // second succeeds, a failure event with count 1 and a success event with count
                    // 2 are sent.
                    reportOssEvent(false, fullOssUrl, reportId, i + 1, (int) (System.currentTimeMillis() - start));
                }

                // All five attempts failed; the throw is caught below and the method returns
                // false.
                if (ret == 0) {
                    AppLogger.log("COM-NewOnlineParams", "【OSS】OSS文件整体下载失败");
                    throw new RuntimeException("文件下载失败");
                }

                // The mapper is written only after every file succeeded; applyConfigJson reads it
                // to merge file contents into the cache.
                writeLocalFile(context, "RCFOSSConfigMapper", ossJsonObject.toString());
                AppLogger.log("COM-NewOnlineParams", "【OSS】OSS文件 全部下载成功！");
            }catch (Exception e) {
                AppLogger.log("COM-NewOnlineParams", "【OSS】解析OSS配置出现异常");
                return false;
            }
        } else {
            // Without ossUrlParam, an older mapper is deleted so applyConfigJson stops merging
            // file values from it.
            if (fileExists(context, "RCFOSSConfigMapper")) {
                AppLogger.log("COM-NewOnlineParams", "【OSS】ossLocalFileName existed, delete it");
                if (deleteLocalFile(context, "RCFOSSConfigMapper")) {
                    AppLogger.log("COM-NewOnlineParams", "【OSS】ossLocalFileName delete success.");
                } else  {
                    AppLogger.log("COM-NewOnlineParams", "【OSS】ossLocalFileName delete fail.");
                }
            }
            AppLogger.log("COM-NewOnlineParams", "【OSS】没有找到ossUrlParam字段");
        }

        return true;
    }

    /**
     * 解析返回的json
     *
     * @param context
     * @param response
     * @return "0000" 成功
     */
    private String parseResponse(Context context, String response) {
        // Returns "0000" only when the reply's code is "0000" and the parameters were applied;
        // otherwise "-1", including when any parse step throws. Server time, time zone and
        // abValueMap are applied before the code is checked, so they take effect even for a
        // non-"0000" reply.
        String result = "-1"; //默认错误
        try {
            JsonParser parser = new JsonParser();
            JsonObject json = parser.parse(response).getAsJsonObject();
            JsonElement code = json.get("code");
            JsonElement unixTimeStamp = json.get("unixTimeStamp");
            if (unixTimeStamp != null) {
                saveServerTime(unixTimeStamp.getAsLong());
            }
            JsonElement zoneTime = json.get("zoneTime");
            if (zoneTime != null) {
                setServerTimeZone(zoneTime.getAsString());
            }
            JsonElement abValueMap = json.get("abValueMap");
            if (abValueMap != null) {
                AppLogger.log("COM-NewOnlineParams", "解析到abValueMap");
                JsonObject abObject = abValueMap.getAsJsonObject();
                if (abObject != null) {
                    // A fresh map replaces the old one and abKeys is emptied, so retry counters
                    // from earlier replies are dropped; a non-primitive value makes getAsString
                    // throw, which ends parsing with "-1".
                    callbackData = new ConcurrentHashMap<>();
                    abKeys.clear();
                    for (String s : abObject.keySet()) {
                        abKeys.add(s);
                        callbackData.put(s, abObject.get(s).getAsString());
                    }
                    AppLogger.log("COM-NewOnlineParams", callbackData.toString());
                }
            }
            // A reply without code makes code null, and the resulting exception ends parsing with
            // "-1".
            if (code.isJsonPrimitive() && "0000".equals(code.getAsJsonPrimitive().getAsString())) {
                JsonObject paramObject = (JsonObject) json.get("paramValueMap");

                // "same" means the server saw the cache_code and the parameters have not changed,
                // so the stored copy is reused and only its version stamp is refreshed.
                boolean resultCache = paramObject.has("resultCache") && "same".equals(paramObject.get("resultCache").getAsString());
                if (resultCache) {
                    String localParams = prefs(AppContextHolder.getApplication()).getString(configJsonKey, "");
                    try {
                        JsonParser paramParser = new JsonParser();
                        JsonObject paramJson = (JsonObject) paramParser.parse(localParams);
                        // "_cur_req_ver" records the app version that made the request and is kept
                        // as an ordinary config entry.
                        paramJson.addProperty("_cur_req_ver", VersionHelper.getInstance().getVersion(context));
                        localParams = paramJson.toString();
                        putPref(context, OnlineConfigManager.configJsonKey, localParams);
                        applyConfigJson(localParams);
                        AppLogger.log("COM-NewOnlineParams", "请求缓存生效中，缓存参数配置 = " + localParams);
                    } catch (Exception e) {
                        AppLogger.log("COM-NewOnlineParams", "请求缓存生效中，本地配置合并版本号失败");
                    }
                    AppLogger.log("COM-NewOnlineParams", "请求缓存生效中，忽略下发的参数配置");
                } else {
                    paramObject.addProperty("_cur_req_ver", VersionHelper.getInstance().getVersion(context));
                    // The files are downloaded before anything is stored, so a failed download
                    // leaves the stored parameters and hash as they were.
                    boolean ossResult = handleOssConfig(context, json);
                    if (!ossResult) {
                        result = "-1";
                        AppLogger.log("COM-NewOnlineParams", "请求OSS过程出现异常，本次请求不生效。");
                        return result;
                    }
                    String content = paramObject.toString();
                    // The hash is saved only with freshly sent parameters; a "same" reply keeps
                    // the existing one.
                    if (json.has("resultHashCode")) {
                        String hashCodeValue = json.get("resultHashCode").getAsString();
                        saveRequestHash(hashCodeValue);
                        AppLogger.log("COM-NewOnlineParams", "保存下发的参数配置，hash = " + hashCodeValue);
                    }
                    // Persisted first, then loaded into the cache.
                    putPref(context, OnlineConfigManager.configJsonKey, content);
                    applyConfigJson(content);
                    AppLogger.log("COM-NewOnlineParams", "请求缓存不生效，保存下发的参数配置");
                }
                result = "0000";
            }
        } catch (Exception e) {
            AppContextHolder.logTagged("COM-NewOnlineParams", "同步程序异常，返回数据解析异常:" + e);
        }
        return result;
    }

    /**
     * apply commits to memory at once and writes to disk asynchronously.
     */
    private void putPref(Context context, String key, String value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 根据缓存配置  刷新在线参数
     *
     * @param json
     */
    private void applyConfigJson(String json) {
        // Creates the cache even for empty input, so the getters do not reload on every call.
        // Empty input or "{}" leaves existing entries in place. Primitives are stored as their
        // string form and other values as JSON text: {"a":1,"b":{"c":2}} gives a = "1" and b =
        // "{\"c\":2}".
        if (OnlineConfigManager.instance.configCache == null) {
            OnlineConfigManager.instance.configCache = new ConcurrentHashMap<>();
        }
        if (!TextUtils.isEmpty(json)) {
            if (!"{}".equals(json)) {
                try {
                    JsonParser parser = new JsonParser();
                    JsonObject object = (JsonObject) parser.parse(json);
                    //clear old
                    getInstance().configCache.clear();
                    Set<String> keys = object.keySet();
                    for (String key : keys) {
                        String value = "";
                        //防止数据类型 解析失败
                        JsonElement jsonElement = object.get(key);
                        if (jsonElement != null && jsonElement.isJsonPrimitive()) {
                            value = jsonElement.getAsString();
                        } else if (jsonElement != null){
                            value = jsonElement.toString();
                        }
                        if(value != null && key != null) {
                            getInstance().configCache.put(key, value);
                        }
                    }
                } catch (Exception e) {
                    //如果解析缓存出现异常，就清空
                    getInstance().configCache.clear();
                }
            }
        }

        //加载OSS文件
        if (fileExists(AppContextHolder.getApplication(), "RCFOSSConfigMapper")) {
            // Mapper entries are added after the parameters, so a file's content overrides a
            // parameter with the same name; this runs even when the JSON was empty.
            String ossConfigJsonStr = readLocalFile(AppContextHolder.getApplication(), "RCFOSSConfigMapper");
            try {
                if(!TextUtils.isEmpty(ossConfigJsonStr)) {
                    AppLogger.log("COM-NewOnlineParams","OSS配置文件内容 = " + ossConfigJsonStr);
                }
                JsonParser parser = new JsonParser();
                JsonObject ossConfigJson = (JsonObject) parser.parse(ossConfigJsonStr);
                for (String ossKey : ossConfigJson.keySet()) {
                    // Each mapper value names a file in internal storage; a missing file yields ""
                    // from readLocalFile.
                    String ossName = ossConfigJson.get(ossKey).getAsString();
                    String value = readLocalFile(AppContextHolder.getApplication(), ossName);
                    getInstance().configCache.put(ossKey, value);
                }
            } catch (Exception e) {
                AppLogger.log("COM-NewOnlineParams", "解析OSS配置文件出现异常");
            }
        }
    }

    /**
     * Description: 构建请求在线参数的 参数
     *
     * @param cipi    dbt id
     * @param channel 渠道
     * @param appVersion 应用版本
     * @return
     */
    private Map<String, Object> buildParams(Context context, String cipi, String channel, String appVersion) {
        // Empty arguments fall back to the app's defaults; for the SDK app type the id always
        // comes from CompanyInfo, overriding any argument.
        try {
            String defCipi = AppContextHolder.getDbtId();
            String defChannel = AppContextHolder.getChannel();
            String defAppVersion = AppContextHolder.getAppVersion();

            cipi = TextUtils.isEmpty(cipi) ? defCipi : cipi;
            channel = TextUtils.isEmpty(channel) ? defChannel : channel;
            appVersion = TextUtils.isEmpty(appVersion) ? defAppVersion : appVersion;
            boolean isSDK = AppType.SDK.equals(AppContextHolder.getAppType());
            String curr = cipi;

            if (isSDK) {
                cipi = CompanyInfo.getDbtId(AppContextHolder.getApplication());
                curr = cipi;
            }

            // Install time is always formatted in Asia/Shanghai time regardless of the device
            // zone, so install time 0 becomes "1970-01-01 08:00:00".
            TimeZone timezone = TimeZone.getTimeZone("Asia/Shanghai");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long installTime = AppContextHolder.getLongInfo();
            sdf.setTimeZone(timezone);
            String instTime = sdf.format(new Date(installTime));

            // A non-zero debug status adds is_test to the request.
            int isDebug = com.common.common.AppInfoHelper.getAppDebugStatic();

            Map<String, Object> headerParams = new HashMap<String, Object>();
            headerParams.put("_pkg", AppContextHolder.getPackageName(context));
            headerParams.put("_manufacturer", Build.MANUFACTURER != null ? Build.MANUFACTURER : "UNKNOWN");
            headerParams.put("_brand", Build.BRAND != null ? Build.BRAND : "UNKNOWN");
            headerParams.put("zone", AppContextHolder.getZone(context));
            headerParams.put("_ad_id", com.common.common.AppInfoHelper.getAdzConfigAppId());
            headerParams.put("_dev_model", Build.MODEL != null ? Build.MODEL : "UNKNOWN");

            headerParams.put("_inst_time", instTime);
            headerParams.put("_inst_ver",com.common.common.AppInfoHelper.getInstallVersion(context));
            headerParams.put("_ori_chnl", AppContextHolder.getOriginalChannel());
            headerParams.put("_os_version", Build.VERSION.SDK_INT);
            // 渠道库的信息
            headerParams.put("_chnl_flag", ChannelManager.getInstance().getChannelFlag());
            headerParams.put("_chnl2_flag", ChannelManager.getInstance().getSecondaryChannel());
            headerParams.put("_chnl_country", ChannelManager.getInstance().getCountry());
            headerParams.put("_chnl_azb", ChannelManager.getInstance().getAzbTest());
            headerParams.put("_chnl_ab", ChannelManager.getInstance().getAbTest());
            headerParams.put("_dbt_id", curr);
            headerParams.put("_dev_id", AppContextHolder.getDeviceId(false));
            headerParams.put("_chnl", channel);
            headerParams.put("lang", LocaleUtils.getInstance().getLanguage(context));
            headerParams.put("_app_version", appVersion);
            headerParams.put("is_new", isNewUser());
            headerParams.put("_region", DevicesUtils.getRegion(context));
            headerParams.put("client_callback", true);
            // cache_code is sent only after a hash has been loaded or saved, which is what allows
            // the server to answer "same".
            if (getCacheCode() != null) {
                headerParams.put("cache_code", getCacheCode());
            }
            if (isDebug != 0) {
                headerParams.put("is_test", true);
            }
            if (isSDK) {
                headerParams.put("proxy", "1");
            }
            if (!TextUtils.isEmpty(CompanyInfo.getCompanyName())) {
                headerParams.put("_company_name", CompanyInfo.getCompanyName());
            }
            headerParams.put("api_ver", 1.1);
            try {
                // 附加用户设置的用户属性
                Map map = TorroTraHelper.getUserProperties();
                // User properties are added last, so one whose name matches a built-in key
                // replaces that value.
                if (map == null) {
                    AppLogger.warn("COM-NewOnlineParams", "注意，用户设置的用户属性获取不到");
                } else {
                    AppLogger.info("COM-NewOnlineParams", "用户设置的用户属性为 = " + map.toString());
                    Set<String> keys = map.keySet();
                    for (String key : keys) {
                        headerParams.put(key, map.get(key));
                    }
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            return headerParams;
        } catch (Exception e) {
            // Any failure above surfaces as a RuntimeException with a fixed message.
            throw new RuntimeException("没有UMENG_APPKEY");
        }
    }

    /**
     * 通知回调
     */
    public void notifyCallbacks() {
        // Sends a callback for each pending A/B key; keys leave the list when their report
        // succeeds or their retries run out.
        if (!abKeys.isEmpty()) {
            AppLogger.log("COM-NewOnlineParams", "【callback】 通知事件上报,所有abValueMap事件");
            for (String key : abKeys) {
                triggerCallback(key);
            }
        }
    }

    /**
     * 触发上报
     *
     * @param key
     */
    public void triggerCallback(String key) {
        // A "<key>_RETRY_COUNT" entry marks a key already sent, so repeated notifyCallbacks calls
        // do not send it twice; the first send starts its counter at "0".
        if (callbackData != null && callbackData.containsKey(key)) {
            AppLogger.log("COM-NewOnlineParams", "【callback】匹配到事件名称 = " + key);
            final String retryKey = key + "_RETRY_COUNT";
            if (callbackData.containsKey(retryKey)) {
                AppLogger.log("COM-NewOnlineParams", "匹配到事件名称 = " + key +
                        " 当前重试次数 = " + callbackData.get(retryKey));
            } else {
                AppLogger.log("COM-NewOnlineParams", "【callback】上报事件名称 = " + key);
                callbackData.put(retryKey, "0");
                sendCallback(key);
            }
        }
    }

    /**
     * 失败则重试
     *
     * @param key
     */
    public void retryCallback(final String key) {
        // Keeps at most three retries, each 10 s apart on the main looper: the counter goes "0" to
        // "1", "2", "3", and the next failure drops the key and its counter, so a key is sent at
        // most four times.
        final String retryKey = key + "_RETRY_COUNT";
        String retryCountStr = callbackData.get(retryKey);
        if (retryCountStr != null) {
            int retryCount = Integer.parseInt(retryCountStr);
            if (retryCount < 3) {
                retryCount++;
                callbackData.put(retryKey, String.valueOf(retryCount));
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendCallback(key);
                    }
                }, 10000L);
            } else {
                // Once removed, the key no longer matches in triggerCallback and is no longer
                // notified.
                callbackData.remove(key);
                abKeys.remove(key);
                callbackData.remove(retryKey);
            }
        }
    }

    /**
     * 发送回调
     *
     * @param key
     */
    public void sendCallback(final String key) {
        // Sends the stored A/B value for the key, encrypted and signed in the query string; the
        // reply is handled asynchronously through the listeners below.
        String data = callbackData.get(key);
        if (data != null) {
            String url = getFullUrl("/DbtRemoteConfig/getParameter/callback");
            String encryptData = EncryptUtils.encrypt(data);
            String sign = null;
            try {
                // If signing throws, sign stays null and the query carries the text "null".
                sign = EncryptUtils.sign(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            url = url + String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s", encryptData, sign);
            AppLogger.log("COM-NewOnlineParams", "【callback】上报事件名称 = " + key +
                    " 上报数据 = " + data
                    + " 上报地址 = " + url);
            Request<String> request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // When decryption yields null, neither result branch runs and the key keeps
                    // its current state.
                    response = CryptoUtils.decrypt(response, "YOUR_AES_KEY_16B", "0000000000000000");
                    AppLogger.log("COM-NewOnlineParams", "【callback】json解密成功：" + response);
                    if (response != null) {
                        try {
                            JSONObject jsonobject = new JSONObject(response);
                            String code = jsonobject.getString("code");
                            if ("0000".equals(code)) {
                                onCallbackResult(true, key);
                            } else {
                                onCallbackResult(false, key);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onCallbackResult(false, key);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onCallbackResult(false, key);
                }
            }) {
                @Override
                public String getBizName() {
                    return HostConstants.REMOTECFG.getBizName();
                }

                @Override
                public boolean useFrameworkEncryption() {
                    return true;
                }
            };
            request.setTag("OnlineConfigNewCallbackThread");
            requestQueue.add(request);
        }
    }

    /**
     * 处理请求回调
     *
     * @param success
     * @param key
     */
    public void onCallbackResult(boolean success, String key) {
        // Success removes the value, the pending key and its counter; failure hands the key to
        // retryCallback.
        if (success) {
            callbackData.remove(key);
            abKeys.remove(key);
            callbackData.remove(key + "_RETRY_COUNT");
            AppLogger.log("COM-NewOnlineParams", "【callback】" + key + " 上报成功，移除缓存。");
        } else {
            AppLogger.log("COM-NewOnlineParams", "【callback】" + key + " 10s 后重试上报。");
            retryCallback(key);
        }

    }

    /**
     * MODE_PRIVATE replaces any existing file; data is encoded with the platform default charset,
     * and errors are printed, not rethrown.
     */
    public void writeLocalFile(Context context, String name, String data) {
        try {
            FileOutputStream outputStream = context.openFileOutput(name, Context.MODE_PRIVATE);
            outputStream.write(data.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lines are joined with no separators, so line breaks in the file are lost; a missing or
     * unreadable file yields "".
     */
    public String readLocalFile(Context context, String name) {
        StringBuilder sb = new StringBuilder();
        try (FileInputStream in = context.openFileInput(name);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns false when the file does not exist or could not be removed.
     */
    public boolean deleteLocalFile(Context context, String name) {
        return context.deleteFile(name);
    }

    /**
     * Blocking GET with the same 5 s Volley timeout and 10 s wait as fetchConfig; a Volley error
     * or timeout is thrown to the caller, which counts it as a failed attempt. A null body returns
     * false and writes nothing.
     */
    public boolean downloadOssFile(Context context, String url, String fileName) throws Exception {
            RequestFuture<String> future = RequestFuture.newFuture();
            Request<String> request = new StringRequest(
                    Request.Method.GET,
                    url,
                    future,
                    future) {
                @Override
                public String getBizName() {
                    return HostConstants.CDN.getBizName();
                }

                @Override
                public boolean useFrameworkEncryption() {
                    return false;
                }
            };

            request.setTag("OnlineConfigNewThread");
            // 5s超时
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0f));
            requestQueue.add(request);
            boolean result = false;
            String content = future.get(10000, TimeUnit.MILLISECONDS);
            AppLogger.log("COM-NewOnlineParams", "【OSS】下载文件内容 = " + url);
            if (content != null) {
                result = true;
                writeLocalFile(context, fileName, content);
            } else {
                AppLogger.log("COM-NewOnlineParams", "【OSS】下载文件内容出现异常");
            }
            return result;
    }

    /**
     * True while the app has launched fewer than two times, that is a launch count of 0 or 1.
     */
    public boolean isNewUser() {
        int launchCount = LaunchStats.getInstance().getLaunchCount(AppContextHolder.getApplication());
        return launchCount < 2;
    }
}
