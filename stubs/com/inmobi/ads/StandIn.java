package com.inmobi.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the InMobi SDK's inner workings: the placement id check, the main-looper posting and
 * the solid full-screen view that InMobiInterstitial shows.
 */
final class StandIn {

    private StandIn() {
    }

    /** An InMobi placement id is a number; it is well formed when it is above 0. */
    static boolean isWellFormed(long placementId) {
        return placementId > 0;
    }

    /** Runs the callback later on the main looper, never inline. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** A dark view reading the word in white. */
    static TextView label(Context context, String word) {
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
