package com.common.route.sensitiveword;

import app.sdk.ValueCallback;

/**
 * The sensitive-word module behind SensitiveWordHelper: checks a text and answers through the
 * callback.
 */
public interface SensitiveWordProvider {
    /**
     * The answer comes through callback, not a return value, so it need not arrive before this
     * returns.
     */
    void checkThirdSensitiveInfo(int scene, String sceneDescribe, String sensitiveInfo, ValueCallback<String> callback);
}
