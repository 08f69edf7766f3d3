/*
 * Task posted to the UI thread by the adapter's startRequestAd: it loads the unit at once if the
 * SDK is already initialised, otherwise starts initialisation with the app id and key and defers
 * the load to a VideoInitCallback.
 */
package com.ads.adapters;

// 视频加载任务
class VideoLoadRunnable implements Runnable{

    final String unitid;
    final String appId;
    final String apiKey;
    final MintegralInterstitialVideoAdapter adapter;

    VideoLoadRunnable(MintegralInterstitialVideoAdapter adapter, String unitid,String appId,String apiKey) {
        this.adapter = adapter;
        this.unitid = unitid;
        this.appId=appId;
        this.apiKey=apiKey;
    }

    @Override
    public void run() {
        // 只有成功初始化之后才可以进行广告初始化。
        if (MintegralSdkManager.getInstance().isInit()) {
            // 已初始化完成，直接加载
            adapter.loadVideo(unitid);
        } else {
            // 创建初始化回调监听。并且调用初始化方法
            MintegralSdkManager.getInstance().initSDK(adapter.ctx, appId, apiKey, new VideoInitCallback(this));
        }
    }

}
