/*
 * Removes sensitive permissions, through the set's own iterator, from the set returned by
 * ReplaceManagerTemplate and returns the remainder as an array. When
 * CommonInfoPageUtil.isEnabled() is true, RECORD_AUDIO and BODY_SENSORS are removed. Otherwise
 * CAMERA is removed as well. Using Iterator.remove avoids a ConcurrentModificationException while
 * the set is being walked.
 */
package com.weltaria.common.permission;

import android.Manifest;

import com.weltaria.common.utils.CommonInfoPageUtil;

import java.util.Iterator;
import java.util.Set;

public class PermissionFilter {

    public static String [] filterPermissions() {
        Set<String> set = ReplaceManagerTemplate.getInstance().getPermissions();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String permission = iterator.next();
            // The flag is read again for each element rather than once per call.
            if (CommonInfoPageUtil.isEnabled()) {
                if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                    iterator.remove();
                } else if (Manifest.permission.BODY_SENSORS.equals(permission)) {
                    iterator.remove();
                }
            } else {
                if (Manifest.permission.CAMERA.equals(permission)) {
                    iterator.remove();
                } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                    iterator.remove();
                } else if (Manifest.permission.BODY_SENSORS.equals(permission)) {
                    iterator.remove();
                }
            }
        }
        String [] array = new String[set.size()];
        set.toArray(array);
        return array;
    }
}
