/*
 * Maps a provider interface's Class object to the single module serving it, so callers ask by
 * interface and get the module back already typed. init fills the shared instance; register can
 * also be called on its own to add or replace an entry, and getProvider reads whatever is there at
 * call time. The map is concurrent, so lookups from any thread see registrations completed before
 * them.
 */
package app.router;

import com.common.route.applog.ApplogModule;
import com.common.route.applog.ApplogProvider;
import com.common.route.statistic.firebase.FirebaseModule;
import com.common.route.statistic.firebase.FirebaseProvider;
import com.common.route.account.AccountLoginModule;
import com.common.route.account.AccountLoginProvider;
import com.common.route.account.ThirdLoginOffProvider;
import com.common.route.age.AgeModule;
import com.common.route.age.AgeProvider;
import com.common.route.bluetooth.BlueToothProvider;
import com.common.route.eligibleage.EligibleAgeModule;
import com.common.route.eligibleage.EligibleAgeProvider;
import com.common.route.feedback.FeedBackProvider;
import com.common.route.feedback.FeedbackModule;
import com.common.route.ge.GravityEngineModule;
import com.common.route.ge.GravityEngineProvider;
import com.common.route.givengift.GivenGiftModule;
import com.common.route.givengift.GivenGiftProvider;
import com.common.route.log.GameLogCollectProvider;
import com.common.route.log.GameLogModule;
import com.common.route.miit.MiitModule;
import com.common.route.notification.NotificationModule;
import com.common.route.notification.NotificationProvider;
import com.common.route.miit.MiitProvider;
import com.common.route.onesignal.OneSignalModule;
import com.common.route.onesignal.OneSignalProvider;
import com.common.route.other.GoogleGameModule;
import com.common.route.other.GoogleGameServiceProvider;
import com.common.route.privacy.PrivacyRecallModule;
import com.common.route.privacy.PrivacyRecallProvider;
import com.common.route.sensitiveword.SensitiveWordProvider;
import com.common.route.share.ShareModule;
import com.common.route.share.ShareProvider;
import com.common.route.task.TaskModule;
import com.common.route.task.TaskProvider;
import com.weltaria.common.bluetooth.BlueToothModule;
import com.weltaria.common.sensitiveword.SensitiveWordModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands each helper the module that the app holds for a provider interface, or null when the app
 * holds none. init registers the app's modules, one per provider.
 */
public class ProviderRegistry {
    /**
     * Created when the class loads, so every caller of getInstance, including init, works on this
     * one map.
     */
    private static final ProviderRegistry instance = new ProviderRegistry();

    /**
     * Keyed by the exact Class passed to register; as a ConcurrentHashMap it rejects null keys and
     * values with NullPointerException.
     */
    private final Map<Class<?>, Object> providers = new ConcurrentHashMap<>();

    public static ProviderRegistry getInstance() {
        return instance;
    }

    /**
     * Calling init again replaces each entry with a new module instance; modules handed out
     * earlier stay with their holders and are no longer returned.
     */
    public static void init() {
        getInstance().register(FirebaseProvider.class, new FirebaseModule());
        getInstance().register(ApplogProvider.class, new ApplogModule());
        // One AccountLoginModule serves both account interfaces, so any state it keeps is shared
        // by callers of either.
        AccountLoginModule accountLoginModule = new AccountLoginModule();
        getInstance().register(AccountLoginProvider.class, accountLoginModule);
        getInstance().register(ThirdLoginOffProvider.class, accountLoginModule);
        getInstance().register(GoogleGameServiceProvider.class, new GoogleGameModule());
        getInstance().register(BlueToothProvider.class, new BlueToothModule());
        getInstance().register(MiitProvider.class, new MiitModule());
        getInstance().register(GravityEngineProvider.class, new GravityEngineModule());
        getInstance().register(EligibleAgeProvider.class, new EligibleAgeModule());
        getInstance().register(GivenGiftProvider.class, new GivenGiftModule());
        getInstance().register(TaskProvider.class, new TaskModule());
        getInstance().register(SensitiveWordProvider.class, new SensitiveWordModule());
        getInstance().register(AgeProvider.class, new AgeModule());
        getInstance().register(OneSignalProvider.class, new OneSignalModule());
        getInstance().register(GameLogCollectProvider.class, new GameLogModule());
        getInstance().register(FeedBackProvider.class, new FeedbackModule());
        getInstance().register(ShareProvider.class, new ShareModule());
        getInstance().register(NotificationProvider.class, new NotificationModule());
        getInstance().register(PrivacyRecallProvider.class, new PrivacyRecallModule());
    }

    /**
     * The generic bound makes the compiler check that provider implements type; a second call for
     * the same type replaces the first entry.
     */
    public <T> void register(Class<T> type, T provider) {
        providers.put(type, provider);
    }

    /**
     * Lookup is by exact key, so asking for a superinterface or the module's own class returns
     * null; Class.cast passes null through and throws ClassCastException only for a value of the
     * wrong type.
     */
    public <T> T getProvider(Class<T> type) {
        return type.cast(providers.get(type));
    }
}
