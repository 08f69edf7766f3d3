/*
 * Keeps one ExecutorHelper, and so one cached thread pool, per app type key; callers share a pool
 * by asking with the same key.
 */
package sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background executor per app type, shared by the SDK's modules.
 */
public class ExecutorHelper {
    private static final Map<String, ExecutorHelper> instances = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorHelper getInstance(String appType) {
        ExecutorHelper state = instances.get(appType);
        if (state == null) {
            // putIfAbsent then get: when two threads race, both end with the instance that won,
            // and the other new one is dropped unused.
            instances.putIfAbsent(appType, new ExecutorHelper());
            state = instances.get(appType);
        }
        return state;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
