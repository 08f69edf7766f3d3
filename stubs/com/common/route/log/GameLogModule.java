package com.common.route.log;

import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game-log collector: keeps each game's log folder and, when a feedback is over,
 * lists the log files it would send (there is no upload server).
 */
public class GameLogModule implements GameLogCollectProvider {
    private final Map<String, String> logDirs = new HashMap<>();

    @Override
    public void gameLogPathStatic(String gameName, String gameDir) {
        logDirs.put(gameName, gameDir);
    }

    @Override
    public void feedbackOverCallback(String type) {
        for (Map.Entry<String, String> dir : logDirs.entrySet()) {
            String[] files = new File(dir.getValue()).list();
            Log.d("GameLogModule", type + ": " + dir.getKey() + " has " + (files == null ? 0 : files.length) + " log files");
        }
    }
}
