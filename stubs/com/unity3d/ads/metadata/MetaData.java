package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Unity Ads SDK's MetaData: set keeps a value under its key, commit stores the values
 * set so far for the process. Nothing else reads them.
 */
public class MetaData {

    private static final Map<String, Object> committed = new HashMap<>();

    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void commit() {
        synchronized (committed) {
            committed.putAll(values);
        }
    }
}
