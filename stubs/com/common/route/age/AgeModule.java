package com.common.route.age;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the age gate: a dialog with the game's question and Yes / No buttons; the answer
 * is kept and handed to the callback.
 */
public class AgeModule implements AgeProvider {
    private boolean ageValue = true;

    @Override
    public boolean getAgeVaule() {
        return ageValue;
    }

    @Override
    public void showAge(Activity activity, String content, final ShowAgeCallBack showAgeCallBack) {
        new AlertDialog.Builder(activity)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, which) -> answer(true, showAgeCallBack))
                .setNegativeButton("No", (dialog, which) -> answer(false, showAgeCallBack))
                .show();
    }

    private void answer(boolean value, ShowAgeCallBack showAgeCallBack) {
        ageValue = value;
        if (showAgeCallBack != null) {
            showAgeCallBack.ageFinish(value, true);
        }
    }
}
