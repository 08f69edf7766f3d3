/*
 * Reads and sets the activity window's brightness as a percent. When the window has no override,
 * the system setting is used, scaled by the device maximum.
 */
package app.sdk;

import android.app.Activity;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度工具
 */
public class BrightnessUtil {

    /**
     * 按百分比获取屏幕亮度
     */
    public static int getBrightnessPercent(Activity activity) {
        float systemBrightness = activity.getWindow().getAttributes().screenBrightness;
        // -1 means the window follows the system. The system integer is then scaled, e.g. 128 of a
        // maximum of 255 gives about 0.502, which truncates to 50 percent.
        if (systemBrightness == -1) {
            // 值为-1, 则取系统当前亮度值
            try {
                int systemValue = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                if (systemValue <= getMaxBrightness()) {
                    systemBrightness = systemValue * (1.0f) / getMaxBrightness();
                }
            } catch (Exception e) {
                // ignore
            }
        }
        // A system value above the maximum, a value of 0 or a failed read all end here and give 50
        // percent.
        if (systemBrightness == -1 || systemBrightness <= 0) {
            // 如果无法获取, 则取一个默认值
            systemBrightness = 0.5f;
        }
        return (int) (systemBrightness * 100);
    }

    private static void setWindowBrightness(Activity activity, float value) {
        AppLogger.log("COMBrightnessUtil", "changeBrightness:" + value);
        // Clamped to 0.01 through 1 so the window always receives a positive value no greater than
        // full brightness.
        if (value < 0.01F) {
            value = 0.01F;
        }
        if (value > 1.0F) {
            value = 1.0F;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value;
        activity.getWindow().setAttributes(lp);
    }

    private static int getMaxBrightness() {
        int brightness = 255;
        try {
            Resources system = Resources.getSystem();
            // The framework integer is looked up by name. A resId of 0 means it is absent, and 255
            // is kept.
            int resId = system.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
            if (resId != 0) {
                brightness = system.getInteger(resId);
            }
        } catch (Exception e) {
            // do nothing
        }
        return brightness;
    }

    /**
     * 按百分比设置屏幕亮度
     */
    public static void setBrightnessPercent(Activity activity, int percent) {
        if (percent < 1) {
            percent = 1;
        }
        if (percent > 100) {
            percent = 100;
        }
        // Percent is clamped to 1..100 first, so 1 becomes 0.01 and 100 becomes 1.0.
        setWindowBrightness(activity, percent / 100.0f);
    }
}
