/*
 * Builds a log map for each request stage and posts it as JSON to NET_URL through
 * TorroTraHelper.post. isEnabled and isAllowed read the online params on every call; the on
 * methods and report do not call them, so the on/off check rests with the caller. Nothing is sent
 * before AppContextHolder has an application.
 */
package torrotra;

import com.android.volley.VolleySingleton;
import com.common.common.OnlineConfig;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.helper.AppContextHolder;

/**
 * The network tracker: reports the SDK's own requests (start, success, failures) to the tracker
 * server. It is on when the online param "dbt_net_tracker" is "1", for the biz names listed in
 * "dbt_net_tracker_biz".
 */
public class TrackerClient {
    static final String NET_URL = "https://tracker.example/net";
    private static final TrackerClient instance = new TrackerClient();

    public static TrackerClient getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        // Only the exact text "1" turns it on; null or any other value is off.
        return "1".equals(OnlineConfig.getOnlineConfigParams("dbt_net_tracker"));
    }

    public List<String> getAllowList() {
        String list = OnlineConfig.getOnlineConfigParams("dbt_net_tracker_biz");
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        // Items are not trimmed, so "a, b" holds "a" and " b", and isAllowed("b") is false.
        return Arrays.asList(list.split(","));
    }

    public boolean isAllowed(String bizName) {
        return isEnabled() && getAllowList().contains(bizName);
    }

    public void onStart(String host, String method, String url) {
        report(entry("start", host, url, method, null, 0));
    }

    public void onSuccess(String responseEncoding, String bizName, String url, int contentLength) {
        // The biz name goes in the "host" field.
        Map<String, Object> log = entry("success", bizName, url, null, null, 0);
        log.put("encoding", responseEncoding);
        log.put("length", contentLength);
        report(log);
    }

    public void onCodeFail(String host, String header, String url, String method, String callback, int httpCode) {
        Map<String, Object> log = entry("code_fail", host, url, method, header, 0);
        log.put("callback", callback);
        log.put("code", httpCode);
        report(log);
    }

    public void onFail(String host, String header, String url, String callback, int retryTimes) {
        Map<String, Object> log = entry("fail", host, url, null, header, retryTimes);
        log.put("callback", callback);
        report(log);
    }

    public void onTimeoutFail(String host, String header, String method, int retryTimes) {
        report(entry("timeout", host, null, method, header, retryTimes));
    }

    /**
     * Every field is put even when null; count carries the retry times for fail and timeout and 0
     * otherwise.
     */
    private Map<String, Object> entry(String status, String host, String url, String method, String header, int count) {
        Map<String, Object> log = new HashMap<>();
        log.put("request_status", status);
        log.put("host", host);
        log.put("url", url);
        log.put("method", method);
        log.put("header", header);
        log.put("count", count);
        return log;
    }

    public void report(Map<String, Object> log) {
        // Without an application no request queue can be had, so the log is dropped.
        if (AppContextHolder.getApplication() == null) {
            return;
        }
        // Sent as the form field "data" like the tracker events; a failure is only logged.
        TorroTraHelper.post(VolleySingleton.getInstance(AppContextHolder.getApplication()).getRequestQueue(), NET_URL,
                new JSONObject(log).toString());
    }
}
