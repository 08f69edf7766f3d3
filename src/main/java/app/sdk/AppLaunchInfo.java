/*
 * Answers launch and install questions for the running app through one lazily created instance.
 * First-launch state is read once from SharedPreferences and cached in a static field. The
 * first-install version is kept in user preferences, and the non-game branch of getInstallVersion
 * writes it on its first call. PackageManager failures are printed and become false or 0.
 */
package app.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.common.common.AppType;

import java.io.File;
import java.util.List;

import app.helper.AppContextHolder;

public class AppLaunchInfo {
    private static String prefsName = "AppLaunchPref";
    private static String firstLaunchKey = "FirstLaunch";
    private static AppLaunchInfo instance = null;

    private static Boolean firstLaunch;
    /**
     * Created on the first call; the private constructor blocks other instances.
     */
    public static AppLaunchInfo getInstance() {
        if (instance == null) {
            instance = new AppLaunchInfo();
        }
        return instance;
    }

    /**
     * True only when a non-empty stored install version equals the current user agent; a null
     * context gives false. getInstallVersion saves the current version when none is stored, so the
     * first call in that branch returns true.
     */
    public boolean isInstallVersionCurrent(Context context) {
        String lastInstallVersion = null;
        String userAgent = null;
        if (context != null) {
            lastInstallVersion = getInstallVersion(context);
            userAgent = AppContextHolder.getUserAgent(context);
        }
        if (lastInstallVersion != null && lastInstallVersion.length() > 0) {
            return lastInstallVersion.equals(userAgent);
        }
        return false;
    }

    public boolean isFirstLaunch(Context context) {
        // Preference mode 0 is private. The value is read once per process and later calls return
        // the cache.
        if (firstLaunch == null) {
            SharedPreferences settings = context.getSharedPreferences(prefsName, 0);
            firstLaunch = settings.getBoolean(firstLaunchKey, true);
            // The stored flag is cleared at once, so the next process start sees false while this
            // one keeps answering true.
            if (firstLaunch) {
                settings.edit().putBoolean(firstLaunchKey, false).apply();
            }
        }
        return firstLaunch;
    }


    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which is the false case.
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Milliseconds since the epoch, or 0 if the lookup throws.
     */
    public long getFirstInstallTime(Context context) {
        long firstInstallTime = 0;
        try {
            firstInstallTime = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstInstallTime;
    }

    public long getLastUpdateTime(Context context) {
        long lastUpdateTime = 0;
        try {
            lastUpdateTime = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastUpdateTime;
    }

    private AppLaunchInfo() {
    }

    public int getFileFlags(Context context, File desFile) {

        return 0;
    }

    public String getInstallVersion(Context context) {
        if (null == context)
            return "";
        // The game branch only reads UserPrefs. A user_firstPlayTime of 0 means no play has been
        // recorded, so the current user agent is returned.
        if (AppType.C_GAME_APP.name.equals(AppContextHolder.getAppTypeName())) {
            String version;
            int firstPlayTime = UserPrefs.getInstance(context).getInt("user_firstPlayTime", 0);
            if (0 == firstPlayTime) {
                // 用户首次使用
                version = AppContextHolder.getUserAgent(context);
            } else {
                // 用户使用过应用
                version = UserPrefs.getInstance(context).getString("user_installVersion", "");
            }
            return version;
        } else {
            String version = AppContextHolder.getUserAgent(context);
            // An empty stored value means first use, so the current user agent is saved and later
            // calls keep returning that first version after upgrades.
            String storedVersion = AppContextHolder.getStringPref("user_installVersion", "");
            if (TextUtils.isEmpty(storedVersion)) {
                // 用户首次使用, 标记首次安装使用的版本
                AppContextHolder.setStringPref("user_installVersion", version);
            } else {
                // 用户使用过应用
                version = storedVersion;
            }
            return version;
        }
    }

    private static final String[] weiboPackages = new String[]{
            "com.sina.weibo",//微博
            "com.sina.weibog3" //微博国际版
    };
    /**
     * 是否有应用提供微博 sdkidentity 服务
     */
    public boolean hasWeiboIdentityService(Context context) {

        if (context == null) {
            return false;
        }
        for (String weiboPackage : weiboPackages) {
            // Each query targets one package with the sdkidentity action and default category. The
            // first package with a matching service gives true.
            Intent intent = new Intent("com.sina.weibo.action.sdkidentity");
            intent.setPackage(weiboPackage);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            List<ResolveInfo> results = context.getPackageManager().queryIntentServices(intent, 0);
            if (results != null && !results.isEmpty()) {
                return true;
            }
        }
        return false;
    }

}
