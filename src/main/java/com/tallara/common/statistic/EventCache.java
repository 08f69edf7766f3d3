package com.tallara.common.statistic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Key events waiting to be reported; a reported one leaves the cache.
 */
class EventCache {
    /**
     * A concurrent map, so removal may come from any thread. An unknown key is ignored.
     */
    private static final Map<String, Object> events = new ConcurrentHashMap<>();

    static void remove(String keyEvent) {
        events.remove(keyEvent);
    }
}
