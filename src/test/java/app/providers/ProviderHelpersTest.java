/*
 * Runs each provider helper against the app's registered modules inside Robolectric, with a
 * replacement server supplying online params for the whole class. Each test starts from a freshly
 * initialised registry and a launched game activity. Dialogs are answered by pressing their
 * buttons and then idling the main looper. serve() changes an online param only after the app's
 * own config sync has finished, then waits until the app returns the new value, so tests that
 * depend on server switches see a settled value.
 */
package app.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.common.game.MainGameAct;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import app.router.ProviderRegistry;
import com.adv.core.AdsConstant;
import com.common.common.OnlineConfig;
import com.common.route.givengift.GivenGiftModule;
import com.common.route.givengift.GivenGiftProvider;
import com.common.server.ReplacementServer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import online.torranor.OnlineConfigManager;
import online.torranor.OnlineConfigManagerTest;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ProviderHelpersTest {
    private final List<Object> answers = new ArrayList<>();
    private Activity activity;
    /**
     * Static because it is started once for the class and shared by all its tests.
     */
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start();
        // Set before any test runs, so every sync in the class receives this param.
        server.params.put("enable_apisix_encrypt", "0");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Serves an online param once the app's own sync is done, and waits until the app has it. */
    private static void serve(String key, String value) throws Exception {
        OnlineConfigManager manager = OnlineConfigManager.getInstance();
        // Waiting for the app's own sync to end first keeps that sync from racing with the update
        // below.
        OnlineConfigManagerTest.await(() -> manager.isConfigReceived() && !manager.syncing);
        server.params.put(key, value);
        // updateConfig fetches the params again, and the wait ends only once the app's online
        // config returns the new value.
        manager.updateConfig();
        OnlineConfigManagerTest.await(() -> value.equals(OnlineConfig.getOnlineConfigParams(key)));
    }

    @Before
    public void setUp() {
        ProviderRegistry.init();
        // Taking the game activity through its full lifecycle gives the helpers a live activity
        // for dialogs and system services.
        activity = Robolectric.buildActivity(MainGameAct.class).setup().get();
    }

    /**
     * Clicks a button on the latest dialog, then idles the main looper so any work the click posts
     * to the main thread runs before the test asserts.
     */
    private static void click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sensitiveWordsAreMaskedAndCleanTextPasses() {
        SensitiveWordHelper.checkSensitiveInfo(1, "chat", "you idiot, 笨蛋!", answers::add);
        SensitiveWordHelper.checkSensitiveInfo(1, "chat", "well played", answers::add);
        // Each listed word becomes one asterisk per character: idiot gives five, and the
        // two-character word gives two. Spaces and punctuation are kept, and text with no listed
        // word comes back unchanged.
        assertEquals("you *****, **!", answers.get(0));
        assertEquals("well played", answers.get(1));
    }

    @Test
    public void givenGiftsAreQueriedUntilReportedDelivered() {
        // The registered provider is the gift module itself, so the test can queue gifts on it
        // directly.
        GivenGiftModule gifts = (GivenGiftModule) ProviderRegistry.getInstance().getProvider(GivenGiftProvider.class);
        gifts.give("order1", "coins_100");
        gifts.give("order2", "gems_5");
        GivenGiftHelper.queryGivenGift(answers::add);
        List<?> first = (List<?>) answers.get(0);
        assertEquals(2, first.size());
        // Gifts come back in the order they were given, each as a map with a productId key.
        assertEquals("coins_100", ((Map<?, ?>) first.get(0)).get("productId"));

        // Order ids are reported as one comma-separated string. Once both are reported, the next
        // query is empty.
        GivenGiftHelper.reportGivenGiftResult("order1,order2");
        GivenGiftHelper.queryGivenGift(answers::add);
        assertTrue(((List<?>) answers.get(1)).isEmpty());
    }

    @Test
    public void ageDialogAnswerReachesTheGame() {
        AgeHelper.showAgeDialog(activity, "Are you 18 or older?", (ageValue, asked) -> answers.add(ageValue + "/" + asked));
        // The negative button answers false and records that the user was asked. The stored age
        // value then reads false.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("false/true", answers.get(0));
        assertFalse(AgeHelper.getAgeValue());
    }

    @Test
    public void eligibleAgeAlertTellsListenerWhenDismissed() {
        EligibleAgeHelper.showEligibleAgeAlert(activity, () -> answers.add("dismissed"));
        // The listener does not fire when the alert is shown, only once its button dismisses it.
        assertTrue(answers.isEmpty());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("dismissed", answers.get(0));
    }

    @Test
    public void feedbackPageShowsUntilClosed() {
        FeedbackHelper.showFeedbackPage(activity);
        assertTrue(FeedbackHelper.isFeedbackShown());
        // Closing the page with the negative button clears the shown state.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(FeedbackHelper.isFeedbackShown());
    }

    @Test
    public void onlineForceLoginSignsInBeforeTheGameGoesOn() throws Exception {
        // With the server's force-login switch on, checkForceLogin signs in and answers code 1
        // together with the user info.
        serve("dbt_force_login", "1");
        AccountLoginHelper.checkForceLogin((code, message) -> answers.add(code + ":" + message));
        assertEquals(1, AccountLoginHelper.getLoginState());
        assertEquals("1:" + AccountLoginHelper.getLoginUserInfo(false), answers.get(0));
        AccountLoginHelper.logOff();
        assertEquals(0, AccountLoginHelper.getLoginState());

        serve("dbt_force_login", "0");
        // With the server switch off, only the local flag is set. The callback gets code 1 and an
        // empty message, and no sign-in happens. The flag is then reset so later tests are
        // unaffected.
        AdsConstant.forceLogin = 1;
        AccountLoginHelper.checkForceLogin((code, message) -> answers.add(code + ":" + message));
        AdsConstant.forceLogin = 0;
        assertEquals("1:", answers.get(1));
        assertEquals(0, AccountLoginHelper.getLoginState());
    }

    @Test
    public void pushStartsUnlessTheServerDisablesIt() throws Exception {
        OneSignalHelper.initOneSignal();
        // The push module logs once under its tag when it starts. After the server disables it, a
        // second init adds no log, so the count stays at one.
        assertEquals(1, ShadowLog.getLogsForTag("OneSignalModule").size());
        serve("disable_fcm", "1");
        OneSignalHelper.initOneSignal();
        assertEquals(1, ShadowLog.getLogsForTag("OneSignalModule").size());
    }

    @Test
    public void shareHandsTheTextToTheShareSheet() {
        // Only a platform name and the text are passed. The share goes out as a chooser that wraps
        // a send intent carrying that text.
        ShareHelper.shareApp(1, "facebook", "", "Beat my score", null, 0);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Beat my score", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void notificationIsPostedAndCancelled() {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        NotificationHelper.showDelayNotify("Your energy is full");
        // The manager's shadow records what was posted. Cancelling with null removes the one
        // posted notification.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your energy is full", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        NotificationHelper.cancelNotify(null);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void privacyConsentIsWithdrawnOnlyWhenConfirmed() {
        PrivacyRecallHelper.openPrivacyRecall();
        // After the negative button the shown state is still true. Only the positive button clears
        // it.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(PrivacyRecallHelper.isPrivacyRecallShown());
        PrivacyRecallHelper.openPrivacyRecall();
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(PrivacyRecallHelper.isPrivacyRecallShown());
    }
}
