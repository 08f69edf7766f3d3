package com.common.route.miit;

import android.content.Context;

/**
 * The device-identifier module behind OaidHelper.
 */
public interface MiitProvider {
    void initIds(Context context);

    String getOAID();
}
