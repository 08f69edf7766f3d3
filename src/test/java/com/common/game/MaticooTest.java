package com.common.game;

import static com.common.game.AdsTest.await;
import static com.common.game.AdsTest.showsInterstitial;
import static com.common.game.MintegralTest.playVideo;
import static com.common.game.MintegralTest.showsBanner;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.synovan.adapters.MaticooInitManager;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Maticoo adapters through AdsFacade and the in-house manager, each named by its platform id
 * in the server's ad config (adIdVals "appKey,placementId"); the S2S ones (256) bid at the
 * replacement server as platform 163.
 */
@RunWith(RobolectricTestRunner.class)
public class MaticooTest extends AdsServerTest {

    /** The S2S adapters bid only once the SDK is started (their first round starts it), on an activity. */
    private static void startSdk() throws InterruptedException {
        // Maticoo's S2S adapters bid as platform 163. The price goes in before the SDK starts, so
        // the first S2S round already has a bid to win.
        AdsTest.server.bidPrices.put("163", 1.2);
        // These adapters need an activity, not the application, so a built Activity is passed.
        MaticooInitManager.getInstance().initSDK(Robolectric.buildActivity(Activity.class).get(), "mtc_key", null);
        await(MaticooInitManager.getInstance()::isInit);
    }

    @Test
    public void rewardedVideoIsRewarded() throws Exception {
        assertEquals(1, playVideo(258, "mtc_key,reward_pid", true));
    }

    @Test
    public void failingPlacementEndsUnrewarded() throws Exception {
        // The space in the placement id keeps it from filling. playVideo then shows without
        // waiting for a fill, and the game gets result 0.
        assertEquals(0, playVideo(258, "mtc_key,bad pid", false));
    }

    @Test
    public void s2sRewardedBidsLoadsTheBidAndWins() throws Exception {
        startSdk();
        assertEquals(1, playVideo(256, "mtc_key,s2s_reward_pid", true));
        // The win notice arrives asynchronously and its path key may not exist yet, hence
        // getOrDefault inside the wait.
        await(() -> AdsTest.server.received.getOrDefault("/bid/win", new ArrayList<>()).contains("-s2s_reward_pid"));
    }

    @Test
    public void interstitialIsShownAndClosed() throws Exception {
        showsInterstitial(258, "mtc_key,inters_pid");
    }

    @Test
    public void s2sInterstitialBidsAndIsShown() throws Exception {
        startSdk();
        showsInterstitial(256, "mtc_key,s2s_inters_pid");
    }

    /** The banner's first request only starts the SDK; the next show's load fills. */
    @Test
    public void bannerIsShown() throws Exception {
        // showsBanner keeps calling showBanner until the view appears, so a first request that
        // only starts the SDK is enough.
        showsBanner(258, "mtc_key,banner_pid", "Maticoo banner");
    }

    @Test
    public void nativeBannerIsShown() throws Exception {
        // The native view's text ends with the placement id, so the id must match the one in ids.
        showsBanner(259, "mtc_key,native_pid", "Maticoo native_pid");
    }

    @Test
    public void s2sBannerBidsAndIsShown() throws Exception {
        startSdk();
        showsBanner(256, "mtc_key,s2s_banner_pid", "Maticoo banner");
    }
}
