/*
 * Declares the account operations the app calls through one interface: setup, sign-in with a UI or
 * with given credentials, binding and unbinding, data upload and queries, sign-out and clearing
 * data. Only serverLoginGetHwUserInfo, serverLoginState, serverLoginGetUserInfo and
 * serverLoginSupportItemInfo return a value. The other calls return void, so their outcome is not
 * carried by these signatures.
 */
package com.common.route.account;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * The account module behind AccountLoginHelper: sign-in with and without UI, account binding,
 * user data and the user centre.
 */
public interface AccountLoginProvider {
    void init(Application application);

    void serverLoginApp();

    void loginComStatic(int scene, String sceneName);

    void serverLoginExit();

    void serverChangeLoginAccount();

    String serverLoginGetHwUserInfo();

    void serverLoginGetUnionCode(String productId, String productType);

    void serverLoginUploadData1_5(String roleLevel, String currentStatusId);

    void serverLoginShowUserCenter(boolean show);

    int serverLoginState();

    void serverLoginGetData(String roleLevel);

    void serverLoginGetData1_5(String info);

    String serverLoginGetUserInfo(boolean json);

    void serverLoginUploadData(String roleLevel, String currentStatusId);

    String serverLoginSupportItemInfo();

    void serverNoUiLoginApp(String userType, String userName, String userPwd);

    void serverNoUiBindAccount(String userType, String userId, String userToken, String userName);

    void serverNoUiUnBindAccount(String userType, String userId, String userToken, String userName);

    void serverNoUiLoginUpDateAccount(String userType, String userId, String userToken);

    void serverLoginAppOtherType(int loginType);

    void serverTouristBindThridLogin();

    void doAccountLoginOff();

    void serverClearUserData();

    void initInGameFirstSceneLoadEnd(Context context);

    /**
     * Takes the same three values as Activity.onActivityResult, so a host activity can pass its
     * results through as it receives them.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
