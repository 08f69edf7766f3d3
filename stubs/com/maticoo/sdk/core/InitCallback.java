package com.maticoo.sdk.core;

import com.maticoo.sdk.utils.error.InternalError;

/**
 * Stand-in for the Maticoo SDK's InitCallback: what MaticooAds.init tells when it is done.
 */
public interface InitCallback {
    void onSuccess();

    void onError(InternalError error);
}
