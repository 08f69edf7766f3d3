package view;

import android.content.Context;
import android.view.View;

/**
 * The native banner view of the adapters that collapse it after a click (to its title row); its
 * builder and render listener give this type.
 */
public class NativeAdView2 extends NativeBannerView {

    NativeAdView2(Context context, Builder<?> ad) {
        super(context, ad);
    }

    public void render(NativeBannerRenderListener listener) {
        // Wraps the listener so that success hands back this NativeAdView2 rather than the base
        // type; failures pass through unchanged.
        super.render(new NativeBannerView.NativeBannerRenderListener() {
            @Override
            public void onRenderFail(String error) {
                listener.onRenderFail(error);
            }

            @Override
            public void onRenderSuccess(NativeBannerView view) {
                listener.onRenderSuccess(NativeAdView2.this);
            }
        });
    }

    /**
     * Hides only the text under the title. descView stays null until a render succeeds, and until
     * then nothing happens.
     */
    public void collapse() {
        if (descView != null) {
            descView.setVisibility(View.GONE);
        }
    }

    public interface NativeBannerRenderListener {
        void onRenderFail(String error);

        void onRenderSuccess(NativeAdView2 view);
    }

    public static class NativeAdViewBuilder extends Builder<NativeAdViewBuilder> {
        public NativeAdView2 build(Context context) {
            return new NativeAdView2(context, this);
        }
    }
}
