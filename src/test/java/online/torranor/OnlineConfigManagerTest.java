/*
 * Checks OnlineConfigManager against a ReplacementServer started once for the class with two
 * config params: that a sync stores the params and caches the raw JSON in shared preferences, that
 * a sync the server fails is retried until it succeeds, and that updateConfig replaces the running
 * scheduler. await polls a condition for up to 20 seconds, idling the main looper between checks
 * so posted results are handled.
 */
package online.torranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.OnlineConfig;
import com.common.server.ReplacementServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ScheduledExecutorService;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigManagerTest {
    static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start();
        server.params.put("enable_apisix_encrypt", "0");
        // Set before any test runs, so the first sync already returns dbt_flush_events.
        server.params.put("dbt_flush_events", "level_up");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // Asserted before each idle, so a condition that never holds fails with "timed out"
            // instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void paramsFetchedCachedAndReadBack() throws Exception {
        await(() -> OnlineConfigManager.getInstance().isConfigReceived());
        assertEquals("level_up", OnlineConfig.getOnlineConfigParams("dbt_flush_events"));
        String cached = RuntimeEnvironment.getApplication()
                .getSharedPreferences(OnlineConfigManager.prefsName, 0).getString(OnlineConfigManager.configJsonKey, "");
        assertTrue(cached, cached.contains("\"dbt_flush_events\":\"level_up\""));
        // Only the first request the server recorded is checked for the channel it sent in _chnl.
        assertEquals("google-us", server.configRequests.get(0).getString("_chnl"));
    }

    @Test
    public void failedSyncIsRetried() throws Exception {
        OnlineConfigManager manager = OnlineConfigManager.getInstance();
        int before = server.configRequests.size();
        manager.updateConfig();
        // Waits for a fresh sync to finish first, so the failure set below hits the next request
        // rather than one already in flight.
        await(() -> server.configRequests.size() > before && !manager.syncing);
        server.params.put("level_cap", "40");
        // failNext at 1 fails one request; reading level_cap afterwards shows the failed sync was
        // retried, and failNext back at 0 shows the failure was used.
        server.failNext.set(1);
        manager.updateConfig();
        await(() -> "40".equals(OnlineConfig.getOnlineConfigParams("level_cap")));
        assertEquals(0, server.failNext.get());
    }

    @Test
    public void refreshReplacesTheSyncLoop() {
        ScheduledExecutorService before = OnlineConfigManager.getInstance().scheduler;
        OnlineConfigManager.getInstance().updateConfig();
        // The scheduler held before the call must be shut down after it, so repeated updateConfig
        // calls never leave two sync loops running.
        assertTrue(before.isShutdown());
    }
}
