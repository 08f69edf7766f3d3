package com.common.route.eligibleage;

import android.app.Activity;

/**
 * The eligible-age module behind EligibleAgeHelper: the age-rating alert and its level.
 */
public interface EligibleAgeProvider {
    void showEligibleAgeAlert(Activity activity, OnEligibleDismissListener listener);

    /**
     * This is an instance method of the provider, whatever its name says.
     */
    int getUnderAgeLimitLevelStatic();
}
