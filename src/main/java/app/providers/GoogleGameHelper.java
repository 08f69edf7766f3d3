/*
 * Static facade over GoogleGameServiceProvider for account status, sign-in, leaderboards,
 * achievements and activity hooks. Each method fetches the provider from ProviderRegistry anew and
 * forwards its arguments unchanged. Without a provider, getAccountStatus returns 0,
 * getShowAchievementsEntrance returns false, getUserInfo returns an empty string, and each void
 * call does nothing. init takes an Activity, and onResume and onGoogleActivityResult mirror
 * Activity callbacks, so the host activity has to call them for the provider to receive those
 * events.
 */
package app.providers;

import app.router.ProviderRegistry;

import android.app.Activity;
import android.content.Intent;

import com.common.route.other.GoogleGameServiceProvider;

public class GoogleGameHelper {

    /**
     * 0 is also the fallback when the provider is missing, so it cannot be told apart from a
     * provider reporting status 0.
     */
    public static int getAccountStatus() {
        GoogleGameServiceProvider googleGameServiceProvider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (googleGameServiceProvider != null) {
            return googleGameServiceProvider.getAccountStatus();
        }
        return 0;
    }

    /**
     * Returns false when no provider exists, the same as a provider that reports no entrance.
     */
    public static boolean getShowAchievementsEntrance() {
        GoogleGameServiceProvider googleGameServiceProvider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (googleGameServiceProvider != null) {
            return googleGameServiceProvider.getShowAchievementsEntrance();
        }
        return false;
    }

    /**
     * Returns an empty string rather than null without a provider.
     */
    public static String getUserInfo() {
        GoogleGameServiceProvider googleGameServiceProvider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (googleGameServiceProvider != null) {
            return googleGameServiceProvider.getUserInfo();
        }
        return "";
    }

    /**
     * requestCode, resultCode and intent are forwarded unchanged; results for other components are
     * not filtered out here.
     */
    public static void onGoogleActivityResult (final int requestCode, final int resultCode, final Intent intent){
        GoogleGameServiceProvider googleGameServiceProvider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (googleGameServiceProvider != null) {
            googleGameServiceProvider.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Passes the Activity to the provider; this class keeps no reference to it.
     */
    public static void init(Activity activity) {
        GoogleGameServiceProvider googleGameServiceProvider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (googleGameServiceProvider != null) {
            googleGameServiceProvider.init(activity);
        }
    }

    /**
     * Forwards the resume event with no arguments.
     */
    public static void onResume() {
        GoogleGameServiceProvider googleGameServiceProvider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (googleGameServiceProvider != null) {
            googleGameServiceProvider.onResume();
        }
    }

    /**
     * score is an int, so values above Integer.MAX_VALUE cannot be passed through this method.
     */
    public static void updateScore(String leaderboardId, final int score) {
        GoogleGameServiceProvider googleGameServiceProvider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (googleGameServiceProvider != null) {
            googleGameServiceProvider.updateScore(leaderboardId, score);
        }
    }

    /**
     * showType is forwarded without interpretation.
     */
    public static void showLeaderboard(String leaderboardId, int showType) {
        GoogleGameServiceProvider googleGameServiceProvider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (googleGameServiceProvider != null) {
            googleGameServiceProvider.showLeaderboards(leaderboardId, showType);
        }
    }

    /**
     * scene, achievementId and step are forwarded as given.
     */
    public static void unlockAchievement(int scene, String achievementId, int step) {
        GoogleGameServiceProvider googleGameServiceProvider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (googleGameServiceProvider != null) {
            googleGameServiceProvider.unlockAchievements(scene, achievementId, step);
        }
    }

    public static void showAchievements() {
        GoogleGameServiceProvider googleGameServiceProvider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (googleGameServiceProvider != null) {
            googleGameServiceProvider.showAchievements();
        }
    }

    /**
     * Sign-in and sign-out return nothing here; their outcome must be read later, for example
     * through getAccountStatus.
     */
    public static void signIn() {
        GoogleGameServiceProvider googleGameServiceProvider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (googleGameServiceProvider != null) {
            googleGameServiceProvider.signIn();
        }
    }

    public static void signOut() {
        GoogleGameServiceProvider googleGameServiceProvider = ProviderRegistry.getInstance().getProvider(GoogleGameServiceProvider.class);
        if (googleGameServiceProvider != null) {
            googleGameServiceProvider.signOut();
        }
    }

}
