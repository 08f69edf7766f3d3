package jp.obvanex.sdk.android;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

class Onhb {
    private final String zc;
    private HashMap<String, String> FaL = null;

    /**
     * Parsing waits until a value is first read or written.
     */
    Onhb(@NonNull String query) {
        this.zc = query;
    }

    private HashMap<String, String> Bfz() {
        if (FaL == null) {
            FaL = new HashMap<>();
            // Example: "a=1&b&=x&c=d=e" gives a→"1", b→"", c→"d=e"; "=x" is dropped for its empty
            // name.
            String[] pairs = zc.split("&");
            String name;
            String value;
            for (String pair : pairs) {
                String[] items = pair.split("=", 2);
                name = items[0];
                value = "";
                if (!name.equals("")) {
                    name = items[0];
                    if (items.length != 1) {
                        value = items[1];
                    }
                    // A repeated name keeps its last value; nothing is URL-decoded.
                    FaL.put(name, value);
                }
            }
        }
        return FaL;
    }

    private void Obqt(@NonNull HashMap<String, String> params) {
        FaL = params;
    }

    private String vYH(String name) {
        HashMap<String, String> params = Bfz();
        // An absent name throws instead of returning null, so JeC and omcZ throw too.
        if (!params.containsKey(name)) {
            throw new NoSuchElementException(name);
        }
        return params.get(name);
    }

    String FaL(@NonNull String name, int value) {
        return rajP(name, Integer.toString(value));
    }

    /**
     * An empty or non-numeric value throws NumberFormatException.
     */
    float JeC(@NonNull String name) {
        return Float.parseFloat(vYH(name));
    }

    String zc(@NonNull String name, float value) {
        return rajP(name, Float.toString(value));
    }

    /**
     * Any value other than "true", ignoring case, reads as false.
     */
    boolean omcZ(@NonNull String name) {
        return Boolean.parseBoolean(vYH(name));
    }

    /**
     * Null is stored as an empty string. Returns the previous value, or null for a new name.
     */
    String rajP(@NonNull String name, String value) {
        if (value == null) {
            value = "";
        }
        HashMap<String, String> params = Bfz();
        String oldValue = params.put(name, value);
        Obqt(params);
        return oldValue;
    }

    @Override
    public String toString() {
        HashMap<String, String> params = Bfz();
        Set<String> keys = params.keySet();
        // An empty map renders as an empty string.
        if (!keys.iterator().hasNext()) {
            return "";
        }
        // Pairs follow HashMap order, not the original query order, and are not URL-encoded.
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
