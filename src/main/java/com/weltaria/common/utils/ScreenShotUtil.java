/*
 * Stores a screenshot-blocking setting under screen_shot_status in ConfigManager. It applies that
 * setting to the activities currently tracked by ActivityTracker by setting or clearing
 * FLAG_SECURE on their windows.
 */
package com.weltaria.common.utils;

import android.app.Activity;
import android.view.WindowManager;

import androidx.annotation.Keep;

import app.helper.AppContextHolder;
import app.sdk.ConfigManager;
import sdk.ActivityTracker;

import java.util.List;

@Keep
public class ScreenShotUtil {

    public static final String TAG = "DBT-ScreenShotUtil";

    /**
     * 获取截屏状态，1表示禁止截屏
     * @return 默认为0
     */
    public static int getScreenShotStatus() {
        log("getScreenShotStatus");
        // Returns 0 when nothing has been stored.
        int status = ConfigManager.getInstance().getInt(AppContextHolder.getApplication(), "screen_shot_status", 0);
        log("getScreenShotStatus---status:" + status);
        return status;
    }

    private static void log(String msg) {
        DbtLog.logWithTag(TAG, msg);
    }

    /**
     * 设置是否禁止截取屏幕，1为禁止
     * @param status 0为允许，其他值忽略
     */
    public static void setScreenShotStatus(int status) {
        log("setScreenShotStatus---status:" + status);
        // Only 0 and 1 are accepted; any other value returns before storing anything or touching
        // any window.
        if (status != 0 && status != 1) {
            return;
        }
        ConfigManager.getInstance().putInt(AppContextHolder.getApplication(), "screen_shot_status", status);
        // A value of 1 sets FLAG_SECURE, which keeps window content out of screenshots and
        // non-secure displays, and 0 clears it; only activities on the tracked stack at this
        // moment change, and null entries are skipped.
        List<Activity> list = ActivityTracker.getInstance(AppContextHolder.getApplication()).getActivityStack();
        if (list != null) {
            for (Activity activity : list) {
                if(activity != null){
                    if (status == 1){
                        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                    }else{
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                }
            }
        }
    }
}
