/*
 * Runs the AdMob banner, the native banner and the collapsible-banner interstitial through
 * AdsFacade with one configured zone each. Each test checks what appears in the activity's views
 * and what reaches the replacement server's /track path. startWith builds the zone JSON, hands it
 * to AdsTest.startWith, and then clears what the server has received, so later lookups see only
 * traffic the test itself caused. tracked flushes the tracker's batch before reading, and
 * awaitTracked polls until an event of that name arrives. AdsServerTest supplies the server and
 * the teardown after each test.
 */
package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import app.ads.AdsFacade;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RobolectricTestRunner;
import torrotra.TorroTraHelper;

/**
 * The AdMob family through AdsFacade and the in-house manager: the banner (108), the native
 * banner (144) and the collapsible banner served as an interstitial (325), with the AdMob SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobAdsTest extends AdsServerTest {

    /** Starts the app with one zone of the given platform and waits until the game page uses it. */
    private static MainGameAct startWith(String adzId, int adzType, String typeField, int platId, String adIdVals)
            throws InterruptedException {
        // Builds the same single-platform zone as AdsTest.zone, with the typeField key set to 0
        // and timesLimit fixed at 0,0,0,0.
        MainGameAct act = AdsTest.startWith(adzId, adIdVals, "{\"adzId\":\"" + adzId + "\",\"adzType\":" + adzType + ",\""
                + typeField + "\":0,\"adPlatConfigs\":[{\"platId\":" + platId + ",\"adIdVals\":\"" + adIdVals
                + "\",\"timesLimit\":\"0,0,0,0\"}]}");
        // Drops the config fetch and start-up traffic, so tracked and awaitTracked see only what
        // the test triggers.
        AdsTest.server.received.clear();
        return act;
    }

    /** The props of each event of that name the tracker has received, once the batch is sent. */
    private static List<JSONObject> tracked(String event) {
        // Flushing first sends events still held in the tracker's batch; without it, an event
        // could stay unsent and the lookup would come back empty.
        TorroTraHelper.flushBatch();
        List<JSONObject> props = new ArrayList<>();
        // Bodies are kept per path, and a path with nothing received yields an empty list. Each
        // /track body is a JSON array of event objects.
        for (String body : AdsTest.server.received.getOrDefault("/track", new ArrayList<>())) {
            try {
                JSONArray array = new JSONArray(body);
                for (int i = 0; i < array.length(); i++) {
                    if (event.equals(array.getJSONObject(i).optString("event"))) {
                        props.add(array.getJSONObject(i).optJSONObject("props"));
                    }
                }
            } catch (JSONException e) {
                // A body that is not a JSON array fails the test with the body as its message,
                // rather than being skipped.
                throw new AssertionError(body, e);
            }
        }
        return props;
    }

    private static JSONObject awaitTracked(String event) throws InterruptedException {
        // Polls because events arrive asynchronously. Once the condition holds, the lookup runs
        // again and returns the props of the first matching event.
        AdsTest.await(() -> !tracked(event).isEmpty());
        return tracked(event).get(0);
    }

    @Test
    public void bannerIsShownAndItsPaidPriceReported() throws Exception {
        MainGameAct act = startWith("banner", 0, "bannerType", 108, "ca-app-pub-1/108");
        View decor = act.getWindow().getDecorView();
        AdsTest.await(() -> {
            // showBanner is repeated inside the poll because the early calls can come before the
            // ad has loaded.
            AdsFacade.getInstance().showBanner(0, false, 0);
            View banner = AdsTest.find(decor, "AdMob banner");
            return banner != null && banner.isShown();
        });
        // the stand-in prices an impression at 1000 micros per character of the unit id
        JSONObject price = awaitTracked("ad_adv_price");
        // Worked example: ca-app-pub-1/108 has 16 characters, so 16 × 1000 = 16000 micros, which
        // is reported as 0.016.
        assertEquals("0.016", price.getString("price"));
        assertEquals(1, price.getInt("mediation"));
    }

    @Test
    public void nativeBannerIsShown() throws Exception {
        MainGameAct act = startWith("banner", 0, "bannerType", 144, "ca-app-pub-1/144,native");
        View decor = act.getWindow().getDecorView();
        AdsTest.await(() -> {
            AdsFacade.getInstance().showBanner(0, false, 0);
            View banner = AdsTest.find(decor, "AdMob native");
            return banner != null && banner.isShown();
        });
    }

    @Test
    public void bannerOfAFailingUnitIsNotShownAndItsErrorReported() throws Exception {
        MainGameAct act = startWith("banner", 0, "bannerType", 108, "bad id");
        // Waiting for the error event first makes sure the load has finished failing before the
        // banner is requested, so the null check below is not just an early look.
        assertEquals(1, awaitTracked("ad_load_error").getInt("code"));
        AdsFacade.getInstance().showBanner(0, false, 0);
        assertNull(AdsTest.find(act.getWindow().getDecorView(), "AdMob banner"));
    }

    @Test
    public void collapsibleBannerInterstitialIsShownAndClosedByTheGame() throws Exception {
        MainGameAct act = startWith("inters", 1, "playinters", 325, "ca-app-pub-1/325");
        AdsFacade ads = AdsFacade.getInstance();
        AdsTest.await(() -> ads.isInterstitialReady("level_end", "0"));
        ads.showInterstitial("level_end");
        View decor = act.getWindow().getDecorView();
        AdsTest.await(() -> AdsTest.find(decor, "AdMob banner") != null && AdsTest.find(decor, "AdMob banner").isShown());
        // The interstitial here is the collapsible banner; the game must not hear it closed while
        // the banner is still up.
        assertFalse(act.engine.getReceived().stream().anyMatch(e -> e.getKey().equals("showInterstitialClose")));

        // The close is started from the game's side. After it, the banner view must be gone and
        // the close callback sent.
        ads.postCollapseInterClose();
        AdsTest.await(() -> act.engine.getReceived().stream().anyMatch(e -> e.getKey().equals("showInterstitialClose")));
        assertNull(AdsTest.find(decor, "AdMob banner"));
        // Start-up events were cleared, so the show result is the first event, which means it
        // reached the game before the close did.
        assertEquals("showInterstitialResult", act.engine.getReceived().get(0).getKey());
    }
}
