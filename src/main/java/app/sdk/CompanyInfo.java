package app.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

import app.helper.AppContextHolder;

/**
 * The publisher's ids from the manifest meta-data, and this process's session id.
 */
public class CompanyInfo {
    private static final CompanyInfo instance = new CompanyInfo();

    private final String sessionId = UUID.randomUUID().toString();

    public static CompanyInfo getInstance() {
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }

    public static String getDbtId(Context context) {
        return getMetaData(context, "DBT_ID");
    }

    public static String getCompanyName() {
        return getMetaData(AppContextHolder.getApplication(), "COMPANY_NAME");
    }

    static String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
