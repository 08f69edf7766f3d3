package com.weltaria.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Random;

public class CommonUtil {
    private static final Random random = new Random();

    /**
     * A random number from min to max, both included.
     */
    public static int getRandom(int min, int max) {
        // With min 3 and max 5, nextInt(3) gives 0 to 2, so the result is 3 to 5. A max below min
        // throws.
        return min + random.nextInt(max - min + 1);
    }

    /**
     * The app key stored in the manifest meta-data under name; "" when absent.
     */
    public static String getAppKey(String name, Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A numeric meta-data value comes back in its decimal form.
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
