package com.common.route.feedback;

import android.content.Context;

/**
 * The feedback module behind FeedbackHelper.
 */
public interface FeedBackProvider {
    void showFeedback(Context context);

    boolean isShowFeedback();
}
