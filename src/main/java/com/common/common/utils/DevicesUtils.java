package com.common.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;

import app.sdk.DensityUtil;

/**
 * Device facts the SDK reports.
 */
public class DevicesUtils {

    public static boolean is64bit() {
        // Any listed 64-bit ABI counts. This reports what the device supports, not the ABI this
        // process runs in.
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    /**
     * The permissions the manifest asks for, comma separated.
     */
    public static String getAppPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest asks for none, which gives "", the
            // same as a missing package.
            return info.requestedPermissions == null ? "" : TextUtils.join(",", info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get "" instead of the checked exception.
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never null, so getDeviceIdCompat only has to test for empty.
        return id == null ? "" : id;
    }

    /**
     * The Android id, or the install's own id where the device gives none.
     */
    public static String getDeviceIdCompat(Context context) {
        String id = getAndroidId(context);
        return TextUtils.isEmpty(id) ? DensityUtil.getUniqueId(context) : id;
    }

    public static String getSystemInfo() {
        // e.g. "Android 14 (API 34)".
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * Brand, model and system; withManufacturer puts the manufacturer first.
     */
    public static String getDeviceInfo(boolean withManufacturer) {
        String info = getDeviceBrand() + " " + getDeviceName() + " " + getSystemInfo();
        // e.g. brand b, model m: "b m Android 14 (API 34)". With the manufacturer x it becomes "x
        // b m Android 14 (API 34)".
        return withManufacturer ? Build.MANUFACTURER + " " + info : info;
    }

    /**
     * The country the device is set to, lower case, e.g. "us".
     */
    public static String getRegion(Context context) {
        // Uses the first locale of the app's configuration; getLocales needs API 24. An empty
        // country stays empty. Locale.ENGLISH keeps the lower-casing the same whatever the default
        // locale is.
        return context.getResources().getConfiguration().getLocales().get(0).getCountry().toLowerCase(Locale.ENGLISH);
    }
}
