package com.android.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.Response;

/** Stand-in for the maker's modified Volley: a request whose answer is the response body as text. */
public class StringRequest extends Request<String> {
    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
