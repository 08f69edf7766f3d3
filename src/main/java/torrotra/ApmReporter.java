package torrotra;

import java.util.HashMap;
import java.util.Map;

/**
 * App performance marks, sent through the network tracker while it is on.
 */
public class ApmReporter {

    public static void report(String name, Map<String, Object> data) {
        if (!TrackerClient.getInstance().isEnabled()) {
            return;
        }
        // The caller's map is copied; bizid and time go in last, so they replace same-named keys
        // in data.
        Map<String, Object> log = new HashMap<>();
        if (data != null) {
            log.putAll(data);
        }
        log.put("bizid", name);
        log.put("time", System.currentTimeMillis());
        TrackerClient.getInstance().report(log);
    }
}
