/*
 * Reads versionName from the PackageManager entry for the app's own package.
 */
package app.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name, which also serves as its user agent.
 */
public class VersionHelper {
    private static final VersionHelper instance = new VersionHelper();

    public static VersionHelper getInstance() {
        return instance;
    }

    public String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A manifest without versionName gives null here, which is turned into an empty
            // string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Returns exactly the version string, so callers get no extra tokens.
     */
    public String getUserAgent(Context context) {
        return getVersion(context);
    }
}
