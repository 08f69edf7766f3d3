/*
 * Keeps one process-wide instance holding the Application reference, plus static flags for start,
 * exit, readiness and the current activity; most methods forward to other SDK singletons.
 * attachApplication must run first: it stores the Application that nearly every static helper
 * reads through getApplication(), starts logging, channel and provider setup, may install request
 * encryption data, and registers a Volley interceptor that forwards network starts, failures and
 * successes to TrackerClient. Preferences go through ConfigManager with the Application as
 * context. Startup tasks live in an in-memory map whose completion can persist across launches.
 * exitApp clears cached state, reports close events, then kills the package's processes.
 */
package app.helper;

import sdk.ActivityTracker;
import sdk.ExecutorHelper;
import app.sdk.AppLaunchInfo;
import app.sdk.AppLogger;
import sdk.AppStateStore;
import sdk.BaseAdsSdkAdapter;
import app.sdk.CompanyInfo;
import app.sdk.ConfigManager;
import sdk.ContextUtils;
import app.sdk.DensityUtil;
import sdk.EventNotifier;
import app.sdk.EventReporter;
import app.sdk.PriceFormatter;
import app.sdk.VersionHelper;

import torrotra.AnalyticsReporter;
import torrotra.TrackerClient;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.RequestIntercepter;
import com.android.volley.VolleySingleton;
import com.common.common.AppType;
import com.common.common.OnlineConfig;
import com.common.common.utils.DevicesUtils;
import com.weltaria.common.config.AppKeyConfig;
import com.weltaria.common.utils.AndroidVersionUtil;
import com.weltaria.common.utils.ChannelManager;
import com.weltaria.common.utils.CommonUtil;

import providers.AppInitializer;

import app.router.ProviderRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 应用上下文持有者（Facade）
 * <p>
 * 核心职责：
 * <ul>
 *   <li>维护 Application 引用和应用状态标记（started/exiting/foreground）</li>
 *   <li>注册网络请求拦截器，将网络事件转发给 {@link TrackerClient}</li>
 *   <li>提供日志、Toast/Notice/Alert 展示、设备信息、偏好设置等通用工具方法</li>
 *   <li>管理应用 debug 状态（统一读写 "COM-game-debug" SP key）</li>
 *   <li>管理启动任务的注册与完成状态</li>
 * </ul>
 *
 * @see BaseAdsSdkAdapter
 * @see AppStateStore
 */
public class AppContextHolder {

    /**
     * Set by markReady and never cleared in this class; isReady reads it.
     */
    private static boolean ready;

    /**
     * Set only by attachApplication; until then getApplication() returns null, so isExiting
     * reports true and every preference helper passes a null context to ConfigManager.
     */
    private Application application = null;
    /**
     * Starts true and is not changed in this class; isConfigured returns it.
     */
    private boolean configured = true;
    private boolean pendingRestore = false;
    /**
     * Set by attachContext and returned by getContext; it is a separate reference from the
     * Application stored by attachApplication.
     */
    public Context appContext = null;
    public boolean foreground;
    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile AppContextHolder instance;
    /**
     * Guards restoreAppInfo so AppStateStore.restore runs at most once per instance, counting only
     * calls that completed.
     */
    public boolean restored = false;

    /**
     * Maps task name to completion. One-time tasks start from their persisted value, every-launch
     * tasks start false; see registerStartupTask and finishStartupTask.
     */
    private Map<String, Boolean> startupTasks = new HashMap<String, Boolean>();

    /**
     * Set by the first attachContext call in the process and not reset here.
     */
    public static boolean started = false;
    public static boolean exiting = false;
    /**
     * Fully qualified class name of the last non-null activity given to setCurrentActivityName;
     * empty until then.
     */
    public static String currentActivityName = "";
    public static String extraInfo;
    /**
     * notifyReleaseCallbacks skips it while null and skips null entries inside it.
     */
    private List<ReleaseCallback> releaseCallbacks;

    @Deprecated
    public static void logDebug(String message) {
        AppLogger.debug("COM-UserAppHelper", message);
    }

    /** @deprecated 请直接调用 {@link ChannelManager#getInstance()}.{@link ChannelManager#getChannel()} */
    @Deprecated
    public static String getChannelId() {
        return ChannelManager.getInstance().getChannel();
    }

    /** @deprecated 请直接调用 {@link AppLaunchInfo#getInstance()}.{@link AppLaunchInfo#getFileFlags(Context, File)} } */
    @Deprecated
    public static int getInstallInfo(Context context, File file) {
        return AppLaunchInfo.getInstance().getFileFlags(context, file);
    }

    /**
     * Reads the "HWAds" ads flag only when the current channel name contains the tested substring;
     * any other channel returns false without touching the flag, and a missing flag also gives
     * false.
     */
    public static boolean isHuaweiAdsEnabled() {
        String channel = ChannelManager.getInstance().getChannel();
        if (channel.contains("huawei")) {
            return FeatureFlags.getAdsBoolean("HWAds", false);
        }
        return false;
    }

    /** @deprecated 请直接调用 {@link AppStateStore#getInstance()}.{@link AppStateStore#getMap(String)} } */
    @Deprecated
    public static Map<String, Object> getCacheMap(String param) {
        return AppStateStore.getInstance().getMap(param);
    }

    /** @deprecated 请直接调用 {@link EventNotifier#getInstance()}.{@link EventNotifier#post(Context, String, String)} } */
    @Deprecated
    public static void notifyEvent(Context context, String eventName, String value) {
        EventNotifier.getInstance().post(context, eventName, value);
    }

    @Deprecated
    public static void reportLog(String message) {
        BaseAdsSdkAdapter.getInstance().showMessage(message);
    }

    /** @deprecated 请直接调用 {@link ContextUtils#getAppSign(Context)} } */
    @Deprecated
    public static String getAppSign(Context context) {
        return ContextUtils.getAppSign(context);
    }

    /** @deprecated 请直接调用 {@link DevicesUtils#is64bit()} } */
    @Deprecated
    public static boolean is64bit() {
        return DevicesUtils.is64bit();
    }

    /** @deprecated 请直接调用 {@link BaseAdsSdkAdapter#getInstance()}.{@link BaseAdsSdkAdapter#showToast(Context, String)} } */
    @Deprecated
    public static void showToast(Context context, String msg) {
        BaseAdsSdkAdapter.getInstance().showToast(context, msg);
    }

    /** @deprecated 请直接调用 {@link BaseAdsSdkAdapter#getInstance()}.{@link BaseAdsSdkAdapter#showNotice(Context, String)} } */
    @Deprecated
    public static void showNotice(Context context, String msg) {
        BaseAdsSdkAdapter.getInstance().showNotice(context, msg);
    }

    /** @deprecated 请直接调用 {@link DensityUtil#getUniqueId(Context)} } */
    @Deprecated
    public static String getUniqueId(Context context) {
        return DensityUtil.getUniqueId(context);
    }

    /** @deprecated 请直接调用 {@link DevicesUtils#getAppPermissions(Context)} } */
    @Deprecated
    public static String getAppPermissions(Context context) {
        return DevicesUtils.getAppPermissions(context);
    }

    public static String getAndroidId(Context context) {
        return DevicesUtils.getAndroidId(context);
    }

    /** @deprecated 请直接调用 {@link BaseAdsSdkAdapter#getInstance()}.{@link BaseAdsSdkAdapter#showAlert(Context, String, boolean)} } */
    @Deprecated
    public static void showAlert(Context context, String msg, boolean cancelable) {
        BaseAdsSdkAdapter.getInstance().showAlert(context, msg, cancelable);
    }

    /** @deprecated 请直接调用 {@link ContextUtils#getUriForFile(Context, File)} } */
    @Deprecated
    public static Uri getUriForFile(Context context, File file) {
        return ContextUtils.getUriForFile(context, file);
    }

    /** @deprecated 请直接调用 {@link ActivityTracker#getTopActivity()} } */
    @Deprecated
    public static android.app.Activity getTopActivity() {
        // The tracker is looked up with the current Application, so this depends on
        // attachApplication having stored it.
        return ActivityTracker.getInstance(getApplication()).getTopActivity();
    }


    /**
     * Passes 1 as the fallback to parseInt for the online param, and only a result of exactly 1
     * installs the app id, key and public key ads flags into Volley, each defaulting to an empty
     * string when absent.
     */
    private void initEncryption() {
        if (PriceFormatter.parseInt(OnlineConfig.getOnlineConfigParams("enable_apisix_encrypt"), 1) == 1) {
            com.android.volley.VolleySingleton.initEncryptionData(
                    FeatureFlags.getAdsString("APISIX_APPID", ""),
                    FeatureFlags.getAdsString("APISIX_KEY", ""),
                    FeatureFlags.getAdsString("APISIX_PUBLIC_KEY", ""));
        }
    }

    /** @deprecated 请直接调用 {@link AppStateStore#getInstance()}.{@link AppStateStore#handleIntent(Intent)} */
    @Deprecated
    public static void handleIntent(Intent intent) {
        AppStateStore.getInstance().handleIntent(intent);
    }

    /** @deprecated 请直接调用 {@link ActivityTracker#isActivityVisible()} */
    @Deprecated
    public static boolean isActivityVisible() {
        return ActivityTracker.getInstance(getApplication()).isActivityVisible();
    }

    /**
     * Before attachApplication the Application is null, so the app counts as exiting; after that
     * the static exiting flag alone decides.
     */
    public static boolean isExiting() {
        if (getApplication() == null) {
            return true;
        }
        return exiting;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void markReady() {
        ready = true;
    }

    @Deprecated
    public static String getAppVersion() {
        return ChannelManager.getInstance().getVersion();
    }

    /** @deprecated 请直接调用 {@link ExecutorHelper#getInstance(String)}.{@link ExecutorHelper#getExecutor()} } */
    @Deprecated
    public static ExecutorService getExecutor() {
        return ExecutorHelper.getInstance(getAppTypeName()).getExecutor();
    }

    /** @deprecated 请直接调用 {@link DensityUtil#getMacAddress()} */
    @Deprecated
    public static String getMacAddress() {
        return DensityUtil.getMacAddress();
    }

    public static String getSessionId() {
        return CompanyInfo.getInstance().getSessionId();
    }

    /**
     * Stores the level under the same "COM-game-debug" int key that getDebugLevel reads.
     */
    public static void setDebugLevel(int level) {
        AppLogger.info("COM-UserAppHelper", "setAppDebugStatic---debug:" + level);
        setIntPref("COM-game-debug", level);
    }

    /**
     * Mode 1 returns the stored level unchanged; mode 3 returns 1 only when the stored level is
     * exactly 1 and AppLogger is enabled; any other mode returns 0. Example: a stored 2 gives 2
     * for mode 1 but 0 for mode 3.
     */
    public static int getDebugLevel(int modal) {
        int debug = 0;
        switch (modal) {
            case 1:
                debug = getIntPref("COM-game-debug", 0);
                break;
            case 3:
                if (getIntPref("COM-game-debug", 0) == 1) {
                    debug = AppLogger.isEnabled() ? 1 : 0;
                }
                break;
        }
        AppLogger.info("COM-UserAppHelper", "getAppDebugStatic---debugLevel:" + modal + ",result:" + debug);
        return debug;
    }

    /**
     * Returns -2 when no status has been stored yet.
     */
    public static int getCertificationStatus() {
        return getIntPref("DBTCertificationInfo", -2);
    }

    public static void setCertificationStatus(int status) {
        setIntPref("DBTCertificationInfo", status);
    }

    /**
     * The unlocked check skips synchronization once the instance exists; the second check inside
     * the lock stops two threads that both saw null from creating two instances.
     */
    public static AppContextHolder getInstance() {
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    instance = new AppContextHolder();
                }
            }
        }
        return instance;
    }

    public static boolean isTestMode() {
        return AppChannelConfig.testMode;
    }

    /**
     * Calls getInstance, so the instance is created on first use; the Application is null until
     * attachApplication runs.
     */
    public static Application getApplication() {
        return getInstance().application;
    }

    @Deprecated
    public static void logInfo(String message) {
        AppLogger.info("COM-UserAppHelper", message);
    }

    @Deprecated
    public static void logTagged(String tag, String message) {
        AppLogger.info(tag, message);
    }

    @Deprecated
    public static boolean isLogEnabled() {
        return AppLogger.isEnabled();
    }

    @Deprecated
    public static void setLogEnabled(boolean enabled) {
        AnalyticsReporter.setDebugMode(enabled);
    }

    /** @deprecated 请直接调用 {@link VersionHelper#getInstance()}.{@link VersionHelper#getUserAgent(Context)} } */
    @Deprecated
    public static String getUserAgent(Context context) {
        return VersionHelper.getInstance().getUserAgent(context);
    }

    @Deprecated
    public static void reportError(String message) {
        OnlineConfig.reportError(getApplication(), message);
    }

    /** @deprecated 请直接调用 {@link DevicesUtils#getDeviceIdCompat(Context)} } */
    @Deprecated
    public static String getDeviceIdCompat(Context context) {
        return DevicesUtils.getDeviceIdCompat(context);
    }

    /**
     * Like the other preference helpers, it passes getApplication() as the context, so it depends
     * on attachApplication having run.
     */
    @Deprecated
    public static int getIntPref(String key, int defaultValue) {
        return ConfigManager.getInstance().getInt(getApplication(), key, defaultValue);
    }

    @Deprecated
    public static void setIntPref(String key, int value) {
        ConfigManager.getInstance().putInt(getApplication(), key, value);
    }

    @Deprecated
    public static String getStringPref(String key, String defaultValue) {
        return ConfigManager.getInstance().getString(getApplication(), key, defaultValue);
    }

    @Deprecated
    public static void setStringPref(String key, String value) {
        ConfigManager.getInstance().putString(getApplication(), key, value);
    }

    @Deprecated
    public static long getLongInfo() {
        return AppLaunchInfo.getInstance().getFirstInstallTime(getApplication());
    }

    @Deprecated
    public static boolean isPackageInstalled(Context context, String packageName) {
        return AppLaunchInfo.getInstance().isPackageInstalled(context, packageName);
    }

    @Deprecated
    public static String getSystemInfo() {
        return DevicesUtils.getSystemInfo();
    }

    @Deprecated
    public static String getDeviceBrand() {
        return DevicesUtils.getDeviceBrand();
    }

    @Deprecated
    public static String getDeviceName() {
        return DevicesUtils.getDeviceName();
    }

    public boolean isForeground() {
        return foreground;
    }


    @Deprecated
    public static String getChannel() {
        return ChannelManager.getInstance().getChannel();
    }

    /** @deprecated 请直接调用 {@link DensityUtil#getAppLogChannel(Context)} } */
    @Deprecated
    public static String getAppLogChannel() {
        return DensityUtil.getAppLogChannel(getApplication());
    }

    @Deprecated
    public static void setBoolPref(String key, boolean value) {
        ConfigManager.getInstance().putBoolean(getApplication(), key, value);
    }

    @Deprecated
    public static boolean getBoolPref(String key, boolean defaultValue) {
        return ConfigManager.getInstance().getBoolean(getApplication(), key, defaultValue);
    }

    /** @deprecated 请直接调用 {@link ActivityTracker#getActivityStack()} } */
    @Deprecated
    public static List<Activity> getActivityStack() {
        return ActivityTracker.getInstance(getApplication()).getActivityStack();
    }

    /** @deprecated 请直接调用 {@link DevicesUtils#getDeviceInfo(boolean)} } */
    @Deprecated
    public static String getDeviceInfo(boolean withManufacturer) {
        return DevicesUtils.getDeviceInfo(withManufacturer);
    }

    /** @deprecated 请直接调用 {@link DensityUtil#setUniqueIdEnabled(boolean)} } */
    @Deprecated
    public static void setUniqueIdEnabled(boolean enabled) {
        DensityUtil.setUniqueIdEnabled(enabled);
    }

    @Deprecated
    public static String getCacheValue() {
        return AppStateStore.getInstance().getValue();
    }

    @Deprecated
    public static void removeCache(String key) {
        AppStateStore.getInstance().remove(key);
    }

    /**
     * Writes the static field shared through AppChannelConfig, which changes both getAppTypeName
     * and the executor name that getExecutor uses.
     */
    public static void setAppType(AppType appType) {
        AppChannelConfig.appType = appType;
    }

    /**
     * Only the first call in the process logs and sets started, but every call replaces
     * appContext.
     */
    public void attachContext(Context context) {
        if (!AppContextHolder.started) {
            logInfo("app started...");
            AppContextHolder.started = true;
        }
        this.appContext = context;
    }

    public static String getAppTypeName() {
        return AppChannelConfig.appType.name;
    }

    public static AppType getAppType() {
        return AppChannelConfig.appType;
    }

    /** The app key (manifest meta-data UMENG_APPKEY). */
    public static String getDbtId() {
        return CommonUtil.getAppKey(AppKeyConfig.name, getApplication());
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getZone(Context context) {
        return AndroidVersionUtil.getTimeZone(context);
    }

    /** The channel as the manifest gives it, before a channel is drawn from it. */
    public static String getOriginalChannel() {
        return ChannelManager.getInstance().getChannelMeta();
    }

    /** The install's own id, or the device's id. */
    public static String getDeviceId(boolean useUniqueId) {
        // True gives the install-level id from DensityUtil, false gives the compat device id from
        // DevicesUtils; both use the stored Application.
        return useUniqueId ? DensityUtil.getUniqueId(getApplication()) : DevicesUtils.getDeviceIdCompat(getApplication());
    }

    /**
     * Cached state is cleared and close events are reported before exiting is set; once it is set,
     * saveAppInfo skips, so nothing writes state back after the clear. killAppProcesses may end
     * this process too, because its pid matches the package; System.exit(0) ends it if that did
     * not happen.
     */
    public void exitApp() {
        logInfo("app exit..");
        AppContextHolder.getInstance().clearCache();
        OnlineConfig.onEvent("app", "app_close");
        OnlineConfig.onNewEvent("app_close");
        EventReporter.onAppExit(getApplication());
        AppContextHolder.exiting = true;
        killAppProcesses(getApplication());
        System.exit(0);
    }

    public boolean isRestored() {
        return restored;
    }


    /** 结束当前应用包名下的所有进程 */
    public static void killAppProcesses(Context context) {
        // A null context returns without doing anything.
        if (context == null) {
            return;
        }
        try {

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am
                    .getRunningAppProcesses();
            // A null or empty process list leaves iter null, so nothing is killed.
            Iterator<ActivityManager.RunningAppProcessInfo> iter = processes == null || processes.isEmpty() ? null
                    : processes.iterator();
            if (iter != null) {
                List<Integer> pids = new ArrayList<>();
                String myPkgName = context.getPackageName();
                while (iter.hasNext()) {
                    ActivityManager.RunningAppProcessInfo entry = iter
                            .next();
                    String pkgName = entry.processName;
                    // Only an exact match between process name and package name is collected, so a
                    // process named with a ":suffix" is left running.
                    if (!pkgName.equals(myPkgName)) {
                        continue;
                    }
                    // Pids are all collected first and killed in a second loop, so the whole list
                    // is read before any process is ended.
                    pids.add(entry.pid);
                }
                for (int pid : pids) {
                    // A pid of 0 is skipped rather than passed to killProcess.
                    if (pid == 0) {
                        continue;
                    }
                    AppLogger.info("COM-BaseActivity", "killProcess：" + pid);
                    android.os.Process.killProcess(pid);
                }
            }

        } catch (Exception e) {
            // Any exception is printed and swallowed, so exitApp still goes on to System.exit.
            e.printStackTrace();
        }
    }

    /**
     * restored is set only after restore returns, so if restore throws the flag stays false and a
     * later call tries again.
     */
    public void restoreAppInfo() {
        if (!restored) {
            AppStateStore.getInstance().restore(getApplication());
            restored = true;
            logInfo("还原应用信息了");
        }
    }

    /**
     * The Application is stored first because the steps that follow and the interceptor callbacks
     * reach it through getApplication(). Logging is initialized before channel and provider setup,
     * and encryption data is set before the interceptor is registered.
     */
    public void attachApplication(Application application) {
        this.application = application;
        AppLogger.init(application);
        ChannelManager.getInstance().init(this.application);
        ProviderRegistry.init();
        AppInitializer.init(this.application);
        // 初始化 apisix 加密参数
        initEncryption();
        // Forwards each request event to TrackerClient; null or empty method, header or param
        // values are replaced with empty strings before they are passed on.
        VolleySingleton.registerIntercepter(new RequestIntercepter() {

            @Override
            public boolean isNetworkReachable() {
                // Always reports the network as reachable.
                return true;
            }

            @Override
            public void networkOnStart(String host, String url, String method) {
                method = TextUtils.isEmpty(method) ? "" : method;
                TrackerClient.getInstance().onStart(host, method, url);
            }

            @Override
            public void networkOnTimeoutFail(String host, String url, String method, int retryTimes,
                                             String header) {
                header = TextUtils.isEmpty(header) ? "" : header;
                // The url is not forwarded on timeout; only host, header, method and retry count
                // are.
                TrackerClient.getInstance().onTimeoutFail(host, header, method, retryTimes);
            }

            @Override
            public void networkOnCodeFail(String host, String url, String method, String callback,
                                          int httpCode, String header) {
                header = TextUtils.isEmpty(header) ? "" : header;
                TrackerClient.getInstance().onCodeFail(host, header, url, method, callback, httpCode);
            }

            @Override
            public void networkOnFail(String host, String url, String callback, int retryTimes,
                                      String header) {
                header = TextUtils.isEmpty(header) ? "" : header;
                TrackerClient.getInstance().onFail(host, header, url, callback, retryTimes);
            }

            @Override
            public boolean isRequestOnIntercept(String url, String param) {
                // Returns true only while tracking is enabled and param is non-null and in the
                // allow list. For "remotecfg" requests the URL is logged, and a URL containing
                // "appUpgrade" returns false even when allowed. Example: param "remotecfg" in the
                // allow list with a URL ending in "/appUpgrade" gives false; any other URL gives
                // true.
                if (TrackerClient.getInstance().isEnabled()) {
                    List<String> allow = TrackerClient.getInstance().getAllowList();
                    if (param != null && param.equals("remotecfg")) {
                        logTagged("COM-UserAppHelper", "CONFIG URL = " + url);
                        if (url.contains("appUpgrade")) {
                            return false;
                        }
                    }
                    return param != null && allow.contains(param);
                }
                return false;
            }

            @Override
            public void networkOnSuccess(String responseEncoding, String url, int contentLength, String param) {
                param = TextUtils.isEmpty(param) ? "" : param;
                TrackerClient.getInstance().onSuccess(responseEncoding, param, url, contentLength);
            }
        });
    }

    public void clearCache() {
        AppStateStore.getInstance().clear(getApplication());
    }

    /**
     * One-time tasks (everyLaunch false) start from the persisted flag under "dbt_launcher_task_"
     * plus the name; for a task "ad" that key is "dbt_launcher_task_ad". Every-launch tasks start
     * false. Registering the same name again overwrites its entry.
     */
    public void registerStartupTask(String taskName, boolean everyLaunch) {
        boolean completed = false;
        // everyLaunch 为 true 表示每次启动任务都执行
        if (!everyLaunch) {
            completed = ConfigManager.getInstance().getBoolean(getApplication(), "dbt_launcher_task_" + taskName, false);
        }
        startupTasks.put(taskName, completed);
        logTagged("COM-UserAppHelper", "注册启动任务(任务名称:" + taskName + ",是否每次启动任务:" + everyLaunch + ",是否完成:" + completed + ")");
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public Context getContext() {
        return appContext;
    }

    public void resetExiting() {
        exiting = false;
    }

    public interface ReleaseCallback {
        void onRelease();
    }

    /**
     * An empty map counts as complete. Otherwise the loop stops at the first null or false value,
     * so only that one unfinished task is logged.
     */
    public boolean isAllTasksCompleted() {
        if (startupTasks.size() == 0) {
            logTagged("COM-UserAppHelper", "没有注册启动任务");
            return true;
        }
        boolean allCompleted = true;
        for (Map.Entry<String, Boolean> entry : startupTasks.entrySet()) {
            if (entry.getValue() == null || !entry.getValue()) {
                if (entry.getKey() != null) {
                    logTagged("COM-UserAppHelper", "启动任务未完成(taskName:" + entry.getKey() + ")");
                }
                allCompleted = false;
                break;
            }
        }
        return allCompleted;
    }

    /**
     * A task already marked true returns early, without logging or writing again. Otherwise the
     * task is marked true, even if it was never registered, and a one-time task is persisted so
     * that registerStartupTask on the next launch sees it as done.
     */
    public void finishStartupTask(String taskName, boolean everyLaunch) {
        // 跳过已完成的任务
        if (startupTasks.containsKey(taskName) && startupTasks.get(taskName)) {
            return;
        }
        startupTasks.put(taskName, true);
        // everyLaunch 为 true 表示每次启动任务都执行
        if (!everyLaunch) {
            ConfigManager.getInstance().putBoolean(getApplication(), "dbt_launcher_task_" + taskName, true);
        }
        logTagged("COM-UserAppHelper", "启动任务通知完成(任务名称:" + taskName + ",是否每次启动任务:" + everyLaunch + ")");
    }

    /** @deprecated 请直接调用 {@link DensityUtil#hasPermission(Context, String)} } */
    @Deprecated
    public boolean hasPermission(String name) {
        return DensityUtil.hasPermission(getApplication(), name);
    }

    /**
     * Runs each non-null callback in list order; nothing happens while the list is null.
     */
    public void notifyReleaseCallbacks() {
        if (releaseCallbacks != null) {
            for (ReleaseCallback callback : releaseCallbacks) {
                if (callback != null) {
                    callback.onRelease();
                }
            }
        }
    }

    public boolean isConfigured() {
        return configured;
    }

    /**
     * Skipped whenever isExiting is true, which includes every call made before attachApplication.
     */
    public void saveAppInfo() {
        if (!isExiting()) {
            AppStateStore.getInstance().save(getApplication());
            logInfo("保存应用信息了");
        }
    }

    /**
     * A null activity is ignored and the previous name is kept.
     */
    public void setCurrentActivityName(Activity activity) {
        if (activity != null) {
            currentActivityName = activity.getClass().getName();
        }
    }

}
