/*
 * Reads and writes typed values in one private SharedPreferences file named by PREFS_NAME, so
 * every form of a getter or putter sees the same keys.
 */
package app.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import app.helper.AppContextHolder;

/**
 * The SDK's preferences. The forms without a Context use the attached Application.
 */
public class ConfigManager {
    /**
     * Every method goes to this file, so keys such as DensityUtil's unique_id and LaunchStats'
     * launch_count share one namespace and must not collide.
     */
    private static final String PREFS_NAME = "app_config";
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        // MODE_PRIVATE limits the file to this app; the platform caches the object per name, so
        // calling this on every access does not reopen the file.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(Context context, String key, int defaultValue) {
        // A key stored with another type makes the getter throw ClassCastException rather than
        // return the default.
        return prefs(context).getInt(key, defaultValue);
    }

    public void putInt(Context context, String key, int value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following get sees the value but a crash right after may lose it.
        prefs(context).edit().putInt(key, value).apply();
    }

    public long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return getInt(AppContextHolder.getApplication(), key, defaultValue);
    }

    public void putInt(String key, int value) {
        putInt(AppContextHolder.getApplication(), key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean(AppContextHolder.getApplication(), key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getString(AppContextHolder.getApplication(), key, defaultValue);
    }

    public void putString(String key, String value) {
        putString(AppContextHolder.getApplication(), key, value);
    }
}
