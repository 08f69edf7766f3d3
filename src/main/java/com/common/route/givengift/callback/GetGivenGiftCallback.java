package com.common.route.givengift.callback;

import java.util.List;
import java.util.Map;

/**
 * Receives the gifts granted to the player, one map per gift.
 */
public interface GetGivenGiftCallback {
    void onGivenGiftCallback(List<Map<String, String>> gifts);
}
