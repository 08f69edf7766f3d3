package com.common.common.login;

import app.callback.ResultCallback;
import app.router.ProviderRegistry;

import com.common.route.account.AccountLoginProvider;

/**
 * The forced login at start. The callback answers 1 when the player may play (forced login off,
 * or signed in), 0 when the sign-in did not complete, and 2 when no account module is registered.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * With force on and the player signed out, the account module's sign-in runs first; its
     * login state (1 = signed in) is read once it returns.
     */
    public void forceLogin(boolean force, ResultCallback resultCallback) {
        if (!force) {
            resultCallback.onResult(1, "");
            return;
        }
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider == null) {
            // Code 2 is kept apart from 0 so the caller can tell a missing account module from a
            // failed sign-in.
            resultCallback.onResult(2, "没有登录实现");
            return;
        }
        // The sign-in runs only while the state is not 1. The state is then read again instead of
        // being taken from this call.
        if (accountLoginProvider.serverLoginState() != 1) {
            accountLoginProvider.serverLoginApp();
        }
        // Any state other than 1 after the sign-in counts as 0. The user info is sent in both
        // cases.
        int code = accountLoginProvider.serverLoginState() == 1 ? 1 : 0;
        resultCallback.onResult(code, accountLoginProvider.serverLoginGetUserInfo(false));
    }
}
