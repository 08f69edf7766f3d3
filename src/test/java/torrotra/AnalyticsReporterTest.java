/*
 * Robolectric tests drive the game-facing EventReporter and AnalyticsReporter calls and check what
 * ReplacementServer and FirebaseModule.events received. The server starts once per class with a
 * dbt_filter_events value naming ad_click and rate_show, and each test first waits until the
 * online config reports that value. Helpers flatten the JSON array bodies posted to a path
 * (received), pick the props of /track entries by event name (tracked) and build attribute maps
 * (attributes). Each test logs events, triggers sending with onAppExit or onAppBackground, waits
 * for the expected entries and then asserts on them. AttributionReporterTest reuses the static
 * server field and these helpers.
 */
package torrotra;

import static online.torranor.OnlineConfigManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.common.OnlineConfig;
import com.common.route.statistic.firebase.FirebaseModule;
import com.common.server.ReplacementServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.sdk.ConfigManager;
import app.sdk.EventReporter;

/**
 * The analytics jobs as the game calls them through EventReporter, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {
    /**
     * Static so the class-level start and stop can reach it; AttributionReporterTest assigns its
     * own server here, and the helpers read from this field.
     */
    static ReplacementServer server;
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start();
        server.params.put("dbt_filter_events", "ad_click, rate_show");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void awaitParams() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Waits until the online config holds the exact filter string put on the server, so the
        // filtered-event test runs with rate_show already listed.
        await(() -> "ad_click, rate_show".equals(OnlineConfig.getOnlineConfigParams("dbt_filter_events")));
    }

    /** The entries of every JSON array the server received on the path. */
    static List<JSONObject> received(String path) {
        List<JSONObject> entries = new ArrayList<>();
        // A path that never got a body gives an empty list.
        for (String body : server.received.getOrDefault(path, new ArrayList<>())) {
            try {
                JSONArray array = new JSONArray(body);
                for (int i = 0; i < array.length(); i++) {
                    entries.add(array.getJSONObject(i));
                }
            } catch (JSONException e) {
                // A body that is not a JSON array of objects fails the test, with the body as the
                // message.
                throw new AssertionError(body, e);
            }
        }
        return entries;
    }

    /** The props of each tracked event of that name. */
    static List<JSONObject> tracked(String event) {
        List<JSONObject> props = new ArrayList<>();
        for (JSONObject entry : received("/track")) {
            if (event.equals(entry.optString("event"))) {
                // optJSONObject gives null when props is missing or not an object, so the list can
                // hold nulls.
                props.add(entry.optJSONObject("props"));
            }
        }
        return props;
    }

    /**
     * Arguments alternate key and value: attributes("att", true, "level", 3) gives {att=true,
     * level=3}. A key that is not a String throws ClassCastException, and an odd count throws
     * ArrayIndexOutOfBoundsException at the last key.
     */
    static HashMap<String, Object> attributes(Object... pairs) {
        HashMap<String, Object> attributes = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            attributes.put((String) pairs[i], pairs[i + 1]);
        }
        return attributes;
    }

    @Test
    public void attributableEventReachesTrackerAndFirebase() throws Exception {
        // The item value holds a comma and space, the same separator as the filter list, and the
        // asserts below expect it back whole.
        EventReporter.logEvent("shop_buy", attributes("att", true, "item", "sword, shield"));
        EventReporter.onAppExit(app);
        await(() -> !tracked("shop_buy").isEmpty());
        JSONObject props = tracked("shop_buy").get(0);
        assertEquals("sword, shield", props.getString("item"));
        // The att attribute must be left out of the tracker props while item is kept; the Firebase
        // entry below is expected without att too.
        assertFalse(props.has("att"));
        assertTrue(FirebaseModule.events.toString(), FirebaseModule.events.contains("shop_buy {item=sword, shield}"));
    }

    @Test
    public void filteredEventIsDropped() throws Exception {
        EventReporter.logEvent("rate_show", attributes("att", true));
        EventReporter.logEvent("rate_done", attributes("att", true));
        EventReporter.onAppExit(app);
        // rate_done is not in the filter list, so its arrival is the point after which the test
        // checks that rate_show never reached either sink.
        await(() -> !tracked("rate_done").isEmpty());
        assertTrue(tracked("rate_show").isEmpty());
        assertFalse(FirebaseModule.events.toString().contains("rate_show"));
    }

    @Test
    public void jsonEventKeepsItsNestedValues() throws Exception {
        // The flags are a JSON string whose reward is a nested object and items an array; the
        // asserts read them back as such, not as strings.
        EventReporter.logEventWithFlags("quest_done", "{\"reward\":{\"gold\":5},\"items\":[\"key\"]}");
        EventReporter.onAppExit(app);
        await(() -> !tracked("quest_done").isEmpty());
        JSONObject props = tracked("quest_done").get(0);
        assertEquals(5, props.getJSONObject("reward").getInt("gold"));
        assertEquals("key", props.getJSONArray("items").getString(0));
    }

    @Test
    public void retentionReportedOncePerDayNumber() throws Exception {
        // Day 0 sets first_launch_time to now, day 1 to 86,400,000 ms earlier; each day starts two
        // sessions, so a repeated start must add no second report.
        for (int day = 0; day < 2; day++) {
            ConfigManager.getInstance().putLong(app, "first_launch_time",
                    System.currentTimeMillis() - TimeUnit.DAYS.toMillis(day));
            EventReporter.startSession(app);
            EventReporter.startSession(app);
        }
        AnalyticsReporter.onAppBackground(app);
        await(() -> retentionDays().contains("day_1_start"));
        // Four session starts give exactly one report per day number, in order.
        assertEquals(List.of("day_0_start", "day_1_start"), retentionDays());
    }

    static List<String> retentionDays() {
        List<String> days = new ArrayList<>();
        for (JSONObject stat : received("/stats")) {
            if ("user_days".equals(stat.optString("category"))) {
                days.add(stat.optString("message"));
            }
        }
        return days;
    }

    @Test
    public void namedEventIsCountedAndErrorStaysAnError() throws Exception {
        EventReporter.logEvent("boss_beaten");
        OnlineConfig.reportError(app, "save_failed");
        AnalyticsReporter.onAppBackground(app);
        await(() -> received("/stats").toString().contains("save_failed"));
        List<String> sent = new ArrayList<>();
        for (JSONObject stat : received("/stats")) {
            // Each stat is read as its type plus its category, or its message where there is no
            // category, giving for example "count boss_beaten" and "error save_failed".
            sent.add(stat.getString("type") + " " + stat.optString("category", stat.optString("message")));
        }
        assertTrue(sent.toString(), sent.contains("count boss_beaten") && sent.contains("error save_failed"));
    }

    @Test
    public void orderedEventsSentInOrderOnBackground() throws Exception {
        // Two values under one key, then another key: all three must arrive on /sequence, numbered
        // from 1 in call order, the second tutorial value not replacing the first.
        EventReporter.setUserAttribute("tutorial", "step1");
        EventReporter.setUserAttribute("tutorial", "step2");
        EventReporter.setUserAttribute("shop", "open");
        AnalyticsReporter.onAppBackground(app);
        await(() -> received("/sequence").size() >= 3);
        List<String> sent = new ArrayList<>();
        for (JSONObject event : received("/sequence")) {
            sent.add(event.getInt("seq") + " " + event.getString("action") + " " + event.getString("label"));
        }
        assertEquals(List.of("1 tutorial step1", "2 tutorial step2", "3 shop open"), sent);
    }
}
