/*
 * Checks the first-launch flag and the install version from the launch-info singleton. The
 * first-launch answer is cached in a static field, so clearing that field by reflection makes the
 * next call decide again, as in a new process. A game app's install version can be changed by
 * writing the user prefs file directly. For the SDK app type, the version starts as the current
 * one and then follows the stored string pref.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.helper.AppContextHolder;
import com.common.common.AppType;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets the cached static to null, so the next call decides afresh, as a new process would.
     */
    private static void newProcess() throws Exception {
        Field firstLaunch = AppLaunchInfo.class.getDeclaredField("firstLaunch");
        firstLaunch.setAccessible(true);
        firstLaunch.set(null, null);
    }

    @Test
    public void firstLaunchHoldsForTheProcessOnly() throws Exception {
        newProcess();
        assertTrue(AppLaunchInfo.getInstance().isFirstLaunch(app));
        // A second call in the same process gives the same true answer.
        assertTrue(AppLaunchInfo.getInstance().isFirstLaunch(app));
        newProcess();
        // After the simulated restart the launch is no longer first, because the earlier call
        // recorded it.
        assertFalse(AppLaunchInfo.getInstance().isFirstLaunch(app));
    }

    @Test
    public void gameInstallVersionComesFromUserPrefs() {
        // With nothing stored, the install version is the current one, 1.0.
        assertEquals("1.0", AppLaunchInfo.getInstance().getInstallVersion(app));
        // The pref is written with commit, which saves synchronously, so the next read sees it. A
        // first play time is stored along with the version.
        app.getSharedPreferences("user_prefs", 0).edit()
                .putInt("user_firstPlayTime", 1700000000).putString("user_installVersion", "0.8").commit();
        assertEquals("0.8", AppLaunchInfo.getInstance().getInstallVersion(app));
        // 0.8 differs from the current 1.0, so the install version is not current.
        assertFalse(AppLaunchInfo.getInstance().isInstallVersionCurrent(app));
    }

    @Test
    public void otherAppsKeepTheFirstVersionSeen() {
        // The app type is global state, so finally sets it back to the game type for later tests.
        AppContextHolder.setAppType(AppType.SDK);
        try {
            assertEquals("1.0", AppLaunchInfo.getInstance().getInstallVersion(app));
            assertTrue(AppLaunchInfo.getInstance().isInstallVersionCurrent(app));
            AppContextHolder.setStringPref("user_installVersion", "0.9");
            assertEquals("0.9", AppLaunchInfo.getInstance().getInstallVersion(app));
        } finally {
            AppContextHolder.setAppType(AppType.C_GAME_APP);
        }
    }
}
