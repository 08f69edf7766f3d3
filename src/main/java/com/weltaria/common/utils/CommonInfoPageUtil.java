package com.weltaria.common.utils;

import com.weltaria.common.ConfigReader;

/**
 * Feature switch read from configuration, off when the key is absent.
 */
public class CommonInfoPageUtil {

    public static boolean isEnabled() {
        return ConfigReader.getBoolean("useAppCommonInfoPage", false);
    }

}
