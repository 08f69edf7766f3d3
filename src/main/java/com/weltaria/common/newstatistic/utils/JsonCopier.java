/*
 * Copies every top-level key of one JSONObject into another and writes Date values as "yyyyMMdd
 * HH:mm:ss" strings. Dates are converted directly under a key or as direct elements of an array.
 * Nested objects and arrays inside arrays are copied as they are. Keys already in dest are
 * overwritten.
 */
package com.weltaria.common.newstatistic.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonCopier {
    public static void copyWithDates(JSONObject src, JSONObject dest) throws JSONException {

        for (Iterator<String> iter = src.keys(); iter.hasNext();) {
            String key = iter.next();
            final Object value = src.get(key);

            if (value instanceof Date) {
                // Formats in the JVM default time zone; the locale only fixes the digits and
                // symbols used.
                final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINA);
                dest.put(key, format.format((Date) value));
                continue;
            }

            if (value instanceof JSONArray) {
                // A new array is built, so the source array keeps its Date objects.
                final JSONArray array = new JSONArray();
                JSONArray arrayValue = (JSONArray) value;
                for (int i = 0; i < arrayValue.length(); i++) {
                    final Object obj = arrayValue.get(i);
                    if (obj instanceof Date) {
                        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINA);
                        array.put(format.format((Date) obj));
                    } else {
                        array.put(obj);
                    }
                }
                dest.put(key, array);
                continue;
            }

            dest.put(key, value);
        }
    }
}
