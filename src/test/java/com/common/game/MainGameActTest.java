/*
 * Checks how MainGameAct starts and how it is wired, under Robolectric. The activity registers
 * with ContextHolder, shows StartAct's screen and then hands over to GameAct. Lifecycle and SDK
 * callbacks arrive as named events in the game engine's received list. Tests find the current page
 * through ContextHolder and read the text of the content view's first child. ElsewhereApp changes
 * only the package name, so that loading the pages fails.
 */
package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import app.activityhost.ContextHolder;
import app.helper.AppContextHolder;
import app.callback.CallbackBridge;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainGameActTest {

    /** An application whose package holds no StartAct / GameAct. */
    public static class ElsewhereApp extends GameApp {
        /**
         * With this package name, start-up cannot load its pages and must throw the message
         * checked in the last test.
         */
        @Override
        public String getPackageName() {
            return "com.example.none";
        }
    }

    /** The start page's time, the splash's answer (from the bid server) coming first. */
    private static void waitStartScreen() throws InterruptedException {
        // Runs at most 150 passes of 100 ms of simulated time, about 15 s, with a short real sleep
        // so the splash answer from the bid server can arrive. The loop stops early once GameAct
        // is current.
        for (int i = 0; i < 150 && !onPage(GameAct.class); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static String shown(MainGameAct act) {
        ViewGroup content = act.findViewById(android.R.id.content);
        // Expects each page to put a TextView first in the content view.
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    private static boolean onPage(Class<?> page) {
        return page.isInstance(ContextHolder.getInstance().getCurrent());
    }

    @Test
    public void launchShowsTheStartScreenThenTheGame() throws Exception {
        ActivityController<MainGameAct> c = Robolectric.buildActivity(MainGameAct.class).setup();
        MainGameAct act = c.get();
        // The Activity is registered by the time setup returns.
        assertSame(act, ContextHolder.getInstance().getAttachedActivity());
        assertTrue(onPage(StartAct.class));
        assertEquals(act.getString(R.string.start_screen), shown(act));

        waitStartScreen();
        assertTrue(onPage(GameAct.class));
        assertEquals(act.getString(R.string.game_view), shown(act));
        // The game page now gets the lifecycle; each call must still reach the Activity's own.
        c.pause().stop().destroy();
    }

    @Test
    public void startScreenWaitsWhileTheActivityIsPaused() throws Exception {
        ActivityController<MainGameAct> c = Robolectric.buildActivity(MainGameAct.class).setup();
        // While the activity is paused, the start screen must not hand over, even after the full
        // wait.
        c.pause();
        waitStartScreen();
        assertTrue(onPage(StartAct.class));

        c.resume();
        waitStartScreen();
        assertTrue(onPage(GameAct.class));
    }

    @Test
    public void backgroundAndForegroundReachTheSdkAndTheGame() {
        ActivityController<MainGameAct> c = Robolectric.buildActivity(MainGameAct.class).setup();
        // setup resumes the activity, so the app is in the foreground. Pausing and stopping move
        // it to the background, and the last game event is the background notice.
        assertTrue(AppContextHolder.getInstance().isForeground());
        c.pause().stop();
        assertFalse(AppContextHolder.getInstance().isForeground());
        List<Map.Entry<String, Object>> got = c.get().engine.getReceived();
        assertEquals("onAppEnterBackground", got.get(got.size() - 1).getKey());
    }

    @Test
    public void sdkEventsReachTheGame() {
        MainGameAct act = Robolectric.buildActivity(MainGameAct.class).setup().get();
        // These go through the CallbackBridge singleton and reach the engine of the activity set
        // up just before.
        CallbackBridge.getInstance().onVideoCompleted(3);
        CallbackBridge.getInstance().onVideoPlayFailed(4, 1234L);
        List<Map<String, String>> gifts = Collections.singletonList(Collections.singletonMap("gift", "coins"));
        CallbackBridge.getInstance().onGivenGiftsQueried(gifts);

        List<Map.Entry<String, Object>> got = act.engine.getReceived();
        // The first event is the foreground notice from setup; removing it leaves only the three
        // callback events.
        assertEquals("onAppEnterForeground", got.remove(0).getKey());
        assertEquals(3, got.size());
        assertEquals("afterVideo", got.get(0).getKey());
        HashMap<String, Object> completed = new HashMap<>();
        completed.put("videoFlag", 3);
        completed.put("result", 1);
        // A completed video gives result 1 with its flag; a failed play gives result 0 and adds
        // its action time.
        assertEquals(completed, got.get(0).getValue());
        HashMap<String, Object> failed = new HashMap<>();
        failed.put("videoFlag", 4);
        failed.put("result", 0);
        failed.put("actionTime", 1234L);
        assertEquals("afterVideo", got.get(1).getKey());
        assertEquals(failed, got.get(1).getValue());
        assertEquals("getQryGivenGiftCallback", got.get(2).getKey());
        // The gift list must reach the game as the same object.
        assertSame(gifts, got.get(2).getValue());
    }

    @Test
    @Config(application = ElsewhereApp.class)
    public void startFailsWhenThePagesAreMissing() {
        // create alone is enough to trigger the failure, and the exact exception message is part
        // of the expected behaviour.
        RuntimeException e = assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(MainGameAct.class).create());
        assertEquals("Act 页面模板加载异常，请联系平台开发", e.getMessage());
    }
}
