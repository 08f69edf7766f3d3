package standin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * What the ad network SDK stand-ins (Vungle, InMobi, AppLovin) share: the id check, the main-looper
 * posting, the solid views and the full-screen show.
 */
public final class AdStandIn {

    private AdStandIn() {
    }

    /** A placement id is well formed when it is made only of [A-Za-z0-9_.:/-]. */
    public static boolean isWellFormed(String id) {
        return id != null && id.matches("[A-Za-z0-9_.:/-]+");
    }

    /** Runs the callback later on the main looper, never inline. */
    public static void post(Runnable callback) {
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
    public static void showFullScreen(Context context, String word, Runnable shown, Runnable closed) {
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
