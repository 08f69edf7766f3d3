package com.common.route.givengift;

import com.common.route.givengift.callback.GetGivenGiftCallback;

/**
 * The gift module behind GivenGiftHelper: the gifts granted to the player and the report of
 * their delivery.
 */
public interface GivenGiftProvider {
    void getQryGivenGift(GetGivenGiftCallback callback);

    void upSendGivenGiftResult(String orderIds);
}
