package view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.sdk.DensityUtil;

/**
 * A native ad drawn as a banner: one row of its media (the platform's media view, else its image),
 * its title over its text, and its call-to-action button, put into the native ad layout the
 * platform gave (its own ad view, which tracks the ad), with the platform's ad-options view in a
 * corner. A builder holds the ad's parts; render() draws them. The kinds of layout the builders
 * also take (render, media layout, fix and banner type) all draw as this one row.
 */
public class NativeBannerView extends FrameLayout {
    private final Builder<?> ad;
    private boolean timeOut;
    TextView descView;

    NativeBannerView(Context context, Builder<?> ad) {
        super(context);
        this.ad = ad;
    }

    /** The request timed out: a later render fails. */
    public void setTimeOut() {
        timeOut = true;
    }

    /**
     * Calls exactly one of the listener's methods, synchronously on the caller's thread.
     */
    public void render(NativeBannerRenderListener listener) {
        String error = draw();
        if (error == null) {
            listener.onRenderSuccess(this);
        } else {
            listener.onRenderFail(error);
        }
    }

    /** Draws the ad; the error when it cannot (no title, or timed out), else null. */
    private String draw() {
        // The time-out is checked first, so a timed-out ad fails even when it has a title.
        if (timeOut) {
            return "time out";
        }
        // Null and empty titles both fail. No other part is required: a missing media view falls
        // back to an image, and missing text views to ones made here.
        if (TextUtils.isEmpty(ad.title)) {
            return "no title";
        }
        Context ctx = getContext();
        LinearLayout row = new LinearLayout(ctx);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(Color.WHITE);
        // Without the platform's media view, an image view shows the main drawable; the media URL
        // goes only into its content description.
        View media = ad.mediaView;
        if (media == null) {
            ImageView image = new ImageView(ctx);
            image.setBackgroundColor(Color.LTGRAY);
            image.setImageDrawable(ad.mainDrawable);
            image.setContentDescription(ad.mediaUrl);
            media = image;
        }
        // A side that is not given (0 or less) defaults to 50 dp. For example, mediaW 300 and
        // mediaH 0 give 300 px wide by dp2px(50) high.
        int side = DensityUtil.dp2px(ctx, 50);
        row.addView(detach(media), new LinearLayout.LayoutParams(ad.mediaW > 0 ? ad.mediaW : side, ad.mediaH > 0 ? ad.mediaH : side));
        LinearLayout texts = new LinearLayout(ctx);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(ad.titleView, ad.title, new TextView(ctx)));
        // Kept in a field so NativeAdView2.collapse can hide it; it is set only when the draw gets
        // this far.
        descView = text(ad.descView, ad.desc, new TextView(ctx));
        texts.addView(descView);
        // Zero width with weight 1 lets the text column take the room that the media and button
        // leave.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(text(ad.actionView, ad.ctaText, new Button(ctx)));
        // The row goes into the platform's layout so it sits inside the ad view that tracks the
        // ad; without that layout, a plain frame holds the row.
        ViewGroup layout = ad.nativeAdLayout != null ? ad.nativeAdLayout : new FrameLayout(ctx);
        layout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Added after the row, so the frame draws it above the row.
        if (ad.adOptionsView != null) {
            layout.addView(detach(ad.adOptionsView));
        }
        addView(detach(layout), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return null;
    }

    /** The platform's text view (else the one made here) with the text. */
    private static TextView text(View given, String text, TextView made) {
        // A platform view that is not a TextView is ignored and the made one is used, so the text
        // always shows.
        TextView view = given instanceof TextView ? (TextView) given : made;
        view.setText(text);
        return (TextView) detach(view);
    }

    /**
     * addView throws IllegalStateException for a view that already has a parent, so every reused
     * view passes through here first.
     */
    private static View detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public interface NativeBannerRenderListener {
        void onRenderFail(String error);

        void onRenderSuccess(NativeBannerView view);
    }

    public static class NativeBannerViewBuilder extends Builder<NativeBannerViewBuilder> {
        public NativeBannerView build(Context context) {
            return new NativeBannerView(context, this);
        }
    }

    /** The native ad's parts, as the platform's adapter sets them; B is the builder's own type. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        int renderType;
        int mediaLayoutType;
        int fixType;
        int bannerType;
        /**
         * Media sizes in pixels; 0 or less keeps the 50 dp default.
         */
        int mediaW;
        int mediaH;
        ViewGroup nativeAdLayout;
        View mediaView;
        View titleView;
        View descView;
        View actionView;
        View adOptionsView;
        Drawable mainDrawable;
        String title;
        String desc;
        String ctaText;
        String mediaUrl;

        public B setRenderType(int renderType) {
            this.renderType = renderType;
            return (B) this;
        }

        public B setMediaLayoutType(int mediaLayoutType) {
            this.mediaLayoutType = mediaLayoutType;
            return (B) this;
        }

        public B setFixType(int fixType) {
            this.fixType = fixType;
            return (B) this;
        }

        public B setBannerType(int bannerType) {
            this.bannerType = bannerType;
            return (B) this;
        }

        public B setMediaW(int mediaW) {
            this.mediaW = mediaW;
            return (B) this;
        }

        public B setMediaH(int mediaH) {
            this.mediaH = mediaH;
            return (B) this;
        }

        public B setNativeAdLayout(ViewGroup nativeAdLayout) {
            this.nativeAdLayout = nativeAdLayout;
            return (B) this;
        }

        public B setMediaView(View mediaView) {
            this.mediaView = mediaView;
            return (B) this;
        }

        public B setTitleView(View titleView) {
            this.titleView = titleView;
            return (B) this;
        }

        public B setDescView(View descView) {
            this.descView = descView;
            return (B) this;
        }

        public B setActionView(View actionView) {
            this.actionView = actionView;
            return (B) this;
        }

        public B setAdOptionsView(View adOptionsView) {
            this.adOptionsView = adOptionsView;
            return (B) this;
        }

        public B setMainDrawable(Drawable mainDrawable) {
            this.mainDrawable = mainDrawable;
            return (B) this;
        }

        public B setTitle(String title) {
            this.title = title;
            return (B) this;
        }

        public B setDesc(String desc) {
            this.desc = desc;
            return (B) this;
        }

        public B setCtaText(String ctaText) {
            this.ctaText = ctaText;
            return (B) this;
        }

        public B setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return (B) this;
        }
    }
}
