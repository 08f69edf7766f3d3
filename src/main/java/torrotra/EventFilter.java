/*
 * Checks each event against a block list read from the online params on every call, and records
 * the id and a copy of the parameters of the last event it lets through, all under the instance's
 * lock.
 */
package torrotra;

import com.common.common.OnlineConfig;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Drops the events the online param "dbt_filter_events" lists (comma separated), and remembers
 * the last event let through.
 */
public class EventFilter {
    private static final EventFilter instance = new EventFilter();

    private String lastEventId;
    private HashMap<String, Object> lastEventParams;

    public static EventFilter getInstance() {
        return instance;
    }

    public synchronized boolean isEventAllowed(String eventId, HashMap<String, Object> params, int... platforms) {
        String filtered = OnlineConfig.getOnlineConfigParams("dbt_filter_events");
        // Spaces are stripped before splitting, so " a, b" blocks "a" and "b"; ids must match
        // exactly. A null param blocks nothing.
        if (filtered != null && Arrays.asList(filtered.replace(" ", "").split(",")).contains(eventId)) {
            return false;
        }
        lastEventId = eventId;
        lastEventParams = new HashMap<>(params);
        return true;
    }

    public synchronized String getLastEventId() {
        return lastEventId;
    }

    public synchronized HashMap<String, Object> getLastEventParams() {
        return lastEventParams;
    }
}
