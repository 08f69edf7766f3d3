package com.common.common;

/**
 * The maker's services a request belongs to; the biz name tags requests for the network tracker.
 */
public enum HostConstants {
    REMOTECFG("remotecfg"),
    CDN("cdn");

    private final String bizName;

    HostConstants(String bizName) {
        this.bizName = bizName;
    }

    /**
     * Requests are tagged with this lower-case string, not with the constant's name().
     */
    public String getBizName() {
        return bizName;
    }
}
