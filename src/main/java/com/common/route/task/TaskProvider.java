package com.common.route.task;

/**
 * The task module behind TaskHelper: told when the app launches, resumes and enters the game.
 */
public interface TaskProvider {
    void executeLaunch();

    void executeResume();

    void executeGame();
}
