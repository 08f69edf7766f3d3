package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for AppLovin SDK's AppLovinPrivacySettings: takes the user's consent and age-restriction
 * flags; the stand-in serves no personalised ads, so it has nothing to apply them to.
 */
public final class AppLovinPrivacySettings {

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
    }
}
