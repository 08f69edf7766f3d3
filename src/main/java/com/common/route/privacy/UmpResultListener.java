package com.common.route.privacy;

/**
 * Told once the user's ad consent (UMP) is settled.
 */
public interface UmpResultListener {
    void onResult();
}
