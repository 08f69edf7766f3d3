package apiview;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import apievent.AdViewEventListener;

/**
 * Stand-in for the API ad SDK's interstitial view (ad type "itst"): a full-screen block with the
 * ad's title (see ApiAdView) that the caller adds to its screen. A load is shown once: show
 * reports it and uses it up; the close mark takes the view away.
 */
public class InterstitialAdView extends ApiAdView {
    private static final int[] CLOSE_GRAVITY = {Gravity.TOP | Gravity.START, Gravity.TOP | Gravity.END,
            Gravity.BOTTOM | Gravity.START, Gravity.BOTTOM | Gravity.END};

    public InterstitialAdView(Context context, int apiId, String appId, String placementId, AdViewEventListener listener) {
        super(context, "itst", apiId, appId, placementId, listener);
    }

    /** The close mark at a corner (1 top left, 2 top right, 3 bottom left, 4 bottom right), width px wide when above 0. */
    public void setClsBtn(int position, int width) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) close.getLayoutParams();
        params.gravity = CLOSE_GRAVITY[Math.max(0, Math.min(position, 4) - 1)];
        if (width > 0) {
            params.width = width;
        }
        close.setLayoutParams(params);
    }

    public boolean isLoadAds() {
        return loaded;
    }

    public void show() {
        loaded = false;
        displayed();
    }
}
