package com.common.route.miit;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the OAID device-identifier SDK: a random id made on the first initIds and kept in
 * the app's preferences.
 */
public class MiitModule implements MiitProvider {
    private String oaid;

    @Override
    public void initIds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("miit", Context.MODE_PRIVATE);
        oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
    }

    @Override
    public String getOAID() {
        return oaid;
    }
}
