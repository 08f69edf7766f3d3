package com.android.volley;

/** Stand-in for the maker's modified Volley: what {@link Request#getParams()} may throw. */
public class AuthFailureError extends VolleyError {

    public AuthFailureError() {
        super("Authentication failure", null);
    }
}
