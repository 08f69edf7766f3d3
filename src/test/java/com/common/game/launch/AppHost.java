/*
 * Runs the app once under Robolectric with native graphics and prints what it shows, without
 * asserting anything. A ReplacementServer runs for the whole class with a platform "7" bid price;
 * launch builds MainGameAct, polls until OnlineConfigManager reports its config received, moves
 * the main looper clock on by StartAct.SHOW_MILLIS, and prints the current page and the text on
 * screen. When the screenshot system property names a file, the decor view is drawn into a bitmap
 * and written there as PNG.
 */
package com.common.game.launch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.activityhost.ContextHolder;
import com.common.game.MainGameAct;
import com.common.game.StartAct;
import com.common.server.ReplacementServer;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import online.torranor.OnlineConfigManager;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Not a test (name doesn't match surefire's patterns): hosts the app under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /**
     * Shared by the two class hooks: set in startServer and stopped in stopServer.
     */
    private static ReplacementServer server;

    /** The maker's servers, replaced on this machine; started before the app so its first sync finds them. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start();
        server.bidPrices.put("7", 1.0); // the bid of the start's splash (Vungle)
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launch() throws Exception {
        ActivityController<MainGameAct> c = Robolectric.buildActivity(MainGameAct.class).setup();
        MainGameAct act = c.get();
        System.out.println("[app] " + act.getPackageName() + " started " + act.getClass().getSimpleName() + ", page "
            + page() + " showing: " + shown(act));
        // At most 100 rounds of a 50 ms sleep, about five seconds, idling the main looper each
        // time so results posted by the config request are delivered; if none arrives the loop
        // simply ends and false is printed below.
        for (int i = 0; i < 100 && !OnlineConfigManager.getInstance().isConfigReceived(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("[app] online config received from " + System.getProperty("stub.server") + ": "
            + OnlineConfigManager.getInstance().isConfigReceived());
        // idleFor advances Robolectric's main-looper clock by the start screen's show time and
        // runs tasks due in that span without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StartAct.SHOW_MILLIS));
        System.out.println("[app] after " + StartAct.SHOW_MILLIS + " ms, page " + page() + " showing: " + shown(act));
        String png = System.getProperty("screenshot");
        if (png != null) {
            View decor = act.getWindow().getDecorView();
            int w = decor.getWidth(), h = decor.getHeight();
            System.out.println("[app] decor " + w + "x" + h);
            // Math.max keeps both sides at least 1 pixel, since createBitmap rejects a zero width
            // or height, which a decor view never laid out reports.
            Bitmap bmp = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            try (OutputStream out = new FileOutputStream(png)) {
                // The quality value 100 is ignored for lossless PNG.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[app] wrote " + png);
        }
        // Drives the activity through pause, stop and destroy so its teardown runs before
        // stopServer stops the server.
        c.pause().stop().destroy();
    }

    private static String page() {
        // Names whatever ContextHolder holds as current, so it reports the page in front even when
        // that is not act.
        return ContextHolder.getInstance().getCurrent().getClass().getSimpleName();
    }

    private static CharSequence shown(MainGameAct act) {
        ViewGroup content = act.findViewById(android.R.id.content);
        // Assumes the first child of the content view is a TextView; any other view there throws
        // ClassCastException.
        return ((TextView) content.getChildAt(0)).getText();
    }
}
