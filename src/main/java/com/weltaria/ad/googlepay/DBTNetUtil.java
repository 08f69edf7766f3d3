/*
 * Sends POST requests through a shared Volley queue and hands typed results back to a callback. A
 * request bean is serialized to JSON by Gson, passed through a native jniCall and put into a
 * form-parameter map together with an API version. The response body is decrypted and parsed into
 * the caller's result type. post builds a HeaderRequest from the concatenated URL, that map and
 * two listeners, then queues it. A parsed code of "0" goes to onSuccess; any other parsed code, an
 * empty decrypted body or a null parse goes to onFailed, and transport errors map to
 * ErrorCode.NET_ERR.
 */
package com.weltaria.ad.googlepay;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.weltaria.common.UserApp;
import com.weltaria.common.UserAppEnv;
import com.weltaria.common.utils.CryptoUtils;
import com.weltaria.common.utils.StringParseUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 使用volley进行网络请求
 */
public class DBTNetUtil {
    /**
     * Timeout in milliseconds for the single attempt HeaderRequest makes; it is paired there with
     * zero retries.
     */
    private static final int TIME_OUT = 10000;
    private static final String PASSWORD = "REPLACE_WITH_KEY";

    //将request添加进请求队列
    private static void addToRequstQueue(HeaderRequest request) {
        getQueue().add(request);
    }

    //创建失败回调
    private static <T extends DBTNetResultBean> Response.ErrorListener createErrorListener(final DBTNetCallback<T> callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The callback may be null, but the Volley error is still logged below.
                if (null != callback)
                    callback.onFailed(ErrorCode.NET_ERR.code, ErrorCode.NET_ERR.msg);
                if (null != volleyError)
                    log("请求错误：" + volleyError.getMessage());
            }
        };
    }

    //创建请求head
    private static <T extends DBTNetResultBean> HeaderRequest createHeader(Object obj, String host, String hostUrl, int post_method, final Type type, final DBTNetCallback<T> callback) {
        return new HeaderRequest(post_method, getFullUrl(host, hostUrl),
                getParams(obj), createSuccessListener(type, callback), createErrorListener(callback));
    }

    //创建成功回调
    private static <T extends DBTNetResultBean> Response.Listener<String> createSuccessListener(final Type resultClassType, final DBTNetCallback<T> callback) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(final String responseString) {
                // With no callback the body is neither decrypted nor logged.
                if (null == callback)
                    return;
                log("出参response：" + responseString);
                //解密
                String result = CryptoUtils.decrypt(responseString, PASSWORD, "0000000000000000");

                log("出参json：" + result);

                if (!TextUtils.isEmpty(result)) {
                    // Gson parses into the runtime Type supplied by the caller, so that Type must
                    // describe T.
                    T resultBean = new Gson().fromJson(result, resultClassType);
                    // Only the exact string "0" counts as success; for example a code of "1001" is
                    // passed to onFailed together with the server's own msg.
                    if (null != resultBean && "0".equals(resultBean.getCode())) {
                        callback.onSuccess(resultBean);
                    } else if (null != resultBean) {
                        callback.onFailed(resultBean.getCode(), resultBean.getMsg());
                    } else {
                        callback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                    }
                } else {
                    callback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                }
            }
        };
    }

    //返回完整url
    private static String getFullUrl(String host, String hostUrl) {
        // Plain concatenation with no separator added, so one of the two parts must supply the
        // slash, as in base + "/PayServer/...".
        String fullUrl = host + hostUrl;
        log("fullUrl:" + fullUrl);
        return fullUrl;
    }

    /**
     * 将请求参数加密，与版本号一起组成请求参数map
     * @param hostUrl   请求参数字符串
     * @param apiVersion   版本号
     * @param encodeKey   版本号对应的key
     */
    private static HashMap<String, String> getHttpHeardToJson(String hostUrl, String apiVersion, String encodeKey) {
        // The version is stored under encodeKey, which getParams passes as "apiVer" with the value
        // "2.2". The parameter string goes through jniCall with the argument "3", is converted by
        // StringParseUtil and is stored under "ENCODE_DATA".
        HashMap<String, String> heardMap = new HashMap<String, String>();
        //版本号
        heardMap.put(encodeKey, apiVersion);
        //请求对象
        String paramStr = hostUrl;
        String newkey = "3";

        String encodeList = UserAppEnv.getAppEnv().jniCall(newkey, paramStr);
        String encodeStr = StringParseUtil.convert(encodeList);
        heardMap.put("ENCODE_DATA", encodeStr);
        log("加密后：" + heardMap.toString());
        return heardMap;
    }

    /**
     * Production path: the bean is always sent as JSON, never in the key=value test form.
     */
    private static HashMap<String, String> getParams(Object obj) {
        return getParams(false, obj);
    }

    /**
     * When isTest is true, the top-level JSON fields are flattened into key=value pairs joined by
     * '&', and '&' inside the JSON is rejected because it would break the pairs. Gson reads
     * numbers into a Map as Double, so {"a":1,"b":"x"} becomes "a=1.0&b=x".
     */
    private static HashMap<String, String> getParams(boolean isTest, Object bean) {
        String json = new Gson().toJson(bean);
        if (isTest) {
            if (json.contains("&")) {
                throw new IllegalArgumentException("请求测试不能包含&字符");
            }
            StringBuffer sb = new StringBuffer();
            Map jsonMap = new Gson().fromJson(json, Map.class);
            for (Object key : jsonMap.keySet()) {
                sb.append(key);
                sb.append("=");
                sb.append(jsonMap.get(key));
                sb.append("&");
            }
            json = sb.toString();
            // Drops the trailing '&' left by the loop; an empty map leaves "".
            if (!json.isEmpty()) {
                if (json.endsWith("&")) {
                    json = json.substring(0, json.length() - "&".length());
                }
            }
        }
        //打印入参
        log("入参json：" + json);
        return getHttpHeardToJson(json, "2.2", "apiVer");
    }

    private static RequestQueue getQueue() {
        // The queue is obtained from a singleton bound to the current application, so every
        // request shares it.
        return VolleySingleton.getInstance(UserApp.curApp()).getRequestQueue();
    }

    private static void log(String text) {
        UserApp.LogD("DBT-Net", text);
    }

    /**
     * Public entry point. type should come from a TypeToken so that Gson keeps T's full type; the
     * callback runs from Volley's listeners.
     */
    public static <T extends DBTNetResultBean> void post(Object obj, String host, String hostUrl, final Type type, final DBTNetCallback<T> callback) {
        addToRequstQueue(createHeader(obj, host, hostUrl, Request.Method.POST, type, callback));
    }

    /**
     * A StringRequest whose form parameters come from the supplied map instead of the default.
     */
    public static class HeaderRequest extends StringRequest {
        private HashMap<String, String> paramsMap;

        public HeaderRequest(int method, String url, HashMap<String, String> paramsMap, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            // With zero retries, a request that exceeds TIME_OUT goes straight to the
            // ErrorListener.
            this.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            this.paramsMap = paramsMap;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // A null map falls back to StringRequest's own parameters.
            if (paramsMap != null)
                return paramsMap;
            else
                return super.getParams();
        }

        @Override
        protected boolean useFrameworkEncryption() {
            return true;
        }
    }
}
