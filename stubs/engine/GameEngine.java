package engine;

import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game engine, the host program that runs the game itself: it logs and keeps each
 * event MainGameAct hands it, by name, with its data.
 */
public class GameEngine {

    private final List<Map.Entry<String, Object>> received = new ArrayList<>();

    public void receive(String event, Object data) {
        Log.i("GameEngine", event + " " + data);
        received.add(new AbstractMap.SimpleEntry<>(event, data));
    }

    public List<Map.Entry<String, Object>> getReceived() {
        return received;
    }
}
