/*
 * Gives the SDK one object to call for every result it reports to the game, so a subclass
 * overrides only the events it forwards and inherits a silent no-op for the rest. The
 * value-returning methods near the end answer fixed defaults (0, null or false) until overridden,
 * and callers get those defaults whenever no subclass steps in. The two logging helpers write
 * straight to Android's log under one tag.
 */
package app.callback;

import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * The SDK's callbacks to the game, one method each, plus the two logs they write. Every callback
 * does nothing here; CallbackBridge overrides the ones the game hears about.
 */
public class CallbackListener {

    /**
     * One tag for both log methods, so their lines can be filtered together in logcat.
     */
    private static final String TAG = "CallbackListener";

    /**
     * Written at debug priority through Log directly, so unlike AppLogger.debug it is not gated on
     * the app being debuggable.
     */
    public void logMessage(String message) {
        Log.d(TAG, message);
    }

    /**
     * Info priority, one level above logMessage's debug, so filters that hide debug lines still
     * show these.
     */
    public void logEvent(String message) {
        Log.i(TAG, message);
    }

    public void onErrorReport(String message, int code) {
    }

    public void onVideoShown(int theVideoFlag) {
    }

    public void onVideoCompleted(int theVideoFlag) {
    }

    public void onVideoPlayFailed(int theVideoFlag, long theVideoFinishTime) {
    }

    /**
     * Payment callbacks, like all others here, store nothing, so arguments reaching a method a
     * subclass does not override are lost and cannot be queried later.
     */
    public void onPayFinished(String orderId, String productId, String payType, String currencyType, long finishDate, String ext) {
    }

    public void onPurchaseRecorded(String transactionId, String productId, String receiptPlaintext, long finishDate) {
    }

    public void onPayFailed(String orderId, int payResultCode, String msg) {
    }

    public void onNewOrderStarted(String orderId) {
    }

    public void onPlatPaySucceeded(String orderId, String receiptUrl) {
    }

    public void onIsoCountryCode(String isoCountryCode) {
    }

    public void onLocationResult(int iResult, String country, String province, String city, String subLocality, double latitude, double longitude) {
    }

    public void onSubscriptionResult(String pProductID, int iStatue, String expiresDate) {
    }

    /**
     * The base neither reads nor copies the list, so an override that keeps the reference shares
     * it with whoever passed it.
     */
    public void onRestoreStaticFinished(List<Map<String, String>> list) {
    }

    public void onGivenGiftsQueried(List<Map<String, String>> list) {
    }

    public void onRefundProductsQueried(List<Map<String, String>> list) {
    }

    public void onFixOrdersQueried(List<Map<String, String>> list) {
    }

    public void onFailedOrdersQueried(List<Map<String, String>> list) {
    }

    public void onLoginUserData(int iResult, String pUserId, String pUserData) {
    }

    public void onLoginUserInfo(String userInfo) {
    }

    public void onUploadUserData(int iResult, String pUserId) {
    }

    public void onAppServerLogin(int iResult, String result) {
    }

    public void onAppEnterBackground() {
    }

    public void onAppEnterForeground() {
    }

    public void onAppRatedCallback() {
    }

    public void onAppShared(int share) {
    }

    public void onAdEcpm(int adType, double ecpmValue) {
    }

    public void onGdprInAppDialogShown(int action, int eventId, String message) {
    }

    public void onGdprInAppDialogResult(boolean isConsent) {
    }

    public void onCopyToDcimResult(int status) {
    }

    public void onServerNoUiLogin(String arg) {
    }

    public void onServerLoginResult(int statusCode) {
    }

    public void onCertificationRequired(int result) {
    }

    public void onCertificationResult(int statusCode) {
    }

    public void onFeedbackOver(String extra) {
    }

    public void onQrCodeCreated(String path) {
    }

    public void onCameraAlbumPermission(boolean permission) {
    }

    public void onPhotoCameraAuthorized(int photoType, int result) {
    }

    public void onImagePicked(String path) {
    }

    public void onGdprAdStatusChanged(int adAvailableStatus) {
    }

    public void onUnzipFinished(int code, String resultPath) {
    }

    public void onScreenSizeChanged(int width, int height) {
    }

    public void onGdprClickCallback(int status, int platform, String content) {
    }

    public void onThirdSensitiveInfoChecked(String result) {
    }

    public void onGdprInfoFetchApiCallback(int statusCode) {
    }

    /**
     * With an empty body, nothing is closed or finished on this call; any quitting is left to an
     * override.
     */
    public void onQuitGame() {
    }

    public void onEeaLocationChecked(boolean result) {
    }

    public void onInterstitialShown(int result) {
    }

    public void onInterstitialClosed() {
    }

    public void onLocationByIp(String code, String info) {
    }

    public void onUserRankListQueried(int code, String info) {
    }

    public void onRankDataAdded(int code, String info) {
    }

    public void onRankQueried(int code, String info) {
    }

    public void onRankListQueried(int code, String info) {
    }

    public void onRedeemCodeObtained(String code, String info) {
    }

    public void onRedeemCodeVerified(String code, String info) {
    }

    public void onRedeemAllInfo(String code, String info) {
    }

    public void onRedeemOffCodeResult(String code, String info) {
    }

    public void onExchangeCodeVerified(String code, String info) {
    }

    public void onExchangeCodeConfirmed(String code, String info) {
    }

    public void onCloudArchiveUploaded(int code, String msg, String key) {
    }

    public void onCloudArchivePulled(int code, String msg, String key, String result) {
    }

    public void onGoogleAssetDownloaded(String moduleName, String assetPath) {
    }

    public void onGoogleAssetDownloading(String moduleName, long totalSize, long downloadSize) {
    }

    public void onGoogleAssetDownloadFailed(String moduleName, int errorCode) {
    }

    /**
     * Returns 0 whatever code and msg are, so a caller relying on this base gets the same answer
     * for every input.
     */
    public int getAuthCode(int code, String msg) {
        return 0;
    }

    public int getPlatformCode() {
        return 0;
    }

    /**
     * Answers null rather than an empty string, so callers must treat null as no value when no
     * subclass overrides this.
     */
    public String queryStringValue(String key, String value, short type) {
        return null;
    }

    /**
     * False by default, so a caller that checks this before using the listener treats the base as
     * unavailable.
     */
    public boolean isAvailable() {
        return false;
    }

    public int getSupportLevel() {
        return 0;
    }

    /**
     * Ignores code and returns 0, the same value as getSupportLevel and getPlatformCode.
     */
    public int getSupportCode(int code) {
        return 0;
    }

    public void onNetworkError(int code, String message) {
    }

    public void onSessionError(int code, String message) {
    }

    public void onStatusUpdate(int code, int status, String message) {
    }

    public void onStateChanged(int oldState, String newState) {
    }

    public void onDownloadError(int code, String message) {
    }

    public void onMessageIgnored(String message) {
    }

    /**
     * The watch callbacks carry codes and paths as given; the base interprets none of them.
     */
    public void onWatchConnectState(int code) {
    }

    public void onWatchMessageReceived(String message) {
    }

    public void onWatchMessageSent(int code) {
    }

    public void onWatchFileReceived(String filePath) {
    }

    public void onWatchFileSendResult(int code) {
    }

    /**
     * percent is a long, passed through without any range check.
     */
    public void onWatchFileSendProgress(long percent) {
    }

    public void onWatchError(int code, String message) {
    }

    public void onWatchConnectInit(int code) {
    }

    public void onCancelFileToWatchResult(int code) {
    }

    public void onServerFileSelected(String path) {
    }

    public void onGameLogUploaded() {
    }

    public void onGameServiceUserInfo(int code, String result) {
    }

    public void onGameOverBigAdsRequested(int code) {
    }

    public void onAdsClicked(int adzType) {
    }

    public void onLoginResult(int code, String userInfo) {
    }

    /**
     * Last of the no-op events; an override here receives key and info as separate strings
     * alongside the user id.
     */
    public void onLoginUserDataWithId(int code, String userId, String key, String info) {
    }
}
