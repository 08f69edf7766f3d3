package app.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named time marks; a duration is measured from the last mark under that name.
 */
public class TimeRecorder {
    private static final TimeRecorder instance = new TimeRecorder();
    private final Map<String, Long> marks = new ConcurrentHashMap<>();

    public static TimeRecorder getInstance() {
        return instance;
    }

    /**
     * A new mark under the same name replaces the old one. time must be in
     * System.currentTimeMillis terms, since getDuration subtracts it from that. A null name
     * throws.
     */
    public void markTime(String name, long time) {
        marks.put(name, time);
    }

    /**
     * Null when nothing was marked under the name.
     */
    public Long getDuration(String name) {
        Long mark = marks.get(name);
        return mark == null ? null : System.currentTimeMillis() - mark;
    }
}
