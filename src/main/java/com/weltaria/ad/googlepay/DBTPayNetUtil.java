/*
 * Builds a subscription-status query from the app's package name, the caller's items, and app and
 * device details, then posts it through DBTNetUtil to the pay server. The callback receives either
 * the parsed QuerySubsResponse or a failure code and message.
 */
package com.weltaria.ad.googlepay;

import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.weltaria.common.AppType;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.UserApp;
import com.weltaria.common.UserAppHelper;
import com.weltaria.common.net.ServerUrlConfig;
import com.weltaria.common.utils.DbtLog;
import com.weltaria.common.utils.SdkIdUtil;

import java.lang.reflect.Type;
import java.util.List;

public class DBTPayNetUtil {

    public static String getBaseUrl() {
        // Read from ServerUrlConfig under the key "pay"; DBTNetUtil appends the request path to it
        // without adding a separator.
        String baseUrl = ServerUrlConfig.getInstance().getUrl("pay");
        DbtLog.debug("DBTPayNetUtil", "DBTPayUtil---getBaseUrl:" + baseUrl);
        return baseUrl;
    }

    public static void querySubsStatus(List<QuerySubsRequest.QueryItem> querySkuDetails, final DBTNetCallback<QuerySubsResponse> callback) {

        QuerySubsRequest querySubsRequest = new QuerySubsRequest();
        querySubsRequest.setPkg(UserApp.curApp().getPackageName());
        querySubsRequest.setSpList(querySkuDetails);
        // SDK-type apps send the SDK-derived id as dbtId, while other app types send the Umeng app
        // key in the same field.
        if(AppType.SDK.equals(UserAppHelper.getAppType())) {
            querySubsRequest.setDbtId(SdkIdUtil.getDbtId(UserAppHelper.curApp()));
        } else {
            querySubsRequest.setDbtId(UserAppHelper.getUmengAppKey());
        }
        querySubsRequest.setGameId(UserAppHelper.getGameId());
        querySubsRequest.setAppVer(UserAppHelper.getVersionName(UserAppHelper.curApp()));
        querySubsRequest.setChnl(UserAppHelper.getAppChannel());
        querySubsRequest.setModel(UserAppHelper.getMode());
        // Sends the numeric API level, for example "33", rather than a release name.
        querySubsRequest.setOsVer(String.valueOf(Build.VERSION.SDK_INT));
        querySubsRequest.setDeviceId(UserAppHelper.getDeviceId(false));
        querySubsRequest.setInstVer(BaseActivityHelper.getInstallVersion(UserAppHelper.curApp()));
        // An anonymous TypeToken subclass keeps the full generic type, which DBTNetUtil hands to
        // Gson for parsing the response.
        Type classType = new TypeToken<QuerySubsResponse>() {
        }.getType();
        DBTNetUtil.post(querySubsRequest, getBaseUrl(), "/PayServer/publish/querySubStatus.do", classType, callback);
    }
}
