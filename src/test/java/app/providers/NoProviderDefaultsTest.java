/*
 * Checks what the provider helpers do when no module is registered. Getters return fixed defaults,
 * and the age, alert and gift callbacks are still called with default answers. The second test
 * registers inline providers for log-off and push, then checks the answer from forced login and
 * that log-off reaches the registered provider.
 */
package app.providers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.router.ProviderRegistry;
import com.adv.core.AdsConstant;
import com.common.route.account.ThirdLoginOffProvider;
import com.common.route.onesignal.OneSignalProvider;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * Plain JUnit, so ProviderRegistry here is outside Robolectric's sandbox and holds no module.
 */
public class NoProviderDefaultsTest {
    /**
     * Collects every callback answer in order, so that one assertion can check them all.
     */
    private final List<Object> answers = new ArrayList<>();

    @Test
    public void helpersAnswerTheirDefaults() {
        assertTrue(AgeHelper.getAgeValue());
        AgeHelper.showAgeDialog(null, "", (ageValue, asked) -> answers.add(ageValue + "/" + asked));
        EligibleAgeHelper.showEligibleAgeAlert(null, () -> answers.add("dismissed"));
        GivenGiftHelper.queryGivenGift(answers::add);
        SensitiveWordHelper.checkSensitiveInfo(1, "chat", "text", answers::add);
        // The age dialog answers true without asking, the eligible-age alert counts as dismissed,
        // and the gift query gives an empty list. The sensitive-word check adds no entry.
        assertEquals(List.of("true/false", "dismissed", List.of()), answers);

        // Without modules, the getters read as 0, an empty array, false and null.
        assertEquals(0, EligibleAgeHelper.getUnderAgeLimitLevel());
        assertArrayEquals(new byte[0], BluetoothHelper.getMessage(8));
        assertFalse(BluetoothHelper.connectDevice(0));
        assertFalse(NotificationHelper.getNotifyOpenState());
        assertFalse(PrivacyRecallHelper.isPrivacyRecallShown());
        assertEquals(null, OaidHelper.getOaid());
    }

    @Test
    public void loginAndPushGoOnWithoutTheirModules() {
        // Force login is switched on, yet with no login module the callback receives code 2.
        AdsConstant.forceLogin = 1;
        AccountLoginHelper.checkForceLogin((code, message) -> answers.add(code));
        ProviderRegistry.getInstance().register(ThirdLoginOffProvider.class, new ThirdLoginOffProvider() {
            @Override
            public void doLogOff() {
                answers.add("third log-off");
            }

            @Override
            public void doLogOffSuccess() {
            }
        });
        AccountLoginHelper.logOff();
        ProviderRegistry.getInstance().register(OneSignalProvider.class, () -> answers.add("push"));
        OneSignalHelper.initOneSignal();
        // The answers are the login code followed by the log-off call.
        assertEquals(List.of(2, "third log-off"), answers);
    }
}
