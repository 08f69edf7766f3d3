package com.maticoo.sdk.core;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.maticoo.sdk.ad.utils.error.Error;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Pattern;

/**
 * Stand-in for the Maticoo SDK's own plumbing, shared by the stand-in's ad types: the placement id
 * check, answers posted on the main looper, the solid view with a word on it, and, for the ad types
 * loaded and shown by placement id, each placement's listener and loaded state.
 */
public final class StandIn<L> {

    /** What a callback is told: the listener, the placement, and null or the error. */
    public interface Answer<L> {
        void to(L listener, String placementId, Error error);
    }

    private static final Pattern WELL_FORMED = Pattern.compile("[A-Za-z0-9_.:/-]+");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, L> listeners = new HashMap<>();
    private final Set<String> loaded = new HashSet<>();

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /** The error a load of this placement fails with (an empty or malformed id), or null. */
    public static Error loadError(String placementId) {
        if (placementId == null || !WELL_FORMED.matcher(placementId).matches()) {
            return new Error(1001, "placement id is empty or malformed: \"" + placementId + "\"");
        }
        return null;
    }

    /** As loadError(placementId); a load by bid also fails on an empty bid payload. */
    public static Error loadError(String placementId, String payload) {
        Error error = loadError(placementId);
        if (error == null && (payload == null || payload.isEmpty())) {
            error = new Error(1002, "bid payload is empty for placement " + placementId);
        }
        return error;
    }

    public static Error notLoaded(String placementId) {
        return new Error(1003, "no ad loaded for placement " + placementId);
    }

    /** Posts a call to the listener on the main looper; it is dropped if the listener is gone by then. */
    public static <T> void tell(Supplier<T> listener, Consumer<T> call) {
        post(() -> {
            T current = listener.get();
            if (current != null) {
                call.accept(current);
            }
        });
    }

    /** Makes the view a solid dark block with the word in white on it. */
    public static void paint(TextView view, String word) {
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
        view.setGravity(Gravity.CENTER);
    }

    public synchronized void setListener(String placementId, L listener) {
        listeners.put(placementId, listener);
    }

    public synchronized boolean isReady(String placementId) {
        return loaded.contains(placementId);
    }

    public synchronized void destroy(String placementId) {
        listeners.remove(placementId);
        loaded.remove(placementId);
    }

    /** Answers a load on the main looper; without an error the placement is loaded from then on. */
    public void load(String placementId, Error error, Answer<L> answer) {
        if (error == null) {
            post(() -> markLoaded(placementId));
        }
        answer(placementId, error, answer);
    }

    /** Shows a placement once: it is used up; the answer gets a not-loaded error if none was loaded. */
    public void show(String placementId, Answer<L> answer) {
        boolean wasLoaded;
        synchronized (this) {
            wasLoaded = loaded.remove(placementId);
        }
        answer(placementId, wasLoaded ? null : notLoaded(placementId), answer);
    }

    private synchronized void markLoaded(String placementId) {
        loaded.add(placementId);
    }

    private synchronized L listener(String placementId) {
        return listeners.get(placementId);
    }

    private void answer(String placementId, Error error, Answer<L> answer) {
        tell(() -> listener(placementId), listener -> answer.to(listener, placementId, error));
    }
}
