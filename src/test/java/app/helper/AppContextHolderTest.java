/*
 * Exercises the context holder's startup-task tracking and its preference-backed settings. Each
 * task is registered with a flag that says whether it must run again on every launch, and the
 * holder counts as complete only once every registered task is done. The second test covers the
 * certification status default, the debug level and string prefs.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppContextHolderTest {

    @Test
    public void startupTaskCompletionIsKeptUnlessEveryLaunch() {
        // The holder is a single instance, so the task state carries over from one call to the
        // next within the test.
        AppContextHolder holder = AppContextHolder.getInstance();
        holder.registerStartupTask("privacy", false);
        holder.registerStartupTask("login", true);
        assertFalse(holder.isAllTasksCompleted());
        holder.finishStartupTask("privacy", false);
        holder.finishStartupTask("login", true);
        assertTrue(holder.isAllTasksCompleted());
        // A later launch: the one-time task stays done, the every-launch task runs again.
        holder.registerStartupTask("privacy", false);
        holder.registerStartupTask("login", true);
        // Registering the every-launch task again clears its done state, so the holder is
        // incomplete until that task finishes. The one-time task needs no second finish.
        assertFalse(holder.isAllTasksCompleted());
        holder.finishStartupTask("login", true);
        assertTrue(holder.isAllTasksCompleted());
    }

    @Test
    public void prefsAndDebugLevel() {
        // With nothing stored, the certification status reads as -2.
        assertEquals(-2, AppContextHolder.getCertificationStatus());
        AppContextHolder.setCertificationStatus(1);
        assertEquals(1, AppContextHolder.getCertificationStatus());
        AppContextHolder.setDebugLevel(1);
        assertEquals(1, AppContextHolder.getDebugLevel(1));
        // Mode 3 also needs the log switch, which is off in a non-debuggable app.
        assertEquals(0, AppContextHolder.getDebugLevel(3));
        AppContextHolder.setStringPref("user_name", "ann");
        assertEquals("ann", AppContextHolder.getStringPref("user_name", ""));
    }
}
