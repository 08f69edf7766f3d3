package common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The overlay a full-screen ad leaves over the game while it shows: touching it closes an ad
 * whose own close was lost. It is found again by its tag, so any helper of the activity removes it.
 */
public class FullScreenViewHelper {
    private static final String TAG = "ads_full_screen_view";
    private final Context context;

    public FullScreenViewHelper(Context context) {
        this.context = context;
    }

    private ViewGroup content() {
        // Only an Activity has a content view. For any other context, adding and removing both do
        // nothing.
        return context instanceof Activity ? ((Activity) context).findViewById(android.R.id.content) : null;
    }

    public void addFullScreenView(final FullScreenCloseListener listener) {
        ViewGroup content = content();
        // A tagged overlay already there may come from another helper. A second one is not stacked
        // over it.
        if (content == null || content.findViewWithTag(TAG) != null) {
            return;
        }
        View overlay = new View(context);
        overlay.setTag(TAG);
        overlay.setOnClickListener(v -> listener.onTouchCloseAd());
        // Added last, it lies above the game's views and takes their touches until it is removed.
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeFullScreenView() {
        ViewGroup content = content();
        // Found by tag, not through a kept reference, so this also removes an overlay another
        // helper added.
        View overlay = content == null ? null : content.findViewWithTag(TAG);
        if (overlay != null) {
            content.removeView(overlay);
        }
    }

    public interface FullScreenCloseListener {
        void onTouchCloseAd();
    }
}
