package com.android.volley;

/**
 * Stand-in for the maker's modified Volley: watches the network. A request is reported to each
 * registered intercepter whose isRequestOnIntercept(url, bizName) is true; any intercepter whose
 * isNetworkReachable() is false makes every request fail unsent. host is the URL's scheme and
 * authority, callback its path and query, header the request's "X-Request-UUID" header line.
 */
public interface RequestIntercepter {

    boolean isNetworkReachable();

    void networkOnStart(String host, String url, String method);

    void networkOnTimeoutFail(String host, String url, String method, int retryTimes, String header);

    void networkOnCodeFail(String host, String url, String method, String callback, int httpCode, String header);

    void networkOnFail(String host, String url, String callback, int retryTimes, String header);

    boolean isRequestOnIntercept(String url, String param);

    void networkOnSuccess(String responseEncoding, String url, int contentLength, String param);
}
