package ui;

import android.app.Activity;

/**
 * activity生产类
 *
 */
public interface ActivityProvider {

    /**
     * 获取当前activity
     */
    Activity getAct();
}
