package com.common.route.account;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the account sign-in service (and its third-party log-off): signing in gives the
 * player a fresh local user id, signing out or logging off drops it; the rest is only logged.
 */
public class AccountLoginModule implements AccountLoginProvider, ThirdLoginOffProvider {
    private static final String TAG = "AccountLoginModule";

    private String userId;

    private void log(String message) {
        Log.d(TAG, message);
    }

    @Override
    public void init(Application application) {
    }

    @Override
    public void serverLoginApp() {
        userId = UUID.randomUUID().toString();
    }

    @Override
    public void loginComStatic(int scene, String sceneName) {
        log("login scene " + scene + " " + sceneName);
    }

    @Override
    public void serverLoginExit() {
        userId = null;
    }

    @Override
    public void serverChangeLoginAccount() {
        serverLoginApp();
    }

    @Override
    public String serverLoginGetHwUserInfo() {
        return "";
    }

    @Override
    public void serverLoginGetUnionCode(String productId, String productType) {
        log("union code " + productId + " " + productType);
    }

    @Override
    public void serverLoginUploadData1_5(String roleLevel, String currentStatusId) {
        serverLoginUploadData(roleLevel, currentStatusId);
    }

    @Override
    public void serverLoginShowUserCenter(boolean show) {
        log("user centre " + show);
    }

    @Override
    public int serverLoginState() {
        return userId != null ? 1 : 0;
    }

    @Override
    public void serverLoginGetData(String roleLevel) {
        log("get data " + roleLevel);
    }

    @Override
    public void serverLoginGetData1_5(String info) {
        log("get data " + info);
    }

    @Override
    public String serverLoginGetUserInfo(boolean json) {
        if (userId == null) {
            return "";
        }
        return json ? "{\"userId\":\"" + userId + "\"}" : userId;
    }

    @Override
    public void serverLoginUploadData(String roleLevel, String currentStatusId) {
        log("upload " + roleLevel + " " + currentStatusId);
    }

    @Override
    public String serverLoginSupportItemInfo() {
        return "";
    }

    @Override
    public void serverNoUiLoginApp(String userType, String userName, String userPwd) {
        userId = userName;
    }

    @Override
    public void serverNoUiBindAccount(String userType, String userId, String userToken, String userName) {
        log("bind " + userType + " " + userId);
    }

    @Override
    public void serverNoUiUnBindAccount(String userType, String userId, String userToken, String userName) {
        log("unbind " + userType + " " + userId);
    }

    @Override
    public void serverNoUiLoginUpDateAccount(String userType, String userId, String userToken) {
        log("update " + userType + " " + userId);
    }

    @Override
    public void serverLoginAppOtherType(int loginType) {
        serverLoginApp();
    }

    @Override
    public void serverTouristBindThridLogin() {
        log("tourist bind");
    }

    @Override
    public void doAccountLoginOff() {
        userId = null;
    }

    @Override
    public void serverClearUserData() {
        userId = null;
    }

    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void doLogOff() {
        doAccountLoginOff();
    }

    @Override
    public void doLogOffSuccess() {
        log("log-off done");
    }
}
