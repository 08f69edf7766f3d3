package com.android.volley;

/** Stand-in for the maker's modified Volley: a failed request (HTTP code, I/O error or timeout). */
public class VolleyError extends Exception {

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
