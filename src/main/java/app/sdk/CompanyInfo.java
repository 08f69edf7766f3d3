/*
 * Reads publisher ids through CommonUtil.getAppKey and holds one random session id per process.
 */
package app.sdk;

import android.content.Context;

import com.weltaria.common.utils.CommonUtil;

import java.util.UUID;

import app.helper.AppContextHolder;

/**
 * The publisher's ids from the manifest meta-data, and this process's session id.
 */
public class CompanyInfo {
    private static final CompanyInfo instance = new CompanyInfo();

    /**
     * Generated once when the singleton is built, so it stays fixed for the process and changes
     * with each new process.
     */
    private final String sessionId = UUID.randomUUID().toString();

    public static CompanyInfo getInstance() {
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }

    public static String getDbtId(Context context) {
        return CommonUtil.getAppKey("DBT_ID", context);
    }

    public static String getCompanyName() {
        return CommonUtil.getAppKey("COMPANY_NAME", AppContextHolder.getApplication());
    }
}
