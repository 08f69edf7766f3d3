/*
 * Reads public static constants by name through reflection from two classes looked up by name, and
 * returns the caller's default when the class or field is missing or holds another type. Each
 * loaded Class is cached in a public static field after the first successful lookup; the
 * class-name fields are consulted only while that cache is null. The ads getters log a miss, while
 * the pay getter also shows a warning message through the ads adapter.
 */
package app.helper;

import sdk.BaseAdsSdkAdapter;

import java.util.Locale;

/**
 * 功能特性检测工具类
 * <p>
 * 统一管理对 AdsConstant 和 PayConstant 的动态访问，通过反射读取 SDK 配置常量。
 * 当常量不存在时返回默认值。
 */
public class FeatureFlags {

    public static Class<?> adsConstantClass;
    public static String adsConstantClassName = "com.adv.core.AdsConstant";

    public static Class<?> payConstantClass;
    public static String payConstantClassName = "com.pay.PayConstant";

    /**
     * 获取 AdsConstant 中的字符串常量
     *
     * @param fieldName    常量字段名
     * @param defaultValue 默认值（常量不存在时返回）
     * @return 常量值或默认值
     */
    public static String getAdsString(String fieldName, String defaultValue) {
        try {
            if (adsConstantClass == null) {
                adsConstantClass = Class.forName(adsConstantClassName);
            }
            // For a static field the receiver passed to get is ignored. A value of another type
            // throws ClassCastException, which is caught, so the default is returned.
            return (String) adsConstantClass.getField(fieldName).get(adsConstantClass);
        } catch (Exception e) {
            AppContextHolder.logTagged(FeatureFlags.class.getName(),
                    String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", fieldName));
        }
        return defaultValue;
    }

    /**
     * 获取 AdsConstant 中的布尔常量
     *
     * @param fieldName    常量字段名
     * @param defaultValue 默认值（常量不存在时返回）
     * @return 常量值或默认值
     */
    public static boolean getAdsBoolean(String fieldName, boolean defaultValue) {
        try {
            if (adsConstantClass == null) {
                adsConstantClass = Class.forName(adsConstantClassName);
            }
            // Unboxing a null field value throws NullPointerException, which is caught, so the
            // default is returned.
            return (Boolean) adsConstantClass.getField(fieldName).get(adsConstantClass);
        } catch (Exception e) {
            AppContextHolder.logTagged(FeatureFlags.class.getName(),
                    String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", fieldName));
        }
        return defaultValue;
    }

    /**
     * 获取 AdsConstant 中的整型常量
     *
     * @param fieldName    常量字段名
     * @param defaultValue 默认值（常量不存在时返回）
     * @return 常量值或默认值
     */
    public static int getAdsInt(String fieldName, int defaultValue) {
        try {
            if (adsConstantClass == null) {
                adsConstantClass = Class.forName(adsConstantClassName);
            }
            return (Integer) adsConstantClass.getField(fieldName).get(adsConstantClass);
        } catch (Exception e) {
            AppContextHolder.logTagged(FeatureFlags.class.getName(),
                    String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", fieldName));
        }
        return defaultValue;
    }

    /**
     * 获取 PayConstant 中的字符串常量，不存在时弹出警告
     *
     * @param fieldName    常量字段名
     * @param value        未使用
     * @param defaultValue 默认值
     * @return 常量值或默认值
     */
    public static String getPayString(String fieldName, String value, String defaultValue) {
        // The value argument is not read; only fieldName and defaultValue affect the result.
        try {
            if (payConstantClass == null) {
                payConstantClass = Class.forName(payConstantClassName);
            }
            return (String) payConstantClass.getField(fieldName).get(payConstantClass);
        } catch (Exception e) {
            BaseAdsSdkAdapter.getInstance().showMessage(String.format(Locale.ENGLISH, "警告，PayConstant不存在%s变量，此包不能发布！！！", fieldName));
            AppContextHolder.logTagged(FeatureFlags.class.getName(),
                    String.format(Locale.ENGLISH, "PayConstant不存在%s变量", fieldName));
        }
        return defaultValue;
    }
}
