package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;

import app.ads.AdsFacade;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-house API ads through AdsFacade: the manager picks the API adapters for the ids of
 * AdApiIdTable, the ad comes from the replacement server's /ApiAd/ad, and its show and click go
 * back there (/ApiAd/event). Uses AdsTest's server and helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvApiTest extends AdsServerTest {

    /**
     * API ads are keyed by location id. The title is the text the tests look for in the window.
     */
    @BeforeClass
    public static void putApiAds() {
        AdsTest.server.apiAds.put("Api_Banner", "Tower Quest");
        AdsTest.server.apiAds.put("Api_Inters", "Puzzle Land");
    }

    /** A zone of the platforms given as "platId:adIdVals". */
    private static String zone(String adzId, int adzType, String typeField, String... plats) {
        // Each plat is split at ":", so adIdVals must not contain one. No timesLimit is written.
        StringBuilder list = new StringBuilder();
        for (String plat : plats) {
            String[] idAndVals = plat.split(":");
            list.append(list.length() == 0 ? "{" : ",{").append("\"platId\":").append(idAndVals[0])
                    .append(",\"adIdVals\":\"").append(idAndVals[1]).append("\"}");
        }
        return "{\"adzId\":\"" + adzId + "\",\"adzType\":" + adzType + ",\"" + typeField + "\":0,\"adPlatConfigs\":[" + list + "]}";
    }

    /** The events the API ad server received, as text. */
    private static String apiEvents() {
        // String.valueOf turns "no events yet" into "null", so contains() returns false instead of
        // throwing.
        return String.valueOf(AdsTest.server.received.get("/ApiAd/event"));
    }

    @Test
    public void bannerOfAnApiIdIsShownAndItsShowAndClickReported() throws Exception {
        // 50101 stands for 501 of ADV_API_IDS
        MainGameAct act = AdsTest.startWith("banner", "7001,Api_Banner", zone("banner", 0, "bannerType", "50101:7001,Api_Banner"));
        View decor = act.getWindow().getDecorView();
        AdsTest.await(() -> {
            AdsFacade.getInstance().showBanner(0, false, 0);
            View banner = AdsTest.find(decor, "Tower Quest");
            return banner != null && banner.isShown();
        });
        ((View) AdsTest.find(decor, "Tower Quest").getParent()).performClick();
        // One click must reach the game as adsClickCallback and the server as api_ad_click.
        AdsTest.await(() -> AdsTest.events(act).contains("adsClickCallback"));
        AdsTest.await(() -> apiEvents().contains("api_ad_click"));
        // The show event must match this JSON text exactly, including field order.
        assertTrue(apiEvents(), apiEvents().contains("{\"event\":\"api_ad_show\",\"type\":\"ban\",\"apiId\":2,\"locationId\":\"Api_Banner\"}"));
    }

    @Test
    public void videoIntersOfAnApiIdIsShownAndClosed() throws Exception {
        MainGameAct act = AdsTest.startWith("inters", "7001,Api_Inters", zone("inters", 1, "playinters", "522:7001,Api_Inters"));
        AdsFacade ads = AdsFacade.getInstance();
        View decor = act.getWindow().getDecorView();
        AdsTest.await(() -> ads.isInterstitialReady("level_end", "0"));
        ads.showInterstitial("level_end");
        AdsTest.await(() -> AdsTest.find(decor, "Puzzle Land") != null);
        assertEquals(1, AdsTest.value(act, "showInterstitialResult", "result"));
        // "×" is the close button of the shown ad.
        AdsTest.find(decor, "×").performClick();
        AdsTest.await(() -> AdsTest.events(act).contains("showInterstitialClose"));
        assertNull(AdsTest.find(decor, "Puzzle Land"));
        // The adapter-show event can reach the server after the close, so it is awaited.
        AdsTest.await(() -> apiEvents().contains("api_ad_adapter_show"));
    }

    @Test
    public void placementWithoutAnAdFailsAndTheNextPlatformFills() throws Exception {
        // 52401 stands for 524 of ADV_VIDEO_INTERS_API_IDS; the server has no ad for Api_None
        AdsTest.startWith("inters", "7001,Api_None", zone("inters", 1, "playinters", "52401:7001,Api_None", "522:7001,Api_Inters"));
        // uptimeMillis is simulated time, advanced by await's idling.
        long start = SystemClock.uptimeMillis();
        // Readiness here comes from the second platform, after the first one failed.
        AdsTest.await(() -> AdsFacade.getInstance().isInterstitialReady("level_end", "0"));
        // the empty id failed the first platform before its 15 s request time-out
        assertTrue(SystemClock.uptimeMillis() - start < 15000);
    }
}
