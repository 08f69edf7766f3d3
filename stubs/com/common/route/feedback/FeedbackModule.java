package com.common.route.feedback;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * Stand-in for the feedback page: a dialog with a text field and Send / Cancel; Send keeps the
 * text in the app's preferences (there is no feedback server).
 */
public class FeedbackModule implements FeedBackProvider {
    private AlertDialog dialog;

    @Override
    public void showFeedback(final Context context) {
        final EditText text = new EditText(context);
        dialog = new AlertDialog.Builder(context)
                .setTitle("Feedback")
                .setView(text)
                .setPositiveButton("Send", (d, which) -> context.getSharedPreferences("feedback", Context.MODE_PRIVATE)
                        .edit().putString("last", text.getText().toString()).apply())
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public boolean isShowFeedback() {
        return dialog != null && dialog.isShowing();
    }
}
