package com.common.route.age;

import android.app.Activity;

/**
 * The age-gate module behind AgeHelper.
 */
public interface AgeProvider {
    /**
     * The name is spelled getAgeVaule, and implementations must match it as it stands.
     */
    boolean getAgeVaule();

    void showAge(Activity activity, String content, ShowAgeCallBack showAgeCallBack);
}
