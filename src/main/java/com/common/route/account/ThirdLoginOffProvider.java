package com.common.route.account;

/**
 * Logs the player off a third-party account; ThirdLoginOffHelper forwards to it.
 */
public interface ThirdLoginOffProvider {
    void doLogOff();

    /**
     * This is a separate call from doLogOff, made for the success of the log-off.
     */
    void doLogOffSuccess();
}
