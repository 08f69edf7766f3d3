package app.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.UUID;

import com.weltaria.common.utils.ChannelManager;

/**
 * Device and install identifiers the SDK reports, and the screen's density and size.
 */
public class DensityUtil {
    /**
     * Not saved, so it is true again at each process start.
     */
    private static boolean uniqueIdEnabled = true;

    public static void setUniqueIdEnabled(boolean enabled) {
        uniqueIdEnabled = enabled;
    }

    /**
     * A random id kept for the install; empty while disabled.
     */
    public static String getUniqueId(Context context) {
        if (!uniqueIdEnabled) {
            return "";
        }
        // Made once and saved under unique_id. Clearing app data gives a new id.
        String id = ConfigManager.getInstance().getString(context, "unique_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            ConfigManager.getInstance().putString(context, "unique_id", id);
        }
        return id;
    }

    /** A device id is valid when it is neither empty nor all zeros. */
    public static boolean isValid(String deviceId) {
        // The regex must match the whole string, and it matches "" too. So "", "0000" and null are
        // invalid, while "0010" is valid.
        return deviceId != null && !deviceId.matches("0*");
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5f before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // then 5.0, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Apps cannot read the hardware address since Android 6; the platform answers this constant.
     */
    public static String getMacAddress() {
        return "02:00:00:00:00:00";
    }

    public static String getAppLogChannel(Context context) {
        return ChannelManager.getInstance().getChannel();
    }

    public static boolean hasPermission(Context context, String name) {
        // During an IPC call, the caller's grant is checked instead of this app's.
        return context.checkCallingOrSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
    }
}
