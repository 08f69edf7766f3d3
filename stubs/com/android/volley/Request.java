package com.android.volley;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the maker's modified Volley: one HTTP request, answered as text. Whatever
 * useFrameworkEncryption() says, the stand-in sends the request and reads the answer as they are
 * (no wire format of that encryption is known).
 */
public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    final int method;
    final String url;
    final Response.ErrorListener errorListener;
    final String uuid = UUID.randomUUID().toString();
    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    Object tag;

    protected Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** The service the request belongs to, as the intercepters know it; null when not named. */
    public String getBizName() {
        return null;
    }

    protected boolean useFrameworkEncryption() {
        return false;
    }

    public String getRequestUUID() {
        return uuid;
    }

    /**
     * The tag is only kept: this queue has no cancelAll(tag), unlike Volley's.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    /** Form fields sent as the body of a POST; null sends no body. */
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    /** Hands the answer's text to the request's listener, on the main thread. */
    protected abstract void deliverResponse(String response);
}
