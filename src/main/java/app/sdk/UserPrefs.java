/*
 * Reads values from the "user_prefs" file; nothing here writes to it.
 */
package app.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's own preferences file (first play time, install version).
 */
public class UserPrefs {
    private final SharedPreferences prefs;

    private UserPrefs(Context context) {
        prefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper per call; the platform hands back the same cached SharedPreferences for
     * the name, so every instance sees the same data.
     */
    public static UserPrefs getInstance(Context context) {
        return new UserPrefs(context);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
