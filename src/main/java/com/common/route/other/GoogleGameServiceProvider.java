/*
 * Declares the game-service calls. Only getAccountStatus, getShowAchievementsEntrance and
 * getUserInfo return a value, so sign-in, score and achievement calls report nothing back
 * directly.
 */
package com.common.route.other;

import android.app.Activity;
import android.content.Intent;

/**
 * The game-service module behind GoogleGameHelper: sign-in, leaderboards and achievements.
 */
public interface GoogleGameServiceProvider {
    int getAccountStatus();

    boolean getShowAchievementsEntrance();

    String getUserInfo();

    /**
     * Uses the same parameters as Activity.onActivityResult, so results can be forwarded as
     * received.
     */
    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void init(Activity activity);

    void onResume();

    void updateScore(String leaderboardId, int score);

    void showLeaderboards(String leaderboardId, int showType);

    void unlockAchievements(int scene, String achievementId, int step);

    void showAchievements();

    void signIn();

    void signOut();
}
