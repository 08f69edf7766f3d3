package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's modified Volley: sends each request through HttpURLConnection on one of
 * four worker threads, tries a timed-out request again as its retry policy says, tells the
 * intercepters, and delivers the answer or the error on the main looper. When the system property
 * "stub.server" is set (e.g. "http://127.0.0.1:18608"), a URL whose host ends in ".example" is sent
 * to that server with the same path and query; listeners and intercepters still see the given URL.
 */
public class RequestQueue {
    /**
     * Every request goes straight to these four daemon workers with no cache lookup, unlike
     * Volley's queue, which first checks its cache for a cacheable request.
     */
    private final ExecutorService workers = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "volley-worker");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void add(Request<?> request) {
        workers.execute(() -> perform(request));
    }

    private void perform(Request<?> request) {
        URL given;
        try {
            given = new URL(request.url);
        } catch (MalformedURLException e) {
            deliverError(request, new VolleyError("Bad URL: " + request.url, e));
            return;
        }
        String host = given.getProtocol() + "://" + given.getAuthority();
        String callback = given.getFile();
        String method = request.method == Request.Method.POST ? "POST" : "GET";
        String header = "X-Request-UUID: " + request.uuid;
        boolean reachable = true;
        List<RequestIntercepter> told = new ArrayList<>();
        for (RequestIntercepter intercepter : VolleySingleton.intercepters) {
            reachable &= intercepter.isNetworkReachable();
            if (intercepter.isRequestOnIntercept(request.url, request.getBizName())) {
                told.add(intercepter);
            }
        }
        for (RequestIntercepter intercepter : told) {
            intercepter.networkOnStart(host, request.url, method);
        }
        int timeout = request.retryPolicy.timeoutMs;
        for (int retries = 0; ; retries++) {
            try {
                if (!reachable) {
                    throw new IOException("Network unreachable");
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(target(given)).openConnection();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                connection.setRequestMethod(method);
                connection.setRequestProperty("X-Request-UUID", request.uuid);
                Map<String, String> params = request.getParams();
                if (request.method == Request.Method.POST && params != null) {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        form.append(form.length() == 0 ? "" : "&")
                                .append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
                                .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
                    }
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    connection.disconnect();
                    for (RequestIntercepter intercepter : told) {
                        intercepter.networkOnCodeFail(host, request.url, method, callback, code, header);
                    }
                    deliverError(request, new VolleyError("HTTP " + code + ": " + request.url, null));
                    return;
                }
                // With no charset in the Content-Type, the body is read as UTF-8, whereas Volley's
                // StringRequest falls back to ISO-8859-1.
                String charset = "UTF-8";
                for (String part : String.valueOf(connection.getContentType()).split(";")) {
                    if (part.trim().startsWith("charset=")) {
                        charset = part.trim().substring("charset=".length());
                    }
                }
                byte[] body = connection.getInputStream().readAllBytes();
                connection.disconnect();
                for (RequestIntercepter intercepter : told) {
                    intercepter.networkOnSuccess(charset, request.url, body.length, request.getBizName());
                }
                String text = new String(body, charset);
                mainHandler.post(() -> request.deliverResponse(text));
                return;
            } catch (SocketTimeoutException e) {
                if (retries < request.retryPolicy.maxNumRetries) {
                    timeout += (int) (timeout * request.retryPolicy.backoffMultiplier);
                    continue;
                }
                for (RequestIntercepter intercepter : told) {
                    intercepter.networkOnTimeoutFail(host, request.url, method, retries, header);
                }
                deliverError(request, new VolleyError("Timed out: " + request.url, e));
                return;
            } catch (IOException | AuthFailureError e) {
                for (RequestIntercepter intercepter : told) {
                    intercepter.networkOnFail(host, request.url, callback, retries, header);
                }
                deliverError(request, new VolleyError(e.toString(), e));
                return;
            }
        }
    }

    /** The given URL, or the "stub.server" one for a host ending in ".example". */
    private static String target(URL given) {
        String server = System.getProperty("stub.server");
        if (server != null && given.getHost().endsWith(".example")) {
            return server + given.getFile();
        }
        return given.toString();
    }

    private void deliverError(Request<?> request, VolleyError error) {
        mainHandler.post(() -> request.errorListener.onErrorResponse(error));
    }
}
