package com.common.route.age;

/**
 * Told the age answer once the age gate is done, and whether the player was asked just now.
 */
public interface ShowAgeCallBack {
    void ageFinish(boolean ageValue, boolean asked);
}
