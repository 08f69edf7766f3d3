package com.common.route.privacy;

import app.helper.AppContextHolder;

import android.app.AlertDialog;

/**
 * Stand-in for the privacy-recall page: a dialog on the top activity with Withdraw / Cancel;
 * Withdraw is kept in the app's preferences, and the recall entry shows until then.
 */
public class PrivacyRecallModule implements PrivacyRecallProvider {
    private static final String RECALLED_KEY = "privacy_recalled";

    @Override
    public boolean showPrivacyRecall() {
        return !AppContextHolder.getBoolPref(RECALLED_KEY, false);
    }

    @Override
    public void openPrivacyRecallAct() {
        new AlertDialog.Builder(AppContextHolder.getTopActivity())
                .setMessage("Withdraw your consent to the privacy policy?")
                .setPositiveButton("Withdraw", (dialog, which) -> AppContextHolder.setBoolPref(RECALLED_KEY, true))
                .setNegativeButton("Cancel", null)
                .show();
    }
}
