package com.common.route.privacy;

/**
 * The privacy-recall module behind PrivacyRecallHelper: withdrawing the privacy consent.
 */
public interface PrivacyRecallProvider {
    boolean showPrivacyRecall();

    void openPrivacyRecallAct();
}
