/*
 * Checks that the attribution key event is tracked once the server's attribution config is met,
 * and only once. The class puts its own ReplacementServer into AnalyticsReporterTest.server, so
 * the shared helpers tracked and attributes work against it. Its config has one key event,
 * reach_level_3, needing two level_end events with level at least 3.
 */
package torrotra;

import static online.torranor.OnlineConfigManagerTest.await;
import static org.junit.Assert.assertEquals;
import static torrotra.AnalyticsReporterTest.attributes;
import static torrotra.AnalyticsReporterTest.tracked;

import android.app.Application;

import com.common.server.ReplacementServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.sdk.ConfigManager;
import app.sdk.EventReporter;

/**
 * The attribution key event: reported once its configured conditions are met.
 */
@RunWith(RobolectricTestRunner.class)
public class AttributionReporterTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Assigned to the shared field, as tracked reads received bodies from there.
        AnalyticsReporterTest.server = ReplacementServer.start();
        // reach_level_3: two level_end events with level >= 3.
        AnalyticsReporterTest.server.attributionConfig = "{\"dt\":\"20260801\",\"ver\":1,\"data\":[{"
                + "\"key_event\":\"reach_level_3\",\"conditions\":{\"events\":[{\"event_name\":\"level_end\","
                + "\"event_condition\":{\"type\":\"count\",\"value\":\"2\"},\"args\":[{\"name\":\"level\","
                + "\"comparator\":{\"type\":\"number\",\"operator\":\">=\",\"value\":\"3\"}}]}]}}]}";
    }

    @AfterClass
    public static void stopServer() {
        AnalyticsReporterTest.server.stop();
    }

    static List<Integer> levelsTracked() {
        List<Integer> levels = new ArrayList<>();
        for (JSONObject props : tracked("level_end")) {
            levels.add(props.optInt("level"));
        }
        return levels;
    }

    @Test
    public void keyEventReportedOnceItsConditionsAreMet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The dt awaited is the one in the config above, so events are logged only once that
        // config is stored.
        await(() -> "20260801".equals(ConfigManager.getInstance().getString(app, "dbt_attribution_config_dt", "")));
        // Level 2 fails the >= 3 comparator, 3 is the first match and 5 the second, reaching the
        // count of 2.
        for (int level : new int[]{2, 3, 5}) {
            EventReporter.logEvent("level_end", attributes("att", true, "level", level));
        }
        await(() -> !tracked("attribution_event").isEmpty());
        // Sent with the third event, the second whose level is at least 3.
        assertEquals(List.of(2, 3), levelsTracked());
        assertEquals("reach_level_3", tracked("attribution_event").get(0).getString("name"));

        EventReporter.logEvent("level_end", attributes("att", true, "level", 6));
        EventReporter.onAppExit(app);
        // A fourth matching level_end, once all four levels are tracked, must still leave a single
        // attribution_event.
        await(() -> levelsTracked().size() == 4);
        assertEquals(1, tracked("attribution_event").size());
    }
}
