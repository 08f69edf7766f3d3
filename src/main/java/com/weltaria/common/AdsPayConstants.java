/*
 * Looks up ad and pay configuration constants by field name. SDK-type apps delegate every lookup
 * to DBTConstantReader. Otherwise, when commonVersion is 1, public static fields are read by
 * reflection from the PayConstant or AdsConstant class; any other version reads configMap. init
 * fills configMap from the app's BuildConfig fields and may change commonVersion, so it must run
 * before the getters for the configMap path to apply.
 */
package com.weltaria.common;

import com.dbtsdk.common.DBTConstantReader;
import com.weltaria.common.utils.ChannelErrorReporter;
import com.weltaria.common.utils.CommonUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AdsPayConstants {

    /**
     * Stays 1, which selects the reflection path, until init finds an int COMMON_VERSION in
     * BuildConfig.
     */
    public static int commonVersion = 1;
    static String payConstantClass = "com.weltaria.ad.PayConstant";
    static String adsConstantClass = "com.weltaria.ad.AdsConstant";
    /**
     * Keyed by BuildConfig field name and written only by loadBuildConfigFields; it holds raw
     * values that the getters cast to the type they return.
     */
    private static final Map<String, Object> configMap = new HashMap<>();

    @Deprecated
    public static String getPayString(String keyName, String keyNameSdk, String defVal) {
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            // In SDK mode keyNameSdk is looked up and both keyName and defVal are ignored.
            return DBTConstantReader.getValue(keyNameSdk);
        }
        if (commonVersion == 1) {
            try {
                @SuppressWarnings("rawtypes")
                Class cls = Class.forName(payConstantClass);
                Field field = cls.getField(keyName);
                // The field is static, so the argument to get is ignored.
                return (String) field.get(cls);
            } catch (Exception e) {
                // Only this getter reports a missing field to ChannelErrorReporter; the other
                // getters just log. All of them return defVal in this case.
                ChannelErrorReporter.getInstance().report(String.format(Locale.ENGLISH, "警告，PayConstant不存在%s变量，此包不能发布！！！", keyName));
                UserAppHelper.LogD(AdsPayConstants.class.getName(), String.format(Locale.ENGLISH, "PayConstant不存在%s变量", keyName));
                return defVal;
            }
        }
        //兼容新版本读取方式
        else {
            // A key whose stored value is null also yields defVal; a non-null value must be a
            // String for the cast.
            if (configMap.get(keyName) != null) {
                return (String) configMap.get(keyName);
            } else {
                return defVal;
            }
        }
    }

    @Deprecated
    public static int getAdsInt(String keyName, int defVal) {
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            return DBTConstantReader.getAdsContantValueInt(keyName, defVal);
        }
        if (commonVersion == 1) {

            try {
                @SuppressWarnings("rawtypes")
                Class cls = Class.forName(adsConstantClass);
                Field field = cls.getField(keyName);
                // The cast unboxes an Integer; a field of another type throws inside the try and
                // yields defVal.
                return (int) field.get(cls);
            } catch (Exception e) {
                UserAppHelper.LogD(AdsPayConstants.class.getName(), String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", keyName));
                return defVal;
            }
        }
        //兼容新版本读取方式
        else {

            if (configMap.get(keyName) != null) {
                // There is no try here, so a stored value must be an Integer.
                return (int) configMap.get(keyName);
            } else {
                return defVal;
            }
        }
    }

    @Deprecated
    public static void init() {
        // Call this before the getters so that COMMON_VERSION and the BuildConfig values take
        // effect.
        loadBuildConfigFields();
    }

    private static void loadBuildConfigFields() {
        try {
            @SuppressWarnings("rawtypes")
            Class cls = Class.forName(CommonUtil.getAppRealPkgName(UserAppHelper.curApp()) + ".BuildConfig");
            Field[] fields = cls.getFields();
            for (Field field : fields) {
                Object value = null;
                // Each field is read in its own try, so a failing field is skipped while the rest
                // still load.
                try {
                    value = field.get(cls);
                    configMap.put(field.getName(), value);
                    if (field.getName().equals("COMMON_VERSION")) {
                        if (value != null) {
                            // The value must be an int; for example 2 moves every non-SDK getter
                            // to configMap.
                            commonVersion = (int) value;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static String getAdsString(String keyName, String defVal) {
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            // SDK delegation here passes defVal to the reader, unlike getPayString.
            return DBTConstantReader.getAdsContantValueString(keyName, defVal);
        }
        if (commonVersion == 1) {
            try {
                @SuppressWarnings("rawtypes")
                Class cls = Class.forName(adsConstantClass);
                Field field = cls.getField(keyName);
                return (String) field.get(cls);
            } catch (Exception e) {
                UserAppHelper.LogD(AdsPayConstants.class.getName(), String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", keyName));
                return defVal;
            }
        }
        //兼容新版本读取方式
        else {
            if (configMap.get(keyName) != null) {
                return (String) configMap.get(keyName);
            } else {
                return defVal;
            }
        }
    }

    @Deprecated
    public static boolean getAdsBoolean(String keyName, boolean defVal) {
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            return DBTConstantReader.getAdsContantValueBool(keyName, defVal);
        }
        if (commonVersion == 1) {
            try {
                @SuppressWarnings("rawtypes")
                Class cls = Class.forName(adsConstantClass);
                Field field = cls.getField(keyName);
                // The field must hold a boolean; any other type lands in the catch and returns
                // defVal.
                return (boolean) field.get(cls);
            } catch (Exception e) {
                UserAppHelper.LogD(AdsPayConstants.class.getName(), String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", keyName));
                return defVal;
            }
        }
        //兼容新版本读取方式
        else {
            if (configMap.get(keyName) != null) {
                // Unboxes directly with no try, so the stored value must be a Boolean.
                return (boolean) configMap.get(keyName);
            } else {
                return defVal;
            }
        }
    }
}
