/*
 * Drives banner and rewarded-video placements of several ad adapters through the shared helpers
 * showsBanner and playVideo, which take a platform id and the comma-joined key string the server's
 * ad config gives that placement. Tests that need an adapter's SDK request already in flight call
 * startSdk first, and bidding tests put a price for platform "7" into the server's bidPrices
 * before the ad is asked for. The splash tests instead start MainGameAct, poll with await until
 * ContextHolder reports GameAct, and then read the server's received map for the /bid/win report.
 */
package com.common.game;

import static com.common.game.AdsTest.await;
import static com.common.game.AdsTest.zone;
import static com.common.game.MintegralTest.playVideo;
import static com.common.game.MintegralTest.showsBanner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import app.activityhost.ContextHolder;
import app.ads.AdsFacade;
import com.synovan.adapters.BaseSdkInitManager;
import com.synovan.adapters.InmobiSdkManager;
import com.synovan.adapters.VungleSdkManager;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Vungle, InMobi, Amazon and AppLovin adapters through AdsFacade and the in-house manager, each
 * named by its platform id in the server's ad config; the S2S ones (Vungle, bid platform "7") bid at
 * the replacement server first. Vungle's S2S splash is the start's splash and the hot splash.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherNetworksTest extends AdsServerTest {

    /** Adapters whose first round only starts the SDK request once it is started: it answers while the app starts. */
    private static void startSdk(BaseSdkInitManager sdk, String appId) {
        // Uses Robolectric's Application rather than an activity, so it can run before any
        // activity is built.
        sdk.initSDK(RuntimeEnvironment.getApplication(), appId, null);
    }

    /** How many full-screen Vungle ads (splashes) have been shown. */
    private static long vungleShows() {
        // Counts only dialogs whose decor view tree holds a view AdsTest.find matches by that
        // text, so other dialogs shown during the test are ignored and 1 means exactly one such
        // ad.
        return ShadowDialog.getShownDialogs().stream().filter(
                d -> AdsTest.find(d.getWindow().getDecorView(), "Vungle interstitial") != null).count();
    }

    @Test
    public void vungleNativeBannerIsShown() throws Exception {
        // Started before showsBanner so the adapter's first round is already under way when the
        // banner is requested.
        startSdk(VungleSdkManager.getInstance(), "vungle_app");
        showsBanner(196, "vungle_app,native_placement", "Vungle native_placement");
    }

    @Test
    public void vungleS2sNativeBannerBidsAndIsShown() throws Exception {
        startSdk(VungleSdkManager.getInstance(), "vungle_app");
        // The price is set before showsBanner so the bid request for this placement finds it,
        // which the non-S2S test above leaves unset.
        AdsTest.server.bidPrices.put("7", 0.9);
        showsBanner(195, "vungle_app,s2s_placement", "Vungle s2s_placement");
    }

    @Test
    public void amazonC2sBannerBidsAndIsShown() throws Exception {
        showsBanner(872, "amazon_key,banner_slot", "Amazon banner");
    }

    @Test
    public void inmobiRewardedVideoIsRewarded() throws Exception {
        // playVideo returns a count expected to be 1 here and 0 in failingPlacementEndsUnrewarded,
        // where the key ends in ",0" and false is passed instead of true.
        assertEquals(1, playVideo(106, "inmobi_account,1234", true));
    }

    @Test
    public void inmobiC2sVideoBidsAndIsRewarded() throws Exception {
        startSdk(InmobiSdkManager.getInstance(), "inmobi_account");
        assertEquals(1, playVideo(850, "inmobi_account,5678", true));
    }

    @Test
    public void appLovinInterstitialVideoIsRewarded() throws Exception {
        assertEquals(1, playVideo(243, "applovin_zone", true));
    }

    /** The activity the last full-screen ad was shown on. */
    private static Context shownOn() {
        // The dialog's context is a ContextWrapper around the activity, so getBaseContext unwraps
        // it; with no dialog shown getLatestDialog gives null and this throws.
        return ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext();
    }

    @Test
    public void appLovinInterstitialOfALaterActivityIsShownOnIt() throws Exception {
        assertEquals(1, playVideo(243, "applovin_zone", true));
        Activity first = (Activity) shownOn();
        // Finishing the first activity before the second play means the second ad has to attach to
        // whichever activity is current by then; assertNotSame compares identity, not equality.
        first.finish();
        assertEquals(1, playVideo(243, "applovin_zone", true));
        assertNotSame(first, shownOn());
    }

    @Test
    public void failingPlacementEndsUnrewarded() throws Exception {
        assertEquals(0, playVideo(106, "inmobi_account,0", false));
    }

    @Test
    public void coldSplashShowsAndHandsOverToTheGame() throws Exception {
        // Set before the activity is built, because the start's splash bids while the app is
        // starting.
        AdsTest.server.bidPrices.put("7", 1.2);
        Robolectric.buildActivity(MainGameAct.class).setup();
        // Polling until GameAct is current means the start screen has handed over, so the splash
        // round is over before shows are counted.
        await(() -> ContextHolder.getInstance().getCurrent() instanceof GameAct);
        assertEquals(1, vungleShows());
        // The win report names the slot as ad type and placement joined by a hyphen, here
        // SPLASH-splash_placement.
        assertTrue(AdsTest.server.received.get("/bid/win").contains("SPLASH-splash_placement"));
    }

    @Test
    public void hotSplashShowsOnReturnToTheApp() throws Exception {
        // The ad-zone list becomes a single zone built by zone(), with its flag switched by string
        // replacement; this only takes effect while zone() writes the field exactly as
        // "hotsplash":0.
        AdsTest.server.adzs = "[" + zone("hot", 2, "hotsplash", 790, "vungle_app,hot_placement", "0,0,0,0")
                .replace("\"hotsplash\":0", "\"hotsplash\":1") + "]";
        ActivityController<MainGameAct> c = Robolectric.buildActivity(MainGameAct.class).setup();
        // Waits for both the game screen and a hot splash ready in AdsFacade, so the return below
        // has one to show.
        await(() -> ContextHolder.getInstance().getCurrent() instanceof GameAct && AdsFacade.getInstance().hasHotSplash());
        // Set only after the cold start is over, so this price applies to the hot splash's bid.
        AdsTest.server.bidPrices.put("7", 1.2);
        // Runs the activity through background and back, the return to the app that brings up the
        // hot splash.
        c.pause().stop().restart().start().resume();
        await(() -> vungleShows() == 1);
        await(() -> AdsTest.server.received.containsKey("/bid/win"));
        // Only the -hot_placement suffix of the reported slot is checked.
        assertTrue(AdsTest.server.received.get("/bid/win").contains("-hot_placement"));
    }
}
