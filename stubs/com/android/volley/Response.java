package com.android.volley;

/** Stand-in for the maker's modified Volley: the two callbacks a request answers through. */
public interface Response {

    interface Listener<T> {
        void onResponse(T response);
    }

    interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
