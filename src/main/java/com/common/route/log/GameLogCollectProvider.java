package com.common.route.log;

/**
 * The game-log module behind GameLogHelper: where the game writes its logs, and the end of a
 * feedback.
 */
public interface GameLogCollectProvider {
    /**
     * This is an instance method of the provider, whatever its name says.
     */
    void gameLogPathStatic(String gameName, String gameDir);

    void feedbackOverCallback(String type);
}
