/*
 * Builds the app's requested-permission set lazily on the first call, under the instance lock,
 * from a comma-joined string, then returns that same set to every later caller.
 */
package com.weltaria.common.permission;

import com.common.common.utils.DevicesUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.helper.AppContextHolder;

/**
 * The permissions the app's manifest asks for, read once; callers get this one set itself.
 */
public class ReplaceManagerTemplate {
    private static final ReplaceManagerTemplate instance = new ReplaceManagerTemplate();

    private Set<String> permissions;

    public static ReplaceManagerTemplate getInstance() {
        return instance;
    }

    public synchronized Set<String> getPermissions() {
        if (permissions == null) {
            permissions = new HashSet<>();
            String requested = DevicesUtils.getAppPermissions(AppContextHolder.getApplication());
            // An empty string leaves the set empty; without this check, split would add one empty
            // name.
            if (!requested.isEmpty()) {
                permissions.addAll(Arrays.asList(requested.split(",")));
            }
        }
        return permissions;
    }
}
