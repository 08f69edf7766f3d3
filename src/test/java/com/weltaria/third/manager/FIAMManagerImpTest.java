/*
 * Triggers an in-app messaging event and checks the log lines the headless dispatcher writes under
 * its tag: an impression, a campaign id equal to the event name, and a click.
 */
package com.weltaria.third.manager;

import static org.junit.Assert.assertTrue;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FIAMManagerImpTest {

    @Test
    public void triggeredEventReachesListenerRegisteredAtStart() {
        FirebaseInAppMessaging.getInstance().triggerEvent("level_up");

        // Only each log item's message text is kept, so contains compares whole lines exactly.
        List<String> lines = ShadowLog.getLogsForTag("FIAM.Headless-FIAMDispatcher").stream()
                .map(item -> item.msg).collect(Collectors.toList());
        assertTrue(lines.toString(), lines.contains("impressionDetected"));
        assertTrue(lines.toString(), lines.contains("CampaignId ==level_up"));
        assertTrue(lines.toString(), lines.contains("messageClicked"));
    }
}
