/*
 * Static pass-through for account login: every method except checkForceLogin looks up the
 * AccountLoginProvider from ProviderRegistry on each call and forwards its arguments unchanged.
 * Nothing is cached, so a provider registered later is picked up by the next call. When the lookup
 * yields null, void calls do nothing, string queries return an empty string and getLoginState
 * returns 0. The calls that start a login report a "no login implementation" message through their
 * callback instead. checkForceLogin works through LoginManager, and logOff falls back to
 * ThirdLoginOffHelper when no account provider exists.
 */
package app.providers;

import app.callback.ResultCallback;
import app.helper.AppContextHolder;
import app.helper.FeatureFlags;
import app.router.ProviderRegistry;
import app.sdk.PriceFormatter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.common.common.OnlineConfig;
import com.common.common.login.LoginManager;
import com.common.route.account.AccountLoginProvider;

public class AccountLoginHelper {

    /**
     * Without a provider nothing is initialized and no error is raised. Nothing here records
     * whether init ran, so the other methods can be called before it.
     */
    public static void initAccountLogin(Application application) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.init(application);
        }
    }

    /**
     * 检查是否需要强制登录
     */
    public static void checkForceLogin(final ResultCallback resultCallback) {
        // The online-config value for dbt_force_login is converted to an int, with the local
        // forceLogin feature flag (default 0) passed as the fallback argument. Only the exact
        // value 1 enables forced login; 0, 2 or -1 all pass false.
        int forceLogin = PriceFormatter.toInt(OnlineConfig.getOnlineConfigParams(AppContextHolder.getInstance().getContext(), "dbt_force_login"), FeatureFlags.getAdsInt("forceLogin", 0));
        // The callback is handed to LoginManager in both cases rather than being invoked here.
        LoginManager.getInstance().forceLogin(forceLogin == 1, resultCallback);
    }

    /**
     * Only the no-provider path uses resultCallback here, reporting code 2. The callback is not
     * forwarded to the provider, so it must be non-null only when no provider is registered.
     */
    public static void loginApp(ResultCallback resultCallback) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginApp();
        } else {
            resultCallback.onResult(2, "没有登录实现");
        }
    }

    /**
     * scene and sceneName are forwarded unchanged.
     */
    public static void loginStatic(int scene, String sceneName, ResultCallback resultCallback) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.loginComStatic(scene, sceneName);
        } else {
            // Unlike loginApp, the missing-provider case here reports code 0 rather than 2.
            resultCallback.onResult(0, "没有登录实现");
        }
    }

    /**
     * Without a provider this is a silent no-op, with no callback or return value to signal it.
     */
    public static void exitLogin() {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginExit();
        }
    }

    /**
     * Switching accounts is entirely up to the provider; this method only forwards the request.
     */
    public static void changeAccount() {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverChangeLoginAccount();
        }
    }

    /**
     * Returns an empty string, not null, when no provider is registered, so callers can use the
     * result without a null check.
     */
    public static String getHwUserInfo() {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            return accountLoginProvider.serverLoginGetHwUserInfo();
        }
        return "";
    }

    /**
     * productId and productType are forwarded as given; without a provider the call is dropped
     * silently.
     */
    public static void getUnionCode(String productId, String productType) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginGetUnionCode(productId, productType);
        }
    }

    /**
     * Forwards to the provider's 1_5 variant of the upload, while uploadLoginData below uses the
     * plain variant with the same two arguments.
     */
    public static void uploadLoginData15(String roleLevel, String currentStatusId) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginUploadData1_5(roleLevel, currentStatusId);
        }
    }

    /**
     * The show flag is passed through, so the same call both opens and closes the user center.
     */
    public static void showUserCenter(boolean show) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginShowUserCenter(show);
        }
    }

    /**
     * 0 is both the initial value and the result when no provider exists, so callers cannot tell
     * an absent provider from a provider reporting state 0.
     */
    public static int getLoginState() {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        int loginState = 0;
        if (accountLoginProvider != null) {
            loginState = accountLoginProvider.serverLoginState();
        }
        return loginState;
    }

    /**
     * Nothing is returned here; any data must arrive through the provider's own channels.
     */
    public static void getLoginData(String roleLevel) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginGetData(roleLevel);
        }
    }

    /**
     * Counterpart of getLoginData that uses the provider's 1_5 variant and takes a single info
     * string instead of a role level.
     */
    public static void getLoginData15(String info) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginGetData1_5(info);
        }
    }

    /**
     * The json flag is forwarded unchanged; without a provider the empty-string default is
     * returned whatever the flag.
     */
    public static String getLoginUserInfo(boolean json) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        String mes = "";
        if (accountLoginProvider != null) {
            mes = accountLoginProvider.serverLoginGetUserInfo(json);
        }
        return mes;
    }

    /**
     * Same arguments as uploadLoginData15, but routed to the provider's plain upload method.
     */
    public static void uploadLoginData(String roleLevel, String currentStatusId) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginUploadData(roleLevel, currentStatusId);
        }
    }

    /**
     * Returns the provider's string, or an empty string when there is no provider.
     */
    public static String getSupportItemInfo() {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        String mes = "";
        if (accountLoginProvider != null) {
            mes = accountLoginProvider.serverLoginSupportItemInfo();
        }
        return mes;
    }

    /**
     * The credentials are forwarded unchanged, and the callback is used only on the no-provider
     * path with code 2, so it must be non-null then.
     */
    public static void noUiLoginApp(String userType, String userName, String userPwd, ResultCallback resultCallback) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverNoUiLoginApp(userType, userName, userPwd);
        } else {
            resultCallback.onResult(2, "没有登录实现");
        }
    }

    /**
     * Bind, unbind and update share this shape: account fields are forwarded as given, and the
     * call is silently dropped without a provider.
     */
    public static void noUiBindAccount(String userType, String userId, String userToken, String userName) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverNoUiBindAccount(userType, userId, userToken, userName);
        }
    }

    public static void noUiUnbindAccount(String userType, String userId, String userToken, String userName) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverNoUiUnBindAccount(userType, userId, userToken, userName);
        }
    }

    public static void noUiUpdateAccount(String userType, String userId, String userToken) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverNoUiLoginUpDateAccount(userType, userId, userToken);
        }
    }

    /**
     * loginType is forwarded as given; the callback is used only on the no-provider path with code
     * 2.
     */
    public static void loginByOtherType(int loginType, ResultCallback callback) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverLoginAppOtherType(loginType);
        } else {
            callback.onResult(2, "没有登录实现");
        }
    }

    /**
     * The only method here that accepts a null callback: the no-provider path checks it before
     * reporting code 2.
     */
    public static void touristBindThirdLogin(ResultCallback callback) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverTouristBindThridLogin();
        } else if (callback != null){
            callback.onResult(2, "没有登录实现");
        }
    }

    /**
     * When there is no account provider, the log-off is delegated to ThirdLoginOffHelper, so a
     * third-party log-off provider can still handle it.
     */
    public static void logOff() {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.doAccountLoginOff();
        } else {
            ThirdLoginOffHelper.logOff();
        }
    }

    /**
     * Without a provider no user data is cleared and nothing signals that.
     */
    public static void clearUserData() {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.serverClearUserData();
        }
    }

    /**
     * Passes the context to the provider's hook for the end of the first in-game scene load.
     */
    public static void notifySceneLoadEnd(Context context) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.initInGameFirstSceneLoadEnd(context);
        }
    }

    /**
     * The activity's result triple is forwarded unfiltered, so the provider sees results for every
     * request code routed here.
     */
    public static void onLoginActivityResult(final int requestCode, final int resultCode, final Intent data) {
        AccountLoginProvider accountLoginProvider = ProviderRegistry.getInstance().getProvider(AccountLoginProvider.class);
        if (accountLoginProvider != null) {
            accountLoginProvider.onActivityResult(requestCode ,resultCode, data);
        }
    }

}
