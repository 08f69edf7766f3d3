/*
 * Persists one string value in SharedPreferences under a fixed key, using SharedPrefStore and
 * preferences supplied through a Future.
 */
package com.weltaria.common.newstatistic.storage;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class InstallReferrerStore extends SharedPrefStore<String> {
    public InstallReferrerStore(Future<SharedPreferences> preferences) {
        super(preferences, "StorageInstallReferreString");
    }
}
