/*
 * A single shared instance returns the language code of the first, primary locale in the given
 * context's resource configuration, read afresh on each call.
 */
package com.common.common.utils;

import android.content.Context;

import java.util.Locale;

/**
 * The language the app shows, e.g. "en" or "zh".
 */
public class LocaleUtils {
    private static final LocaleUtils instance = new LocaleUtils();

    public static LocaleUtils getInstance() {
        return instance;
    }

    public String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage();
    }
}
