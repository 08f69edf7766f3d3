/*
 * Holds one fixed map from biz name to base address, filled in the constructor of the single
 * instance; getUrl returns null for any name not put there.
 */
package com.weltaria.common.net;

import java.util.HashMap;
import java.util.Map;

/**
 * The maker's service addresses by biz name.
 */
public class NetConfig {
    private static final NetConfig instance = new NetConfig();
    private final Map<String, String> urls = new HashMap<>();

    private NetConfig() {
        urls.put("bvcfg", "https://settings.example:8608");
    }

    public static NetConfig getInstance() {
        return instance;
    }

    public String getUrl(String bizName) {
        return urls.get(bizName);
    }
}
