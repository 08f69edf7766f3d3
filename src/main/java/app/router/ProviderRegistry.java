package app.router;

import com.common.route.applog.ApplogModule;
import com.common.route.applog.ApplogProvider;
import com.common.route.statistic.firebase.FirebaseModule;
import com.common.route.statistic.firebase.FirebaseProvider;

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
        instance.register(FirebaseProvider.class, new FirebaseModule());
        instance.register(ApplogProvider.class, new ApplogModule());
    }

    public <T> void register(Class<T> type, T provider) {
        providers.put(type, provider);
    }

    public <T> T getProvider(Class<T> type) {
        return type.cast(providers.get(type));
    }
}
