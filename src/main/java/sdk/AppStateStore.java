/*
 * Named maps live in memory until save writes all of them as one JSON string in private
 * preferences, and restore merges that string back; the launch value stays in memory only, since
 * save does not write it.
 */
package sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * App state kept across a process restart: named maps, saved to and restored from preferences,
 * and the value the app was last started with (the launching intent's data).
 */
public class AppStateStore {
    private static final String PREFS_NAME = "app_state";
    private static final AppStateStore instance = new AppStateStore();

    private final Map<String, Map<String, Object>> maps = new HashMap<>();
    private String value;

    public static AppStateStore getInstance() {
        return instance;
    }

    /**
     * Creates an empty map on first use, so it never returns null; the stored map itself is
     * returned, so changes to it are kept and later saved.
     */
    public synchronized Map<String, Object> getMap(String name) {
        Map<String, Object> map = maps.get(name);
        if (map == null) {
            map = new HashMap<>();
            maps.put(name, map);
        }
        return map;
    }

    /**
     * Drops the map from memory only; the saved copy stays until the next save or clear.
     */
    public synchronized void remove(String name) {
        maps.remove(name);
    }

    /**
     * An intent without data leaves the last value in place.
     */
    public void handleIntent(Intent intent) {
        if (intent != null && intent.getDataString() != null) {
            value = intent.getDataString();
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * Each map becomes a nested JSON object under its name; apply writes the preferences without
     * blocking the caller.
     */
    public synchronized void save(Application application) {
        JSONObject state = new JSONObject();
        try {
            for (Map.Entry<String, Map<String, Object>> entry : maps.entrySet()) {
                state.put(entry.getKey(), new JSONObject(entry.getValue()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("maps", state.toString()).apply();
    }

    /**
     * Entries are merged into the maps already in memory, so keys missing from the saved string
     * survive; with nothing saved, "{}" changes nothing.
     */
    public synchronized void restore(Application application) {
        String saved = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("maps", "{}");
        try {
            JSONObject state = new JSONObject(saved);
            for (Iterator<String> names = state.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONObject values = state.getJSONObject(name);
                Map<String, Object> map = getMap(name);
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, values.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public synchronized void clear(Application application) {
        maps.clear();
        value = null;
        application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
