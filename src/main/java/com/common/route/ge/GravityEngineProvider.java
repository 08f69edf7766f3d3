package com.common.route.ge;

/**
 * The GravityEngine analytics module behind GravityEngineHelper: pay events.
 */
public interface GravityEngineProvider {
    void onPayEvent(int amount, String currencyType, String orderId, String payChannel, String requestPattern);

    /**
     * Sends the same event as the shorter overload, with the level, server and product name added.
     */
    void onPayEvent(int amount, String currencyType, String orderId, String payChannel, String requestPattern, int levelId, String serverId, String productName);
}
