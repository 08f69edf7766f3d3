/*
 * Opens the feedback page and reports whether it is shown, through a FeedBackProvider looked up on
 * each call. Both methods use the lookup result without a null check, so a registered provider is
 * required.
 */
package app.providers;

import app.router.ProviderRegistry;

import android.content.Context;

import com.common.route.feedback.FeedBackProvider;

public class FeedbackHelper {
    public static void showFeedbackPage(Context context) {
        FeedBackProvider feedBackProvider = ProviderRegistry.getInstance().getProvider(FeedBackProvider.class);
        feedBackProvider.showFeedback(context);
    }
    public static boolean isFeedbackShown() {
        FeedBackProvider feedBackProvider = ProviderRegistry.getInstance().getProvider(FeedBackProvider.class);
        return feedBackProvider.isShowFeedback();
    }
}
