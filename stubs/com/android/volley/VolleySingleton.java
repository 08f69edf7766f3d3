package com.android.volley;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's modified Volley: the app's shared request queue, the registered
 * intercepters (told of the requests of every queue) and the encryption data, which is only kept:
 * the stand-in encrypts nothing.
 */
public class VolleySingleton {
    static final List<RequestIntercepter> intercepters = new CopyOnWriteArrayList<>();
    private static VolleySingleton instance;
    private static String[] encryptionData;

    private final RequestQueue requestQueue = new RequestQueue();

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton();
        }
        return instance;
    }

    public static void initEncryptionData(String appId, String key, String publicKey) {
        encryptionData = new String[]{appId, key, publicKey};
    }

    public static void registerIntercepter(RequestIntercepter intercepter) {
        intercepters.add(intercepter);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
