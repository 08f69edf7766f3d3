/*
 * Checks that the typed getters read the app's ads constants by name and fall back to the given
 * default, and that the location policy follows the AppLocation constant.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.sdk.LocationPolicy;
import com.adv.core.AdsConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeatureFlagsTest {

    @Test
    public void readsTheAppsConstantsAndFallsBack() {
        assertTrue(FeatureFlags.getAdsBoolean("onAppEnterForegroundReportDayStart", false));
        assertEquals(0, FeatureFlags.getAdsInt("AppLocation", 5));
        assertEquals("cn:cn,jp:ja,us:us,hk:tw,tw:tw,mo:tw", FeatureFlags.getAdsString("PublishLocal", ""));
        assertEquals("none", FeatureFlags.getAdsString("NoSuchConstant", "none"));
        // A constant of the wrong type also falls back: PublishLocal holds a string, so reading it
        // as an int gives the default 7.
        assertEquals(7, FeatureFlags.getAdsInt("PublishLocal", 7));
    }

    @Test
    public void locationPolicyFollowsTheAppsSettings() {
        // With AppLocation at 0, the policy reports no location and EEA handling off.
        assertTrue(LocationPolicy.isLocationNone());
        assertFalse(LocationPolicy.isEeaEnabled());
        // AppLocation is a static shared by every test in the process, so it is set back to 0 in
        // finally to keep the no-location state for later tests.
        AdsConstant.AppLocation = 1;
        try {
            assertTrue(LocationPolicy.isLocationEea());
            assertTrue(LocationPolicy.isEeaEnabled());
        } finally {
            AdsConstant.AppLocation = 0;
        }
    }
}
