package app.providers;

import app.helper.AppContextHolder;
import app.sdk.DensityUtil;
import com.common.common.utils.DevicesUtils;

/**
 * Device identifiers for the device info report. Apps without privileged permissions get no IMEI
 * since Android 10, so it is empty.
 */
public class DeviceInfoProvider {

    /**
     * Always empty, so IMEI fields in the report are blank.
     */
    public static String getImei() {
        return "";
    }

    public static String getMacAddress() {
        // The platform's fixed address, the same on every device, so it cannot tell devices apart.
        return DensityUtil.getMacAddress();
    }

    public static String getAndroidId() {
        // Needs the Application attached to AppContextHolder. Since Android 8 the value is scoped
        // per signing key and user.
        return DevicesUtils.getAndroidId(AppContextHolder.getApplication());
    }
}
