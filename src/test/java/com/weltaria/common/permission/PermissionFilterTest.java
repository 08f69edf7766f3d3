/*
 * Checks which permissions PermissionFilter.filterPermissions keeps under both values of the
 * static flag AdsConstant.useAppCommonInfoPage.
 */
package com.weltaria.common.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.adv.core.AdsConstant;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionFilterTest {

    @After
    public void infoPageOff() {
        // The flag is static and shared by every test in the process, so it is reset after each
        // test, even one that fails midway.
        AdsConstant.useAppCommonInfoPage = false;
    }

    @Test
    public void dropsAudioAndSensorsAlwaysAndCameraUnlessInfoPage() {
        AdsConstant.useAppCommonInfoPage = true;
        List<String> kept = Arrays.asList(PermissionFilter.filterPermissions());
        assertTrue(kept.contains(Manifest.permission.CAMERA));
        assertTrue(kept.contains(Manifest.permission.POST_NOTIFICATIONS));
        assertFalse(kept.contains(Manifest.permission.RECORD_AUDIO));
        assertFalse(kept.contains(Manifest.permission.BODY_SENSORS));

        // Turning the flag off drops CAMERA while POST_NOTIFICATIONS is still kept.
        AdsConstant.useAppCommonInfoPage = false;
        kept = Arrays.asList(PermissionFilter.filterPermissions());
        assertFalse(kept.contains(Manifest.permission.CAMERA));
        assertTrue(kept.contains(Manifest.permission.POST_NOTIFICATIONS));
    }
}
