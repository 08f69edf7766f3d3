/*
 * Stores the current app version under VERSION_KEY, the key UpdateFlagChecker compares against to
 * tell whether the app changed since the last record.
 */
package update;

import app.helper.AppContextHolder;
import app.sdk.ConfigManager;
import app.sdk.VersionHelper;

/**
 * Records the app version the cached online params belong to.
 */
public class CacheManager {
    static final String VERSION_KEY = "cache_app_version";
    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    public void record() {
        ConfigManager.getInstance().putString(AppContextHolder.getApplication(), VERSION_KEY,
                VersionHelper.getInstance().getVersion(AppContextHolder.getApplication()));
    }
}
