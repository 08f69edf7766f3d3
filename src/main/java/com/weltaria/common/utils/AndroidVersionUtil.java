/*
 * Static helpers for the device's region. getCountryCode uses the first configured locale only
 * when the SIM gives no code or there is no telephony service, and getTimeZone returns the default
 * zone's id without using its context.
 */
package com.weltaria.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

public class AndroidVersionUtil {

    /**
     * The SIM's country, else the locale's, lower case.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        }
        // Lower-casing with the English locale turns "US" into "us" whatever the device's
        // language.
        return country.toLowerCase(Locale.ENGLISH);
    }

    public static String getTimeZone(Context context) {
        return TimeZone.getDefault().getID();
    }
}
