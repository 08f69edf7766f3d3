/*
 * Checks that brightness reads the system setting as a percent until the app sets its own value,
 * and that set values are clamped to the range 1 to 100.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.common.game.MainGameAct;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrightnessUtilTest {

    @Test
    public void followsTheSystemUntilSetThenClamps() {
        Activity activity = Robolectric.buildActivity(MainGameAct.class).setup().get();
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        // 51 on the system's 0 to 255 scale is 20 percent, since 51 × 100 / 255 = 20.
        assertEquals(20, BrightnessUtil.getBrightnessPercent(activity));
        BrightnessUtil.setBrightnessPercent(activity, 70);
        assertEquals(70, BrightnessUtil.getBrightnessPercent(activity));
        BrightnessUtil.setBrightnessPercent(activity, 0);
        // A request for 0 is raised to 1, and one for 150 is cut to 100.
        assertEquals(1, BrightnessUtil.getBrightnessPercent(activity));
        BrightnessUtil.setBrightnessPercent(activity, 150);
        assertEquals(100, BrightnessUtil.getBrightnessPercent(activity));
    }
}
