package app.providers;

import app.router.ProviderRegistry;

import com.common.route.log.GameLogCollectProvider;

/**
 * Forwards the game log path and feedback completion to a GameLogCollectProvider that is looked up
 * lazily and cached in a static field. A null lookup is not cached, so getProvider asks the
 * registry again on each call until a provider appears.
 */
public class GameLogHelper {
    private static GameLogCollectProvider gameLogProvider;

    private static GameLogCollectProvider getProvider() {
        if (gameLogProvider == null) {
            gameLogProvider = ProviderRegistry.getInstance().getProvider(GameLogCollectProvider.class);
        }
        return gameLogProvider;
    }

    public static void gameLogPath(String gameName, String gameDir) {
        if (getProvider() != null) {
            getProvider().gameLogPathStatic(gameName, gameDir);
        }
    }

    public static void feedbackOver(String type) {
        if (getProvider() != null) {
            getProvider().feedbackOverCallback(type);
        }
    }

}
