/*
 * Receives SDK events through a single shared listener and forwards each one to the game as a
 * named call. Most handlers optionally log, copy their arguments into a fresh HashMap under fixed
 * string keys, and pass it to sendMapCallback together with the name of the game-side function.
 * Query results that arrive as lists go through sendListCallback instead. Both send methods look
 * up the activity held by ContextHolder and cast it to MainGameAct, so an activity of that type
 * must be attached before any handler runs; otherwise the cast throws ClassCastException, or
 * calling a method on a null activity throws NullPointerException. The only state shared between
 * calls is the lazily created singleton.
 */
package app.callback;

import app.activityhost.ContextHolder;
import com.common.game.MainGameAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallbackBridge extends CallbackListener {

    /**
     * Marked volatile so the double-checked locking in getInstance is sound under the Java memory
     * model; without it another thread could see a non-null reference to an object whose
     * construction it cannot yet see as finished.
     */
    private static volatile CallbackBridge instance;

    /**
     * Private so getInstance is the only way to obtain the listener, which keeps every SDK event
     * flowing into one object.
     */
    private CallbackBridge() {
    }

    /**
     * Lazily creates the one instance with double-checked locking: the outer null test lets calls
     * after creation skip the lock entirely, and only the first callers pay for synchronization.
     */
    public static CallbackBridge getInstance() {
        if (instance == null) {
            synchronized (CallbackBridge.class) {
                // The second test is needed because two threads can both pass the outer check
                // while instance is null; the one that enters the lock second must see the first
                // thread's object and not build another.
                if (instance == null) {
                    instance = new CallbackBridge();
                }
            }
        }
        // Reads the volatile field again, so a thread that skipped the lock still gets the fully
        // published instance.
        return instance;
    }

    /**
     * 向游戏发送简单List形式的回调
     */
    public static void sendListCallback(String simpleListCallbackFunctionName, List<Map<String, String>> simpleListCallbackData) {
        ((MainGameAct) ContextHolder.getInstance().getAttachedActivity()).commonCallbackByList(simpleListCallbackFunctionName, simpleListCallbackData);
    }

    /**
     * 向游戏发送简单Map形式的回调
     */
    public static void sendMapCallback(String simpleMapCallbackFunctionName, HashMap<String, Object> simpleMapCallbackData) {
        ((MainGameAct) ContextHolder.getInstance().getAttachedActivity()).commonCallbackByMap(simpleMapCallbackFunctionName, simpleMapCallbackData);
    }


    // *********************** 以下为SDK具体回调方法 ***********************

    @Override
    public void onErrorReport(String message, int code) {

    }

    /**
     * Adds an actionTime taken from the local clock at the moment this callback runs, in
     * milliseconds since the epoch, not a time supplied by the SDK.
     */
    @Override
    @Deprecated
    public void onVideoShown(int theVideoFlag) {
        logMessage("视频展示回调, videoFlag:" + theVideoFlag);
        HashMap<String, Object> theVideoShowMap = new HashMap<>();
        theVideoShowMap.put("videoFlag", theVideoFlag);
        theVideoShowMap.put("actionTime", System.currentTimeMillis());
        sendMapCallback("videoShow", theVideoShowMap);
    }

    /**
     * Not an override; it is the shared path for completed videos. It sends "afterVideo" without
     * an actionTime key, so the game receives the same function name with or without that key
     * depending on which helper built the map.
     */
    public void onVideoPlayResult(int theVideoFlag, int theVideoResult) {
        logMessage("视频播放回调, videoFlag:" + theVideoFlag + ",result:" + theVideoResult);
        HashMap<String, Object> theVideoResultMap = new HashMap<>();
        theVideoResultMap.put("videoFlag", theVideoFlag);
        theVideoResultMap.put("result", theVideoResult);
        sendMapCallback("afterVideo", theVideoResultMap);
    }

    /**
     * A completed video is reported as result 1, for example flag 4 gives {videoFlag=4, result=1}.
     */
    @Override
    public void onVideoCompleted(int theVideoFlag) {
        onVideoPlayResult(theVideoFlag, 1);
    }

    /**
     * A failed play is reported as result 0 and keeps the SDK's finish time instead of reading the
     * clock here.
     */
    @Override
    public void onVideoPlayFailed(int theVideoFlag, long theVideoFinishTime) {
        onVideoPlayResultWithTime(theVideoFlag, 0, theVideoFinishTime);
    }

    /**
     * Builds the three-key form of "afterVideo". Example: flag 2, result 0, finish time T gives
     * {videoFlag=2, result=0, actionTime=T}.
     */
    public void onVideoPlayResultWithTime(int theVideoFlag, int theVideoResult, long theVideoFinishTime) {
        logMessage("视频播放回调, videoFlag:" + theVideoFlag + ",result:" + theVideoResult);
        HashMap<String, Object> theVideoResultWithTimeMap = new HashMap<>();
        theVideoResultWithTimeMap.put("videoFlag", theVideoFlag);
        theVideoResultWithTimeMap.put("result", theVideoResult);
        theVideoResultWithTimeMap.put("actionTime", theVideoFinishTime);
        sendMapCallback("afterVideo", theVideoResultWithTimeMap);
    }

    /**
     * Only logs the finish date; none of the order details reach the game through this handler.
     */
    @Override
    public void onPayFinished(String orderId, String productId, String payType, String currencyType, long finishDate, String ext) {
        logEvent("Pay finishDate:" + finishDate);
    }

    /**
     * Leaves this event unhandled; nothing is logged or forwarded.
     */
    @Override
    public void onPurchaseRecorded(String transactionId, String productId, String receiptPlaintext, long finishDate) {
    }

    /**
     * The map always carries orderId and msg; errorCode is conditional, so the game side must
     * tolerate its absence.
     */
    @Override
    public void onPayFailed(String orderId, int payResultCode, String msg) {
        logEvent("payFailedCallback, orderId:" + orderId + ",erroMsg:" + msg);
        HashMap<String, Object> payFailedMap = new HashMap<>();
        payFailedMap.put("orderId", orderId);
        // A code of -1 drops the key entirely: code -1 yields {orderId, msg}, while code 7 yields
        // {orderId, errorCode=7, msg}.
        if (payResultCode != -1) {
            payFailedMap.put("errorCode", payResultCode);
        }
        payFailedMap.put("msg", msg);
        sendMapCallback("payFailedCallback", payFailedMap);
    }

    /**
     * Forwards only the order id, letting the game track the order from its start.
     */
    @Override
    public void onNewOrderStarted(String orderId) {
        logEvent("startNewOrderCallback, orderId:" + orderId);
        HashMap<String, Object> payInitMap = new HashMap<>();
        payInitMap.put("orderId", orderId);
        sendMapCallback("startNewOrderCallback", payInitMap);
    }

    /**
     * The receipt argument is stored under the key "json", so the game reads it by that name
     * rather than by the parameter's name.
     */
    @Override
    public void onPlatPaySucceeded(String orderId, String receiptUrl) {
        logEvent("platSucceedCallback, orderId:" + orderId + ",json:" + receiptUrl);
        HashMap<String, Object> platPayMap = new HashMap<>();
        platPayMap.put("orderId", orderId);
        platPayMap.put("json", receiptUrl);
        sendMapCallback("platSucceedCallback", platPayMap);
    }

    /**
     * Sends the country code under the generic key "result" without logging it.
     */
    @Override
    public void onIsoCountryCode(String isoCountryCode) {
        HashMap<String, Object> isoCountryMap = new HashMap<>();
        isoCountryMap.put("result", isoCountryCode);
        sendMapCallback("OnlineIsoCountryCodeCallback", isoCountryMap);
    }

    /**
     * Logs every field, then builds a seven-key map; the province is stored under the key "state",
     * and latitude and longitude are boxed as Double values.
     */
    @Override
    public void onLocationResult(int iResult, String country, String province, String city, String subLocality, double latitude, double longitude) {
        logMessage("locationCallback, code:" + iResult + ",country:" + country
            + ",state:" + province + ",city:" + city + ",subLocality:" + subLocality
            + ",lat:" + latitude + ",lng:" + longitude);
        HashMap<String, Object> locationMap = new HashMap<>();
        locationMap.put("code", iResult);
        locationMap.put("country", country);
        locationMap.put("state", province);
        locationMap.put("city", city);
        locationMap.put("subLocality", subLocality);
        locationMap.put("lat", latitude);
        locationMap.put("lng", longitude);
        sendMapCallback("locationCallback", locationMap);
    }

    /**
     * Keys reuse the listener's parameter spellings, including "iStatue", so renaming them here
     * changes what the game must read.
     */
    @Override
    public void onSubscriptionResult(String pProductID, int iStatue, String expiresDate) {
        logEvent("getSubscriptionResultCallBack, pProductID:" + pProductID
            + ",iStatue:" + iStatue + ",expiresDate:" + expiresDate);
        HashMap<String, Object> subscribeMap = new HashMap<>();
        subscribeMap.put("pProductID", pProductID);
        subscribeMap.put("iStatue", iStatue);
        subscribeMap.put("expiresDate", expiresDate);
        sendMapCallback("getSubscriptionResultCallBack", subscribeMap);
    }

    /**
     * The list is passed through unchanged by this class; each list handler differs only in the
     * game function name it targets.
     */
    @Override
    public void onRestoreStaticFinished(List<Map<String, String>> list) {
        sendListCallback("startRestoreStaticCallback", list);
    }

    /**
     * Same pass-through as above, with a different target function name.
     */
    @Override
    public void onGivenGiftsQueried(List<Map<String, String>> list) {
        sendListCallback("getQryGivenGiftCallback", list);
    }

    @Override
    public void onRefundProductsQueried(List<Map<String, String>> list) {
        sendListCallback("getRefundProductCallback", list);
    }

    @Override
    public void onFixOrdersQueried(List<Map<String, String>> list) {
        sendListCallback("getFixOrdersByPlatCallback", list);
    }

    @Override
    public void onFailedOrdersQueried(List<Map<String, String>> list) {
        sendListCallback("getFailedOrdersByPlatCallback", list);
    }

    /**
     * The user id is sent under "key" and the user data under "info", matching the game's expected
     * names rather than the parameter names.
     */
    @Override
    public void onLoginUserData(int iResult, String pUserId, String pUserData) {
        logMessage("loginGetUserDataCallback, code:" + iResult + ",key:" + pUserId + ",info:" + pUserData);
        HashMap<String, Object> loginUserDataMap = new HashMap<>();
        loginUserDataMap.put("code", iResult);
        loginUserDataMap.put("key", pUserId);
        loginUserDataMap.put("info", pUserData);
        sendMapCallback("loginGetUserDataCallback", loginUserDataMap);
    }

    /**
     * Wraps the single user info string under the key "userInfo".
     */
    @Override
    public void onLoginUserInfo(String userInfo) {
        logMessage("loginGetUserInfoCallback---userInfo:" + userInfo);
        HashMap<String, Object> loginUserInfoMap = new HashMap<>();
        loginUserInfoMap.put("userInfo", userInfo);
        sendMapCallback("loginGetUserInfoCallback", loginUserInfoMap);
    }

    /**
     * Reports the upload status code together with the user id, again under the key "key".
     */
    @Override
    public void onUploadUserData(int iResult, String pUserId) {
        logMessage("loginUploadUserDataCallback, code:" + iResult + ",key:" + pUserId);
        HashMap<String, Object> uploadUserDataMap = new HashMap<>();
        uploadUserDataMap.put("code", iResult);
        uploadUserDataMap.put("key", pUserId);
        sendMapCallback("loginUploadUserDataCallback", uploadUserDataMap);
    }

    /**
     * The server response string is forwarded under "userInfo" alongside the status code.
     */
    @Override
    public void onAppServerLogin(int iResult, String result) {
        logMessage("loginAppServerCallback, code:" + iResult + ",userInfo:" + result);
        HashMap<String, Object> appServerMap = new HashMap<>();
        appServerMap.put("code", iResult);
        appServerMap.put("userInfo", result);
        sendMapCallback("loginAppServerCallback", appServerMap);
    }

    /**
     * An empty map is still sent so the game receives the lifecycle event itself; the same holds
     * for the foreground handler below.
     */
    @Override
    public void onAppEnterBackground() {
        sendMapCallback("onAppEnterBackground", new HashMap<>());
    }

    @Override
    public void onAppEnterForeground() {
        sendMapCallback("onAppEnterForeground", new HashMap<>());
    }

    /**
     * Reuses the "afterShareApp" function with an empty map, so the game can tell a rating apart
     * from a share only by the missing platType key.
     */
    @Override
    public void onAppRatedCallback() {
        logMessage("好评回调了");
        sendMapCallback("afterShareApp", new HashMap<>());
    }

    /**
     * A share sends the same function name as a rating but includes platType, for example
     * {platType=2}.
     */
    @Override
    public void onAppShared(int share) {
        HashMap<String, Object> shareMap = new HashMap<>();
        shareMap.put("platType", share);
        sendMapCallback("afterShareApp", shareMap);
    }

    /**
     * The ad type goes under "adzType" and the target function name starts with a capital A,
     * unlike most other names here.
     */
    @Override
    public void onAdEcpm(int adType, double ecpmValue) {
        logMessage("adECPMCallBack, adzType:" + adType + " ecpm:" + ecpmValue);
        HashMap<String, Object> adECPMMap = new HashMap<>();
        adECPMMap.put("adzType", adType);
        adECPMMap.put("ecpm", ecpmValue);
        sendMapCallback("AdECPMCallBack", adECPMMap);
    }

    /**
     * Only logs; no data reaches the game for this dialog event or for the result handler below.
     */
    @Override
    public void onGdprInAppDialogShown(int action, int eventId, String message) {
        logMessage("showGDPRInAppCallback, 暂无需求，暂不实现");
    }

    @Override
    public void onGdprInAppDialogResult(boolean isConsent) {
        logMessage("showGDPRInAppCallback, 暂无需求，暂不实现");
    }

    /**
     * Sends the status of copying into the system DCIM folder under the key "status".
     */
    @Override
    public void onCopyToDcimResult(int status) {
        HashMap<String, Object> copyDcim = new HashMap<>();
        copyDcim.put("status", status);
        sendMapCallback("copy2SystemDCIMCallback", copyDcim);
    }

    /**
     * The SDK's string argument is placed under "state".
     */
    @Override
    public void onServerNoUiLogin(String arg) {
        logEvent("serverNoUiLoginCallBack");
        HashMap<String, Object> noUIMap = new HashMap<>();
        noUIMap.put("state", arg);
        sendMapCallback("serverNoUiLoginCallBack", noUIMap);
    }

    /**
     * The status code is sent under the key "type".
     */
    @Override
    public void onServerLoginResult(int statusCode) {
        logEvent("serverLoginResultCallBack---type:" + statusCode);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("type", statusCode);
        sendMapCallback("serverLoginResultCallBack", resultMap);
    }

    /**
     * Sends "needCertificationCallback" with key "result"; the next handler uses the same key but
     * a different function name.
     */
    @Override
    @Deprecated
    public void onCertificationRequired(int result) {
        HashMap<String, Object> certMap = new HashMap<>();
        certMap.put("result", result);
        sendMapCallback("needCertificationCallback", certMap);
    }

    /**
     * Reports the certification outcome under "result" to "certificationCallback".
     */
    @Override
    public void onCertificationResult(int statusCode) {
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", statusCode);
        sendMapCallback("certificationCallback", resultMap);
    }

    /**
     * Initial capacity 2 is ample for the single "tag" entry.
     */
    @Override
    public void onFeedbackOver(String extra) {
        logMessage("feedbackOverCallback tag:" + extra);
        HashMap<String, Object> feedMap = new HashMap<>(2);
        feedMap.put("tag", extra);
        sendMapCallback("feedbackOverCallback", feedMap);
    }

    /**
     * Forwards the path of the created QR code image.
     */
    @Override
    public void onQrCodeCreated(String path) {
        logMessage("获取二维码的回调, path:" + path);
        HashMap<String, Object> pathMap = new HashMap<>();
        pathMap.put("path", path);
        sendMapCallback("createQRcodeCallback", pathMap);
    }

    /**
     * The boolean permission is boxed into the map as a Boolean value.
     */
    @Override
    public void onCameraAlbumPermission(boolean permission) {
        logMessage("图片相册和拍照获取成功的回调, permission:" + permission);
        HashMap<String, Object> permissionMap = new HashMap<>();
        permissionMap.put("permission", permission);
        sendMapCallback("cameraAlbumPermissionCallback", permissionMap);
    }

    /**
     * Sends both the photo source type and the authorization result so the game can tell which
     * request answered.
     */
    @Override
    public void onPhotoCameraAuthorized(int photoType, int result) {
        logMessage("图片相册和拍照获取成功的回调, type:" + photoType + "result:" + result);
        HashMap<String, Object> showPhotoMap = new HashMap<>();
        showPhotoMap.put("type", photoType);
        showPhotoMap.put("result", result);
        sendMapCallback("showPhotoCameraAuthorizationCallback", showPhotoMap);
    }

    /**
     * Forwards the picked image path under "path".
     */
    @Override
    public void onImagePicked(String path) {
        logMessage("图片相册和拍照获取成功的回调, path:" + path);
        HashMap<String, Object> imagePath = new HashMap<>();
        imagePath.put("path", path);
        sendMapCallback("imagePickCallback", imagePath);
    }

    /**
     * A GDPR ad-availability change is delivered to the game as "setVideoButtonStatus", so the
     * game drives its rewarded video button from this status.
     */
    @Override
    public void onGdprAdStatusChanged(int adAvailableStatus) {
        logMessage("设置激励视频按钮状态, status:" + adAvailableStatus);
        HashMap<String, Object> statusMap = new HashMap<>();
        statusMap.put("status", adAvailableStatus);
        sendMapCallback("setVideoButtonStatus", statusMap);
    }

    /**
     * The resulting path is sent under "info" next to the status code.
     */
    @Override
    public void onUnzipFinished(int code, String resultPath) {
        logMessage("unZipPathToPathCallback");
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        resultMap.put("info", resultPath);
        sendMapCallback("unZipPathToPathCallback", resultMap);
    }

    /**
     * Sends the new width and height so the game can relayout; no logging is done.
     */
    @Override
    public void onScreenSizeChanged(int width, int height) {
        HashMap<String, Object> sizeMap = new HashMap<>();
        sizeMap.put("width", width);
        sizeMap.put("height", height);
        sendMapCallback("notifyScreenSizeChanged", sizeMap);
    }

    /**
     * Leaves this event unhandled; the same applies to the other empty overrides below.
     */
    @Override
    public void onGdprClickCallback(int status, int platform, String content) {

    }

    /**
     * Forwards the check result string under "result".
     */
    @Override
    public void onThirdSensitiveInfoChecked(String result) {
        logMessage("checkThirdSensitiveInfoCallback---result:" + result);
        HashMap<String, Object> hasCollectInfoMap = new HashMap<>();
        hasCollectInfoMap.put("result", result);
        sendMapCallback("checkThirdSensitiveInfoCallback", hasCollectInfoMap);
    }

    /**
     * The status code goes to "checkCertificationedCallback", spelled as the game expects.
     */
    @Override
    public void onGdprInfoFetchApiCallback(int statusCode) {
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", statusCode);
        sendMapCallback("checkCertificationedCallback", resultMap);
    }

    @Override
    public void onQuitGame() {

    }

    /**
     * Boxes the boolean under "result".
     */
    @Override
    public void onEeaLocationChecked(boolean result) {
        logMessage("isRequestLocationInEeaOrUnknownCallback，result：" + result);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", result);
        sendMapCallback("isRequestLocationInEeaOrUnknownCallback", resultMap);
    }

    /**
     * Like onVideoShown, stamps actionTime from the local clock when this callback runs.
     */
    @Override
    public void onInterstitialShown(int result) {
        logMessage("插屏广告展示回调 showInterstitialResultCallback---result:" + result);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", result);
        resultMap.put("actionTime", System.currentTimeMillis());
        sendMapCallback("showInterstitialResult", resultMap);
    }

    /**
     * Sends an empty map; the call itself carries the close event.
     */
    @Override
    public void onInterstitialClosed() {
        logMessage("插屏广告关闭回调 showInterstitialCloseCallback");
        sendMapCallback("showInterstitialClose", new HashMap<>());
    }

    /**
     * Here code is a String, not an int, so the game receives a string value under "code".
     */
    @Override
    public void onLocationByIp(String code, String info) {
        logMessage("locationByIpCallback---code:" + code + ",msg:" + info);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        resultMap.put("msg", info);
        sendMapCallback("locationByIpCallback", resultMap);
    }

    /**
     * The four rank handlers build the same {code, result} shape and differ only in the target
     * function name.
     */
    @Override
    public void onUserRankListQueried(int code, String info) {
        logMessage("ranklistQueryUserRankListCallback, code:" + code + ",result:" + info);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        resultMap.put("result", info);
        sendMapCallback("ranklistQueryUserRankListCallback", resultMap);
    }

    @Override
    public void onRankDataAdded(int code, String info) {
        logMessage("ranklistAddRankDataCallback, code:" + code + ",result:" + info);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        resultMap.put("result", info);
        sendMapCallback("ranklistAddRankDataCallback", resultMap);
    }

    /**
     * Same shape as the other rank handlers; only the function name identifies which query
     * answered.
     */
    @Override
    public void onRankQueried(int code, String info) {
        logMessage("ranklistQueryRankCallback, code:" + code + ",result:" + info);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        resultMap.put("result", info);
        sendMapCallback("ranklistQueryRankCallback", resultMap);
    }

    @Override
    public void onRankListQueried(int code, String info) {
        logMessage("ranklistQueryRankListCallback, code:" + code + ",result:" + info);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        resultMap.put("result", info);
        sendMapCallback("ranklistQueryRankListCallback", resultMap);
    }

    /**
     * The redeem and exchange handlers all send string code and string msg, differing only in
     * function name.
     */
    @Override
    public void onRedeemCodeObtained(String code, String info) {
        logMessage("redeemGetCodeCallback---code:" + code + ",msg:" + info);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        resultMap.put("msg", info);
        sendMapCallback("redeemGetCodeCallback", resultMap);
    }

    @Override
    public void onRedeemCodeVerified(String code, String info) {
        logMessage("redeemVerifyCodeCallback---code:" + code + ",msg:" + info);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        resultMap.put("msg", info);
        sendMapCallback("redeemVerifyCodeCallback", resultMap);
    }

    @Override
    public void onRedeemAllInfo(String code, String info) {
        logMessage("redeemGetAllInfoCallback---code:" + code + ",msg:" + info);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        resultMap.put("msg", info);
        sendMapCallback("redeemGetAllInfoCallback", resultMap);
    }

    @Override
    public void onRedeemOffCodeResult(String code, String info) {
        logMessage("redeemOffCodeCallback---code:" + code + ",msg:" + info);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        resultMap.put("msg", info);
        sendMapCallback("redeemOffCodeCallback", resultMap);
    }

    /**
     * Same {code, msg} shape as the redeem handlers.
     */
    @Override
    public void onExchangeCodeVerified(String code, String info) {
        logMessage("exchangeCodeVerifyCallback---code:" + code + ",msg:" + info);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        resultMap.put("msg", info);
        sendMapCallback("exchangeCodeVerifyCallback", resultMap);
    }

    @Override
    public void onExchangeCodeConfirmed(String code, String info) {
        logMessage("exchangeCodeConfirmCallback---code:" + code + ",msg:" + info);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        resultMap.put("msg", info);
        sendMapCallback("exchangeCodeConfirmCallback", resultMap);
    }

    /**
     * Returns the archive key with the outcome so the game can match the reply to its upload.
     */
    @Override
    public void onCloudArchiveUploaded(int code, String msg, String key) {
        logMessage("uploadCloudArchiveCallback");
        HashMap<String, Object> infoMap = new HashMap<>();
        infoMap.put("code", code);
        infoMap.put("msg", msg);
        infoMap.put("key", key);
        sendMapCallback("uploadCloudArchiveCallback", infoMap);
    }

    /**
     * The pulled archive content is stored under the key "value", not "result".
     */
    @Override
    public void onCloudArchivePulled(int code, String msg, String key, String result) {
        logMessage("pullCloudArchiveCallback");
        HashMap<String, Object> infoMap = new HashMap<>();
        infoMap.put("code", code);
        infoMap.put("msg", msg);
        infoMap.put("key", key);
        infoMap.put("value", result);
        sendMapCallback("pullCloudArchiveCallback", infoMap);
    }

    /**
     * Sends the module name and the local asset path after a download finishes.
     */
    @Override
    public void onGoogleAssetDownloaded(String moduleName, String assetPath) {
        logMessage("downloadGoogleAssetSuccessCallBack");
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("moduleName", moduleName);
        resultMap.put("assetPath", assetPath);
        sendMapCallback("downloadGoogleAssetSuccessCallBack", resultMap);
    }

    /**
     * Both sizes are longs; the game computes progress itself, for example total 1000 and
     * downloaded 250 means a quarter done.
     */
    @Override
    public void onGoogleAssetDownloading(String moduleName, long totalSize, long downloadSize) {
        logMessage("downloadGoogleAssetScheduleCallBack");
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("moduleName", moduleName);
        resultMap.put("totalSize", totalSize);
        resultMap.put("downloadSize", downloadSize);
        sendMapCallback("downloadGoogleAssetScheduleCallBack", resultMap);
    }

    /**
     * Pairs the module name with the failure code so the game knows which download failed.
     */
    @Override
    public void onGoogleAssetDownloadFailed(String moduleName, int errorCode) {
        logMessage("downloadGoogleAssetFailCallBack");
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("moduleName", moduleName);
        resultMap.put("errorCode", errorCode);
        sendMapCallback("downloadGoogleAssetFailCallBack", resultMap);
    }

    /**
     * Returns the constant 0 for any arguments; the following query methods likewise return fixed
     * values, "" for the string query and true for isAvailable.
     */
    @Override
    public int getAuthCode(int code, String msg) {
        return 0;
    }

    @Override
    public int getPlatformCode() {
        return 0;
    }

    @Override
    public String queryStringValue(String key, String value, short type) {
        return "";
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public int getSupportLevel() {
        return 0;
    }

    @Override
    public int getSupportCode(int code) {
        return 0;
    }

    @Override
    public void onNetworkError(int code, String message) {

    }

    @Override
    public void onSessionError(int code, String message) {

    }

    @Override
    public void onStatusUpdate(int code, int status, String message) {

    }

    @Override
    public void onStateChanged(int oldState, String newState) {

    }

    @Override
    public void onDownloadError(int code, String message) {

    }

    @Override
    public void onMessageIgnored(String message) {

    }

    /**
     * The connection state goes under "state" to "receiveDataFromWatchOnConnectCallback".
     */
    @Override
    public void onWatchConnectState(int code) {
        logMessage("receiveMessageConnectStateCallBack");
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("state", code);
        sendMapCallback("receiveDataFromWatchOnConnectCallback", resultMap);
    }

    /**
     * Forwards the received watch message text under "msg".
     */
    @Override
    public void onWatchMessageReceived(String message) {
        logMessage("receiveMessageFromWatchCallBack");
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("msg", message);
        sendMapCallback("receiveDataFromWatchOnMessageCallBack", resultMap);
    }

    /**
     * The send result code is reported to "sendMessageToWatchOnSendResultCallBack".
     */
    @Override
    public void onWatchMessageSent(int code) {
        logMessage("sendMessageToWatchSendResultCallBack");
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        sendMapCallback("sendMessageToWatchOnSendResultCallBack", resultMap);
    }

    /**
     * Forwards the local path of a file received from the watch.
     */
    @Override
    public void onWatchFileReceived(String filePath) {
        logMessage("receiveFileFromWatchCallBack");
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("filePath", filePath);
        sendMapCallback("receiveDataFromWatchOnFileCallback", resultMap);
    }

    /**
     * Reports the result code of sending a file to the watch.
     */
    @Override
    public void onWatchFileSendResult(int code) {
        logMessage("sendFileToWatchSendResultCallBack");
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        sendMapCallback("sendFileToWatchOnSendResultCallBack", resultMap);
    }

    /**
     * The long percent value is sent under the key "progress".
     */
    @Override
    public void onWatchFileSendProgress(long percent) {
        logMessage("querySendFileToWatchProgress");
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("progress", percent);
        sendMapCallback("querySendFileToWatchProgress", resultMap);
    }

    @Override
    public void onWatchError(int code, String message) {

    }

    /**
     * The initialization state goes under "state", as in the connect handler.
     */
    @Override
    public void onWatchConnectInit(int code) {
        logMessage("initWatchConnect");
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("state", code);
        sendMapCallback("initWatchConnectCallBack", resultMap);
    }

    /**
     * Reports the result code of cancelling a file transfer.
     */
    @Override
    public void onCancelFileToWatchResult(int code) {
        logMessage("cancelFileToWatchCancelResultCallBack");
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        sendMapCallback("cancelFileToWatchCancelResultCallBack", resultMap);
    }

    /**
     * Forwards the path the user selected.
     */
    @Override
    public void onServerFileSelected(String path) {
        logMessage("serverFileSelectorCallBack");
        HashMap<String, Object> pathMap = new HashMap<>();
        pathMap.put("path", path);
        sendMapCallback("serverFileSelectorCallBack", pathMap);
    }

    /**
     * Sends an empty map with capacity 2; the call alone signals that the upload finished.
     */
    @Override
    public void onGameLogUploaded() {
        logMessage("gameLogUploadSusCallback");
        sendMapCallback("gameLogUploadSusCallback", new HashMap<>(2));
    }

    /**
     * Forwards the status code and the user info string.
     */
    @Override
    public void onGameServiceUserInfo(int code, String result) {
        logMessage("gameServiceGetUserInfoCallback---code:" + code + ",userInfo:" + result);
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", code);
        resultMap.put("userInfo", result);
        sendMapCallback("gameServiceGetUserInfoCallback", resultMap);
    }

    /**
     * The code is sent under the key "result".
     */
    @Override
    public void onGameOverBigAdsRequested(int code) {
        HashMap<String, Object> infoMap = new HashMap<>();
        infoMap.put("result", code);
        sendMapCallback("requestGameOverBigAdsCallback", infoMap);
    }

    /**
     * Forwards which ad type was clicked under "adzType".
     */
    @Override
    public void onAdsClicked(int adzType) {
        logMessage("onAdsClick---adzType: " + adzType);
        HashMap<String, Object> infoMap = new HashMap<>();
        infoMap.put("adzType", adzType);
        sendMapCallback("adsClickCallback", infoMap);
    }

    /**
     * Sends the login status and user info to "loginCallback".
     */
    @Override
    public void onLoginResult(int code, String userInfo) {
        logMessage("游戏登入回调, code:" + code + ",userInfo:" + userInfo);
        HashMap<String, Object> infoMap = new HashMap<>();
        infoMap.put("code", code);
        infoMap.put("userInfo", userInfo);
        sendMapCallback("loginCallback", infoMap);
    }

    /**
     * Uses a separate function name from onLoginUserData and adds "userId", so the game receives
     * both the user id and the key.
     */
    @Override
    public void onLoginUserDataWithId(int code, String userId, String key, String info) {
        logMessage("loginGetUserDataCallback, code:" + code + ",userId:" + userId + ",key:" + key + ",info:" + info);
        HashMap<String, Object> infoMap = new HashMap<>();
        infoMap.put("code", code);
        infoMap.put("userId", userId);
        infoMap.put("key", key);
        infoMap.put("info", info);
        sendMapCallback("loginGetUserDataWithUserIdCallback", infoMap);
    }

}
