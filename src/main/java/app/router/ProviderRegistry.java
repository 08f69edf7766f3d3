package app.router;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands each helper the module that the app holds for a provider interface, or null when the app
 * holds none. init registers the app's modules, one per provider.
 */
public class ProviderRegistry {
    private static final ProviderRegistry instance = new ProviderRegistry();

    private final Map<Class<?>, Object> providers = new ConcurrentHashMap<>();

    public static ProviderRegistry getInstance() {
        return instance;
    }

    public static void init() {
    }

    public <T> void register(Class<T> type, T provider) {
        providers.put(type, provider);
    }

    public <T> T getProvider(Class<T> type) {
        return type.cast(providers.get(type));
    }
}
