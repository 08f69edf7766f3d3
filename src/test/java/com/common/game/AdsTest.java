/*
 * Exercises the app's whole ad path under Robolectric. A ReplacementServer is started once per
 * class and serves the ad zones, MainGameAct is launched, and AdsFacade's show calls are checked
 * through the events the game engine records. startWith sets server.adzs before building the
 * activity, idles past the start screen, polls until AdsFacade holds the expected zone, and then
 * clears the engine's events. await is the shared polling loop, and events, value and find read
 * the results. Other test classes reuse these package-level helpers and the static server, so the
 * server has to be started before they run.
 */
package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import app.ads.AdsFacade;
import com.common.server.ReplacementServer;
import com.jh.configmanager.DAUConfigFileManger;

import config.AdPlatConfig2;
import config.BaseAdzConfig;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tools.AdsStateManager;

/**
 * The ads as the app joins them: the game page sets the zones up, the remote ad config from the
 * replacement server replaces the local one, and AdsFacade's calls end in the game's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Shared with the other ad test classes. Its adzs field is what the app fetches as the remote
     * zone config, and received is read and cleared by the tests.
     */
    static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void endAds() {
        // AdsFacade is a singleton that outlives each activity, so its ads are ended between
        // tests.
        AdsFacade.getInstance().onDestroy();
    }

    private static String zone(String adzId, int adzType, String typeField, String adIdVals, String platLimit) {
        // Zones built through this overload use platform 642; the other overload takes the
        // platform id as a parameter.
        return zone(adzId, adzType, typeField, 642, adIdVals, platLimit);
    }

    static String zone(String adzId, int adzType, String typeField, int platId, String adIdVals, String platLimit) {
        // Worked example: zone("video", 3, "videotype", "5912345,Rewarded_Test", "0,0,0,0") gives
        // a video zone with adzType 3, videotype 0, and a single platform entry of id 642 carrying
        // those ids and limits.
        return "{\"adzId\":\"" + adzId + "\",\"adzType\":" + adzType + ",\"" + typeField + "\":0,"
                + "\"adPlatConfigs\":[{\"platId\":" + platId + ",\"adIdVals\":\"" + adIdVals + "\",\"timesLimit\":\"" + platLimit + "\"}]}";
    }

    /** Idles the main looper, simulated time going on, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The 20 s limit is wall-clock time, while each pass advances the looper's simulated clock
        // by 100 ms. With at least 10 ms of real sleep per pass, that allows up to about 2000
        // passes, or 200 s of simulated time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep lets work on other threads, such as requests to the server,
            // move forward between looper passes.
            Thread.sleep(10);
        }
    }

    /** Starts the app with the server's ad zones and waits until the game page uses them. */
    static MainGameAct startWith(String adzId, String adIdVals, String... zones) throws InterruptedException {
        // The zones must be set before the activity is built, because start-up fetches the remote
        // config.
        server.adzs = "[" + String.join(",", zones) + "]";
        MainGameAct act = Robolectric.buildActivity(MainGameAct.class).setup().get();
        // Idles past StartAct.SHOW_MILLIS so the game page takes over and sets the zones up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StartAct.SHOW_MILLIS));
        // Waits on the first platform's adIdVals rather than on the zone alone, because the local
        // config can already hold a zone with that id; only the served ids show that the remote
        // config is in use.
        await(() -> {
            BaseAdzConfig zone = (BaseAdzConfig) AdsFacade.getInstance().adzConfigs.get(adzId);
            return zone != null && adIdVals.equals(zone.adPlatConfigs.get(0).adIdVals);
        });
        // Start-up events are dropped so that lookups by event name see only what follows.
        act.engine.getReceived().clear();
        return act;
    }

    static List<String> events(MainGameAct act) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, Object> event : act.engine.getReceived()) {
            names.add(event.getKey());
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    static Object value(MainGameAct act, String event, String key) {
        for (Map.Entry<String, Object> got : act.engine.getReceived()) {
            if (got.getKey().equals(event)) {
                // Returns the value of the first event with that name, cast to a map; returns null
                // when the event never arrived or has no such key.
                return ((Map<String, Object>) got.getValue()).get(key);
            }
        }
        return null;
    }

    @Test
    public void rewardedVideoEndsInAfterVideoRewarded() throws Exception {
        MainGameAct act = startWith("video", "5912345,Rewarded_Test", zone("video", 3, "videotype", "5912345,Rewarded_Test", "0,0,0,0"));
        AdsFacade ads = AdsFacade.getInstance();
        await(ads::isVideoReady);
        ads.showVideo("shop");
        await(() -> events(act).contains("afterVideo"));
        // The video must be reported shown before it is reported finished.
        assertTrue(events(act).indexOf("videoShow") < events(act).indexOf("afterVideo"));
        assertEquals(1, value(act, "afterVideo", "result"));
        // the zone loads again for the next show
        await(ads::isVideoReady);
    }

    @Test
    public void videoOfAFailingUnitEndsInAfterVideoFailed() throws Exception {
        MainGameAct act = startWith("video", "5912345,bad id", zone("video", 3, "videotype", "5912345,bad id", "0,0,0,0"));
        AdsFacade ads = AdsFacade.getInstance();
        // Two simulated seconds let the failing load finish, so the not-ready check is not just
        // too early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ads.isVideoReady());
        ads.showVideo("shop");
        await(() -> events(act).contains("afterVideo"));
        assertEquals(0, value(act, "afterVideo", "result"));
        // With no videoShow event, the video never played, and the game gets only the failed
        // result.
        assertFalse(events(act).contains("videoShow"));
    }

    @Test
    public void skippedInterstitialVideoEndsUnrewarded() throws Exception {
        assertEquals(0, MintegralTest.playVideo(244, "5912345,Inters_skipped", true));
    }

    @Test
    public void platformAtItsRequestCapIsNotRequestedAgain() throws Exception {
        // The platform limit 1,0,0,0, unlike the 0,0,0,0 used elsewhere, is what this test expects
        // to stop a second request after one show.
        startWith("video", "5912345,Rewarded_Capped", zone("video", 3, "videotype", "5912345,Rewarded_Capped", "1,0,0,0"));
        AdsFacade ads = AdsFacade.getInstance();
        await(ads::isVideoReady);
        ads.showVideo("shop");
        // Even after five simulated seconds, the zone must still not be ready once its one request
        // is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ads.isVideoReady());
    }

    static View find(View view, String text) {
        // Searches the view tree depth first for the first TextView whose text matches exactly,
        // and returns null if none does. Hidden views are found too, so callers check isShown
        // themselves.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bannerIsShownInTheActivityAndHidden() throws Exception {
        MainGameAct act = startWith("banner", "5912345,Banner_Test", zone("banner", 0, "bannerType", "5912345,Banner_Test", "0,0,0,0"));
        View decor = act.getWindow().getDecorView();
        await(() -> {
            // Repeated on each poll because the banner may not have loaded when it is first
            // requested.
            AdsFacade.getInstance().showBanner(0, false, 0);
            View banner = find(decor, "Unity banner");
            return banner != null && banner.isShown();
        });
        AdsFacade.getInstance().hiddenBanner();
        // Hiding keeps the banner in the view tree but not shown, so find still returns it and
        // isShown is false.
        assertFalse(find(decor, "Unity banner").isShown());
    }

    @Test
    public void interstitialIsShownAndClosed() throws Exception {
        showsInterstitial(642, "5912345,Inters_Test");
    }

    /** Shows the interstitial zone's one platform until the game hears it closed. */
    static void showsInterstitial(int platId, String ids) throws InterruptedException {
        MainGameAct act = startWith("inters", ids, zone("inters", 1, "playinters", platId, ids, "0,0,0,0"));
        AdsFacade ads = AdsFacade.getInstance();
        await(() -> ads.isInterstitialReady("level_end", "0"));
        ads.showInterstitial("level_end");
        await(() -> events(act).contains("showInterstitialClose"));
        // The show result must be 1. It is read after the close, since both events stay in the
        // engine's list.
        assertEquals(1, value(act, "showInterstitialResult", "result"));
    }

    @Test
    public void localConfigIsReplacedByTheRemoteOne() throws Exception {
        Map<String, config.AdzConfig> local = AdsFacade.getInstance().adzConfigs;
        // Before any activity is built, the facade holds the four zones of the local config, video
        // among them.
        assertEquals(4, local.size());
        assertEquals("5912345,Rewarded_Android", ((AdPlatConfig2) local.get("video")).adPlatConfigs.get(0).adIdVals);

        server.adzs = "[" + zone("video", 3, "videotype", "5912345,Rewarded_Net", "0,0,0,0") + "]";
        // a temp file left by an earlier failed write
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), DAUConfigFileManger.ADZ_CONFIG_FILE_TEMP).toPath(), "{}".getBytes());
        Robolectric.buildActivity(MainGameAct.class).setup();

        // A size of 1 shows that the single served zone replaced the four local ones instead of
        // being merged with them.
        await(() -> AdsFacade.getInstance().adzConfigs.size() == 1);
        AdPlatConfig2 video = (AdPlatConfig2) AdsFacade.getInstance().adzConfigs.get("video");
        assertEquals("5912345,Rewarded_Net", video.adPlatConfigs.get(0).adIdVals);
    }

    @Test
    public void unreadableRemoteConfigLeavesNoZones() throws Exception {
        // A zone object with no fields cannot be read; the expected outcome is an empty zone map,
        // not the local one. The null check lets the poll pass over any moment when no map is set.
        server.adzs = "[{}]";
        Robolectric.buildActivity(MainGameAct.class).setup();
        await(() -> AdsFacade.getInstance().adzConfigs != null && AdsFacade.getInstance().adzConfigs.isEmpty());
    }

    @Test
    public void showGatesShutAfterACloseAndWhilePaused() {
        MainGameAct act = Robolectric.buildActivity(MainGameAct.class).setup().get();
        AdsFacade ads = AdsFacade.getInstance();
        // The show gate passes only for the activity itself and refuses the application context.
        assertTrue(ads.canShowVideo(act));
        assertFalse(ads.canShowVideo(act.getApplicationContext()));

        // After a video close, the video and splash gates shut and the insert-video gate stays
        // open, until AdsStateManager.CLOSE_INTERVAL_MS of simulated time passes.
        ads.setVideoClose();
        assertFalse(ads.canShowVideo(act));
        assertTrue(ads.canShowInsertVideo(act));
        assertFalse(ads.canShowSplash("GameAct"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdsStateManager.CLOSE_INTERVAL_MS));
        assertTrue(ads.canShowVideo(act));
        assertTrue(ads.canShowSplash("GameAct"));

        // An interstitial close with flag 1 shuts the gate only for flag 1; flag 0 stays open.
        ads.setIntersClose("level_end", "1");
        assertFalse(ads.canShowIntertitial(act, "inters", "1"));
        assertTrue(ads.canShowIntertitial(act, "inters", "0"));

        // While paused, both banners and interstitials are refused; resuming opens the banner gate
        // again.
        ads.pause(act);
        assertFalse(ads.canShowBanner());
        assertFalse(ads.canShowIntertitial(act, "inters", "0"));
        ads.resume(act);
        assertTrue(ads.canShowBanner());
    }
}
