/*
 * Checks how ChannelManager picks a channel from the UMENG_CHANNEL meta-data, a list separated by
 * | whose entries may carry a :n weight. newInstall recreates a fresh install before each pick by
 * clearing the singleton and its saved preferences and rewriting the meta-data, so every call
 * draws again.
 */
package com.weltaria.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    /** A manager as a new install with the given UMENG_CHANNEL meta-data sees it. */
    private static ChannelManager newInstall(String channelMeta) throws Exception {
        Field instance = ChannelManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static instance field makes getInstance build a new manager, which would
        // otherwise keep the earlier pick.
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // Clearing app_config drops any channel saved by an earlier draw; commit writes
        // synchronously so init sees the cleared file.
        app.getSharedPreferences("app_config", 0).edit().clear().commit();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", channelMeta);
        ChannelManager manager = ChannelManager.getInstance();
        manager.init(app);
        return manager;
    }

    @Test
    public void weightedPickFollowsTheWeights() throws Exception {
        int b = 0;
        for (int i = 0; i < 400; i++) {
            ChannelManager manager = newInstall("a:1|b:3");
            String channel = manager.getChannel();
            assertTrue(channel, channel.equals("a") || channel.equals("b"));
            // The id is the channel's position in the list: a is 0, b is 1.
            assertEquals(channel.equals("a") ? 0 : 1, manager.getChannelId());
            b += channel.equals("b") ? 1 : 0;
        }
        // With weights 1 and 3, b is expected about 300 times in 400 draws; the bounds 250 to 350
        // leave room for random spread.
        assertTrue("b drawn " + b + " of 400", b > 250 && b < 350);
    }

    @Test
    public void drawnChannelIsKeptForTheInstall() throws Exception {
        ChannelManager manager = newInstall("a|b|c");
        String first = manager.getChannel();
        for (int i = 0; i < 10; i++) {
            assertEquals(first, manager.getChannel());
        }
        // The tag is the first listed channel whichever was drawn, and a list of several makes
        // isMultiChannel true.
        assertEquals("a", manager.getChannelTag());
        assertTrue(manager.isMultiChannel());
    }

    @Test
    public void allZeroWeightsGiveNoChannel() throws Exception {
        assertEquals("", newInstall("a:0|b:0").getChannel());
    }
}
