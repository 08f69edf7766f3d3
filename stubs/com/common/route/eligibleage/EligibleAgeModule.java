package com.common.route.eligibleage;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the age-rating prompt: an alert naming the game's age level, with an OK button;
 * the listener is told when it is gone.
 */
public class EligibleAgeModule implements EligibleAgeProvider {
    private static final int UNDER_AGE_LIMIT_LEVEL = 12;

    @Override
    public void showEligibleAgeAlert(Activity activity, final OnEligibleDismissListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("This game is for players aged " + UNDER_AGE_LIMIT_LEVEL + " and over.")
                .setPositiveButton("OK", null)
                .setOnDismissListener(dialog -> {
                    if (listener != null) {
                        listener.onEligibleDismiss();
                    }
                })
                .show();
    }

    @Override
    public int getUnderAgeLimitLevelStatic() {
        return UNDER_AGE_LIMIT_LEVEL;
    }
}
