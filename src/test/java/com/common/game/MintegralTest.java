package com.common.game;

import static com.common.game.AdsTest.await;
import static com.common.game.AdsTest.events;
import static com.common.game.AdsTest.find;
import static com.common.game.AdsTest.startWith;
import static com.common.game.AdsTest.value;
import static com.common.game.AdsTest.zone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.ads.AdsFacade;
import com.synovan.adapters.MintegralInitManager;
import java.time.Duration;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Mintegral adapters through AdsFacade and the in-house manager, each named by its platform id
 * in the server's ad config (adIdVals "appId,appKey,unitId"); the S2S ones bid at the replacement
 * server first.
 */
@RunWith(RobolectricTestRunner.class)
public class MintegralTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AdsTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AdsTest.stopServer();
    }

    @After
    public void endAds() {
        AdsFacade.getInstance().onDestroy();
        AdsTest.server.bidPrices.clear();
    }

    /** The S2S adapters bid only once the SDK is started (their first round starts it). */
    private static void startSdk() throws InterruptedException {
        MintegralInitManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), "mtg_app,mtg_key", null);
        await(MintegralInitManager.getInstance()::isInit);
    }

    /** Plays the video zone's one platform (shown once it fills, else at once); the game's afterVideo result. */
    static Object playVideo(int platId, String ids, boolean fills) throws InterruptedException {
        MainGameAct act = startWith("video", ids, zone("video", 3, "videotype", platId, ids, "0,0,0,0"));
        AdsFacade ads = AdsFacade.getInstance();
        if (fills) {
            await(ads::isVideoReady);
        } else {
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            assertFalse(ads.isVideoReady());
        }
        ads.showVideo("shop");
        await(() -> events(act).contains("afterVideo"));
        assertEquals(fills, events(act).contains("videoShow"));
        return value(act, "afterVideo", "result");
    }

    @Test
    public void rewardedVideoIsRewarded() throws Exception {
        assertEquals(1, playVideo(661, "mtg_app,mtg_key,reward_unit", true));
    }

    @Test
    public void interstitialToVideoIsRewarded() throws Exception {
        assertEquals(1, playVideo(241, "mtg_app,mtg_key,inters_video_unit", true));
    }

    @Test
    public void failingUnitEndsUnrewarded() throws Exception {
        assertEquals(0, playVideo(661, "mtg_app,mtg_key,bad unit", false));
    }

    @Test
    public void s2sRewardedBidsLoadsFromThePayloadAndWins() throws Exception {
        startSdk();
        AdsTest.server.bidPrices.put("15", 1.5);
        assertEquals(1, playVideo(789, "mtg_app,mtg_key,s2s_unit", true));
        await(() -> AdsTest.server.received.containsKey("/bid/win"));
        assertTrue(AdsTest.server.received.get("/bid/win").contains("-s2s_unit"));
    }

    @Test
    public void s2sInterstitialVideoBidsAndPlays() throws Exception {
        startSdk();
        AdsTest.server.bidPrices.put("15", 0.8);
        assertEquals(1, playVideo(240, "mtg_app,mtg_key,s2s_inters_unit", true));
    }

    @Test
    public void s2sBidWithoutPriceEndsFailed() throws Exception {
        startSdk();
        assertEquals(0, playVideo(789, "mtg_app,mtg_key,s2s_unit", false));
    }

    @Test
    public void newInterstitialIsShownAndClosed() throws Exception {
        String ids = "mtg_app,mtg_key,inters_unit";
        MainGameAct act = startWith("inters", ids, zone("inters", 1, "playinters", 661, ids, "0,0,0,0"));
        AdsFacade ads = AdsFacade.getInstance();
        await(() -> ads.isInterstitialReady("level_end", "0"));
        ads.showInterstitial("level_end");
        await(() -> events(act).contains("showInterstitialClose"));
        assertEquals(1, value(act, "showInterstitialResult", "result"));
    }

    /** Shows the banner zone's one platform until its view, found by its text, is on screen. */
    static void showsBanner(int platId, String ids, String text) throws InterruptedException {
        MainGameAct act = startWith("banner", ids, zone("banner", 0, "bannerType", platId, ids, "0,0,0,0"));
        View decor = act.getWindow().getDecorView();
        await(() -> {
            AdsFacade.getInstance().showBanner(0, false, 0);
            View banner = find(decor, text);
            return banner != null && banner.isShown();
        });
    }

    @Test
    public void bannerIsShown() throws Exception {
        showsBanner(661, "mtg_app,mtg_key,banner_unit", "Mintegral banner");
    }

    @Test
    public void nativeBannerIsShown() throws Exception {
        showsBanner(821, "mtg_app,mtg_key,native_unit", "Mintegral ad native_unit");
    }

    @Test
    public void c2sNativeBannerBidsAndIsShown() throws Exception {
        showsBanner(327, "mtg_app,mtg_key,c2s_unit", "Mintegral ad c2s_unit");
    }
}
