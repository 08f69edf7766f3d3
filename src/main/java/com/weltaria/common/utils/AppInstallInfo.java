/*
 * Singleton of helpers about the app's install state: the install-time version, first-install and
 * last-update timestamps from PackageManager, a first-launch flag, a check for another installed
 * package, and file setup delegated to SetupManager. For non-Cocos apps, getInstallVersion records
 * the current version name on its first call, so after an upgrade it still returns that first
 * recorded version. isVersionUnchanged compares this recorded version with the current one.
 */
package com.weltaria.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.weltaria.common.AppType;
import com.weltaria.common.UserAppHelper;
import com.weltaria.common.managers.BuglyManager;
import com.weltaria.common.managers.DBTClient;
import com.weltaria.common.managers.SetupManager;

import java.io.File;

/**
 * 获取应用安装信息，
 *
 */
public class AppInstallInfo {

    private AppInstallInfo() {}
    private static AppInstallInfo instance;

    /**
     * Lazy creation without locking.
     */
    public static AppInstallInfo getInstance() {
        if (instance == null) {
            instance = new AppInstallInfo();
        }
        return instance;
    }

    /**
     * 获取用户安装时的版本号
     *
     * @param context
     * @return 游戏安装时的版本号
     */
    public String getInstallVersion(Context context) {
        // A null context yields an empty string.
        String installVersion = "";
        if (context == null) {
            return installVersion;
        }

        // Cocos game apps read values from the Cocos2dxPrefsFile preferences, and this branch
        // never writes them.
        if (AppType.COCOS_GAME_APP.equals(UserAppHelper.getAppType())) {
            SharedPreferences prefs = context
                    .getSharedPreferences("Cocos2dxPrefsFile",
                            Context.MODE_PRIVATE);

            // 0 means the value is absent; the current version is then returned without being
            // stored.
            int firstPlayTime = prefs.getInt("user_firstPlayTime", 0);
            if (firstPlayTime == 0) { // 取不到安装时，使用当前版本号
                installVersion = UserAppHelper.getVersionName(context);
            } else {
                // Can still be empty if the first-play time exists but the version key does not.
                installVersion = prefs.getString("user_installVersion", "");
            }

        } else {
            String versionKey = "user_installVersion";
            installVersion = UserAppHelper.getVersionName(context);
            // The first call stores the current version, and later calls return it. For example, a
            // call at 1.0 stores "1.0", and after an upgrade to 1.2 the method still returns
            // "1.0".
            String tmpVersion = UserAppHelper.getSharePrefParamValue(
                    versionKey, "");
            if (TextUtils.isEmpty(tmpVersion)) {// 取不到安装时，使用当前版本号
                UserAppHelper.setSharePrefParamValue(versionKey,
                        installVersion);
            } else {
                installVersion = tmpVersion;
            }
        }

        return installVersion;
    }

    /**
     * 获取应用最近一次升级的时间
     * @param context 上下文
     * @return 时间戳
     */
    public long getLastUpdateTime(Context context){
        // Stays 0 if the package lookup throws.
        long lastUpdateTime = 0L;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            lastUpdateTime = packageInfo.lastUpdateTime;
        }catch (Exception e){
            e.printStackTrace();
        }

        return lastUpdateTime;
    }

    private static String prefName = "AppLaunchPref";
    private static String firstLaunchKey = "FirstLaunch";
    /**
     * Cached per process. The first call reads the stored flag (true when absent) and immediately
     * writes false, so true is returned for the whole of the first process run and false in later
     * runs.
     */
    private static Boolean firstLaunchCache;

    public boolean isFirstLaunch(Context context) {
        if (firstLaunchCache == null) {
            SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            firstLaunchCache = pref.getBoolean(firstLaunchKey, true);
            if (firstLaunchCache) {
                pref.edit().putBoolean(firstLaunchKey, false).apply();
            }
        }

        return firstLaunchCache;
    }

    /**
     * 通过SetupManager安装文件
     *
     * @param context
     * @param fileSource
     * @return SetupManager返回的结果
     */
    public int setupFile2(Context context, File fileSource) {
        // Returns whatever setupFile returns, unchanged.
        SetupManager setupManager = DBTClient.getManager(SetupManager.class);
        return setupManager.setupFile(context, fileSource);
    }


    /**
     * 获取应用首次安装时间
     * @param context 上下文
     * @return 时间戳
     */
    public long getFirstInstallTime(Context context){
        long firstInstallTime = 0L;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            firstInstallTime = packageInfo.firstInstallTime;
            //时间超出正常范围的判定
            if(String.valueOf(firstInstallTime).length() > "1586346885710".length() || firstInstallTime <=0) {
                final Throwable tr = new Throwable("获取获取首次安装时间异常：" + firstInstallTime);
                BuglyManager buglyManager = DBTClient.getManager(BuglyManager.class);
                buglyManager.postCatchedException(tr);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return firstInstallTime;
    }

    public boolean isVersionUnchanged(Context context) {
        String version_1 = null;
        String version_2 = null;

        if (context != null) {
            version_1 = getInstallVersion(context);
            version_2 = UserAppHelper.getVersionName(context);
        }

        // False when the context is null, when the install version is empty, or when the versions
        // differ.
        return (version_1 != null && version_1.length() > 0 && version_1.equals(version_2));
    }

    public boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // Only NameNotFoundException maps to false; other exceptions propagate to the caller.
            pm.getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }


}
