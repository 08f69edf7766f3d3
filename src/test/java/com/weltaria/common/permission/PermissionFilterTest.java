package com.weltaria.common.permission;

import static org.junit.Assert.assertArrayEquals;

import android.Manifest;

import com.adv.core.AdsConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionFilterTest {

    @After
    public void infoPageOff() {
        AdsConstant.useAppCommonInfoPage = false;
    }

    @Test
    public void dropsAudioAndSensorsAlwaysAndCameraUnlessInfoPage() {
        AdsConstant.useAppCommonInfoPage = true;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, PermissionFilter.filterPermissions());

        AdsConstant.useAppCommonInfoPage = false;
        assertArrayEquals(new String[0], PermissionFilter.filterPermissions());
    }
}
