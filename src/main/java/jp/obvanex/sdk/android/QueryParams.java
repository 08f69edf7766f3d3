/*
 * Wraps a query string of name=value pairs joined by '&' and parses it lazily into a map on first
 * access. The put methods, the typed getters and toString all go through that one cached map.
 * Values are neither URL-decoded nor encoded, and a duplicate name keeps its last value. toString
 * rebuilds the string in HashMap iteration order, so the pair order may differ from the input.
 */
package jp.obvanex.sdk.android;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

class QueryParams {
    private final String query;
    /**
     * This stays null until getParams first parses query. After that the map is the only source of
     * data, and query is never read again.
     */
    private HashMap<String, String> params = null;

    QueryParams(@NonNull String query) {
        this.query = query;
    }

    private HashMap<String, String> getParams() {
        if (params == null) {
            params = new HashMap<>();
            String[] pairs = query.split("&");
            String name;
            String value;
            for (String pair : pairs) {
                // A limit of 2 splits only at the first '=', so "a=b=c" gives name a and value
                // "b=c", while a bare "a" gives value "".
                String[] items = pair.split("=", 2);
                name = items[0];
                value = "";
                // Pairs with an empty name, as produced by "&&" or "=x", are skipped.
                if (!name.equals("")) {
                    name = items[0];
                    if (items.length != 1) {
                        value = items[1];
                    }
                    params.put(name, value);
                }
            }
        }
        return params;
    }

    private void setParams(@NonNull HashMap<String, String> params) {
        this.params = params;
    }

    private String getValue(String name) {
        HashMap<String, String> params = getParams();
        // An absent name throws instead of returning null, so getFloat and getBoolean throw too.
        if (!params.containsKey(name)) {
            throw new NoSuchElementException(name);
        }
        return params.get(name);
    }

    String putInt(@NonNull String name, int value) {
        return put(name, Integer.toString(value));
    }

    float getFloat(@NonNull String name) {
        return Float.parseFloat(getValue(name));
    }

    String putFloat(@NonNull String name, float value) {
        return put(name, Float.toString(value));
    }

    boolean getBoolean(@NonNull String name) {
        return Boolean.parseBoolean(getValue(name));
    }

    String put(@NonNull String name, String value) {
        // A null value is stored as "", so toString prints "name=" rather than "name=null".
        if (value == null) {
            value = "";
        }
        HashMap<String, String> params = getParams();
        String oldValue = params.put(name, value);
        setParams(params);
        return oldValue;
    }

    @Override
    public String toString() {
        HashMap<String, String> params = getParams();
        Set<String> keys = params.keySet();
        // An empty map yields an empty string.
        if (!keys.iterator().hasNext()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = keys.iterator();
        String key = it.next();
        String value = params.get(key);
        if (value == null) {
            value = "";
        }
        sb.append(key).append("=").append(value);
        while (it.hasNext()) {
            key = it.next();
            value = params.get(key);
            if (value == null) {
                value = "";
            }
            sb.append("&").append(key).append("=").append(value);
        }
        return sb.toString();
    }
}
