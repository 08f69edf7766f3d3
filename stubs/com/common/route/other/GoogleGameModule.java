package com.common.route.other;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Play Games service: signing in gives a fresh local player id; scores keep each
 * leaderboard's best and achievements their last step; the boards are only logged.
 */
public class GoogleGameModule implements GoogleGameServiceProvider {
    private static final String TAG = "GoogleGameModule";

    private final Map<String, Integer> bestScores = new HashMap<>();
    private final Map<String, Integer> achievementSteps = new HashMap<>();
    private String playerId;

    @Override
    public int getAccountStatus() {
        return playerId != null ? 1 : 0;
    }

    @Override
    public boolean getShowAchievementsEntrance() {
        return playerId != null;
    }

    @Override
    public String getUserInfo() {
        return playerId != null ? "{\"playerId\":\"" + playerId + "\"}" : "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void init(Activity activity) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void updateScore(String leaderboardId, int score) {
        bestScores.merge(leaderboardId, score, Math::max);
    }

    @Override
    public void showLeaderboards(String leaderboardId, int showType) {
        Log.d(TAG, "leaderboard " + leaderboardId + " best " + bestScores.get(leaderboardId));
    }

    @Override
    public void unlockAchievements(int scene, String achievementId, int step) {
        achievementSteps.put(achievementId, step);
    }

    @Override
    public void showAchievements() {
        Log.d(TAG, "achievements " + achievementSteps);
    }

    @Override
    public void signIn() {
        playerId = UUID.randomUUID().toString();
    }

    @Override
    public void signOut() {
        playerId = null;
    }
}
