package sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background executor per app type, shared by the SDK's modules.
 */
public class AdTimeoutState {
    private static final Map<String, AdTimeoutState> instances = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static AdTimeoutState getInstance(String appType) {
        AdTimeoutState state = instances.get(appType);
        if (state == null) {
            instances.putIfAbsent(appType, new AdTimeoutState());
            state = instances.get(appType);
        }
        return state;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
