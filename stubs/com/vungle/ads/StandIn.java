package com.vungle.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Vungle SDK's inner workings: the id check, the main-looper posting and the solid
 * views that the other Vungle stand-in classes share.
 */
public final class StandIn {

    private StandIn() {
    }

    /** A placement id is well formed when it is made only of [A-Za-z0-9_.:/-]. */
    static boolean isWellFormed(String id) {
        return id != null && id.matches("[A-Za-z0-9_.:/-]+");
    }

    /** Runs the callback later on the main looper, never inline. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** A dark view reading the word in white. */
    public static TextView label(Context context, String word) {
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(word);
        return view;
    }

    /**
     * Posts: a full-screen dialog on the activity (the context) showing label(word), then shown; on
     * the next turn of the main looper the dialog goes and closed runs.
     */
    static void showFullScreen(Context context, String word, Runnable shown, Runnable closed) {
        post(() -> {
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(label(context, word));
            dialog.show();
            shown.run();
            post(() -> {
                dialog.dismiss();
                closed.run();
            });
        });
    }
}
