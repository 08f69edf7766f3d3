/*
 * Reads and writes one key of a SharedPreferences that arrives as a Future, blocking on get()
 * until it is ready.
 */
package com.weltaria.common.newstatistic.storage;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * One value in shared preferences under a fixed key; the preferences may still be loading.
 */
public class SharedPrefStore<T> {
    private final Future<SharedPreferences> preferences;
    private final String key;

    public SharedPrefStore(Future<SharedPreferences> preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        try {
            return (T) preferences.get().getAll().get(key);
        } catch (InterruptedException | ExecutionException e) {
            return null;
        }
    }

    public void set(T value) {
        try {
            // Every value is stored as its toString text, and a null value passed to putString
            // removes the key.
            preferences.get().edit().putString(key, value == null ? null : value.toString()).apply();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }
}
