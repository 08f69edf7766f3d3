package update;

import android.content.Context;

import app.sdk.ConfigManager;
import app.sdk.VersionHelper;

/**
 * Whether the app was updated since CacheManager last recorded its version.
 */
public class UpdateFlagChecker {

    /**
     * Any difference counts, a downgrade too; the versions are compared as plain strings, with no
     * ordering.
     */
    public static boolean needsUpdate(Context context) {
        String recorded = ConfigManager.getInstance().getString(context, CacheManager.VERSION_KEY, "");
        return !recorded.equals(VersionHelper.getInstance().getVersion(context));
    }
}
