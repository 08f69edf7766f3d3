package com.common.route.task;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the task service: counts the launches, resumes and game entries it is told of.
 */
public class TaskModule implements TaskProvider {
    private final Map<String, Integer> counts = new HashMap<>();

    private void count(String hook) {
        Log.d("TaskModule", hook + " " + counts.merge(hook, 1, Integer::sum));
    }

    @Override
    public void executeLaunch() {
        count("launch");
    }

    @Override
    public void executeResume() {
        count("resume");
    }

    @Override
    public void executeGame() {
        count("game");
    }
}
