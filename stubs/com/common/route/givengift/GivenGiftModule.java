package com.common.route.givengift;

import com.common.route.givengift.callback.GetGivenGiftCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the gift server: holds the gifts granted to the player (only a test's own call to
 * give grants one) until their order ids are reported delivered.
 */
public class GivenGiftModule implements GivenGiftProvider {
    private final Map<String, String> gifts = new LinkedHashMap<>();

    public synchronized void give(String orderId, String productId) {
        gifts.put(orderId, productId);
    }

    @Override
    public synchronized void getQryGivenGift(GetGivenGiftCallback callback) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> gift : gifts.entrySet()) {
            Map<String, String> item = new HashMap<>();
            item.put("orderId", gift.getKey());
            item.put("productId", gift.getValue());
            list.add(item);
        }
        callback.onGivenGiftCallback(list);
    }

    /**
     * orderIds is a comma-separated list.
     */
    @Override
    public synchronized void upSendGivenGiftResult(String orderIds) {
        gifts.keySet().removeAll(Arrays.asList(orderIds.split(",")));
    }
}
