/*
 * Checks that ScreenShotUtil.setScreenShotStatus sets or clears FLAG_SECURE on an activity that is
 * already open, reaching it through ActivityTracker, and which status values it keeps.
 */
package com.weltaria.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.common.game.MainGameAct;
import android.app.Application;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotUtilTest {

    static int secure(Activity activity) {
        // Masks the window flags down to FLAG_SECURE, so the result is either that flag's value or
        // 0.
        return activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE;
    }

    @Test
    public void blocksThenAllowsScreenshotsOnOpenActivity() {
        // The tracker is a process singleton registered with the first Application; Robolectric
        // makes a new one for each test, so this test's Application is joined to it here.
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance(app));
        // Built after the tracker is registered, so the tracker sees this activity start.
        Activity activity = Robolectric.buildActivity(MainGameAct.class).setup().get();

        ScreenShotUtil.setScreenShotStatus(1);
        assertEquals(1, ScreenShotUtil.getScreenShotStatus());
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, secure(activity));

        // Status 2 is not taken: the stored status stays 1 and the window stays secure.
        ScreenShotUtil.setScreenShotStatus(2);
        assertEquals(1, ScreenShotUtil.getScreenShotStatus());
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, secure(activity));

        // Status 0 clears the flag on the same open window.
        ScreenShotUtil.setScreenShotStatus(0);
        assertEquals(0, ScreenShotUtil.getScreenShotStatus());
        assertEquals(0, secure(activity));
    }
}
