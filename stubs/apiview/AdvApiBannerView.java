package apiview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import apievent.AdViewEventListener;

/**
 * Stand-in for the API ad SDK's banner view (ad type "ban"): a 320 x 50 dp block with the ad's
 * title (see ApiAdView), shown once it is attached to a window; the close mark only when asked.
 */
public class AdvApiBannerView extends ApiAdView {

    public AdvApiBannerView(Context context, int apiId, String appId, String placementId, AdViewEventListener listener) {
        super(context, "ban", apiId, appId, placementId, listener);
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(Math.round(320 * density), Math.round(50 * density)));
        showClose(false);
    }

    public void showClose(boolean show) {
        close.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void onDestroy() {
        destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        displayed();
    }
}
