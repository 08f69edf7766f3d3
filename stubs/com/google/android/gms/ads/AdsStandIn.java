package com.google.android.gms.ads;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.function.Supplier;
import java.util.regex.Pattern;

/**
 * Stand-in for Google Mobile Ads SDK's internals: the unit id check every load makes, posting of
 * callbacks on the main looper, and the look of its ad views (white word on a dark colour).
 */
public final class AdsStandIn {
    /** The colour of every ad view and image of this stand-in. */
    public static final int AD_COLOR = 0xFF1B3A5C;
    /** The error code a load with an empty or malformed unit id fails with. */
    static final int ERROR_CODE_INVALID_REQUEST = 1;
    /** One or more parts of [A-Za-z0-9_.:/-], comma-joined (a native banner's unit is "a,b"). */
    private static final Pattern WELL_FORMED = Pattern.compile("[A-Za-z0-9_.:/-]+(,[A-Za-z0-9_.:/-]+)*");

    private AdsStandIn() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Posts a load's answer: onLoaded for a well-formed unit id, else a LoadAdError to the listener
     * there is then (read when the answer runs, as the app may have dropped it meanwhile).
     */
    static void answerLoad(String adUnitId, Supplier<AdListener> listener, Runnable onLoaded) {
        boolean wellFormed = adUnitId != null && WELL_FORMED.matcher(adUnitId).matches();
        post(() -> {
            if (wellFormed) {
                onLoaded.run();
            } else if (listener.get() != null) {
                listener.get().onAdFailedToLoad(new LoadAdError(ERROR_CODE_INVALID_REQUEST,
                        "Invalid ad unit id: \"" + adUnitId + "\""));
            }
        });
    }

    /** Gives the view the ads' solid colour and centres the word, white, on it. */
    public static void paint(TextView view, String word) {
        view.setBackgroundColor(AD_COLOR);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(word);
    }
}
