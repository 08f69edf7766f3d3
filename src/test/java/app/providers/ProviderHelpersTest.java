package app.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.common.game.MainGameAct;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import app.router.ProviderRegistry;
import com.common.route.givengift.GivenGiftModule;
import com.common.route.givengift.GivenGiftProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProviderHelpersTest {
    private final List<Object> answers = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        ProviderRegistry.init();
        activity = Robolectric.buildActivity(MainGameAct.class).setup().get();
    }

    private static void click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sensitiveWordsAreMaskedAndCleanTextPasses() {
        SensitiveWordHelper.checkSensitiveInfo(1, "chat", "you idiot, 笨蛋!", answers::add);
        SensitiveWordHelper.checkSensitiveInfo(1, "chat", "well played", answers::add);
        assertEquals("you *****, **!", answers.get(0));
        assertEquals("well played", answers.get(1));
    }

    @Test
    public void givenGiftsAreQueriedUntilReportedDelivered() {
        GivenGiftModule gifts = (GivenGiftModule) ProviderRegistry.getInstance().getProvider(GivenGiftProvider.class);
        gifts.give("order1", "coins_100");
        gifts.give("order2", "gems_5");
        GivenGiftHelper.queryGivenGift(answers::add);
        List<?> first = (List<?>) answers.get(0);
        assertEquals(2, first.size());
        assertEquals("coins_100", ((Map<?, ?>) first.get(0)).get("productId"));

        GivenGiftHelper.reportGivenGiftResult("order1,order2");
        GivenGiftHelper.queryGivenGift(answers::add);
        assertTrue(((List<?>) answers.get(1)).isEmpty());
    }

    @Test
    public void ageDialogAnswerReachesTheGame() {
        AgeHelper.showAgeDialog(activity, "Are you 18 or older?", (ageValue, asked) -> answers.add(ageValue + "/" + asked));
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("false/true", answers.get(0));
        assertFalse(AgeHelper.getAgeValue());
    }

    @Test
    public void eligibleAgeAlertTellsListenerWhenDismissed() {
        EligibleAgeHelper.showEligibleAgeAlert(activity, () -> answers.add("dismissed"));
        assertTrue(answers.isEmpty());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("dismissed", answers.get(0));
    }

    @Test
    public void feedbackPageShowsUntilClosed() {
        FeedbackHelper.showFeedbackPage(activity);
        assertTrue(FeedbackHelper.isFeedbackShown());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(FeedbackHelper.isFeedbackShown());
    }
}
