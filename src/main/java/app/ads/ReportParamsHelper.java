package app.ads;

import android.content.Context;

import com.jh.configmanager.DAUConfigFileManger;

import java.util.HashMap;

/**
 * The parameters every ad report carries: the app id of the ad config in use, set again when
 * the config changes.
 */
public class ReportParamsHelper {
    private static final ReportParamsHelper instance = new ReportParamsHelper();
    private final HashMap<String, Object> reportParams = new HashMap<>();

    public static ReportParamsHelper getInstance() {
        return instance;
    }

    public void setReportParams(Context context) {
        // Replaces the earlier appId. Call again after the ad config changes.
        reportParams.put("appId", DAUConfigFileManger.getAdzConfigAppId(context));
    }

    public HashMap<String, Object> getReportParams() {
        // A copy, so a caller may add its own fields without changing the shared parameters.
        return new HashMap<>(reportParams);
    }
}
