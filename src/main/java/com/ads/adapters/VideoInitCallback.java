/*
 * Init listener that, once the SDK has initialised, loads the video for its runnable's adapter and
 * unit id.
 */
package com.ads.adapters;

// 视频初始化回调
class VideoInitCallback implements MintegralSdkManager.MintegralInitListener {

    final VideoLoadRunnable loader;

    VideoInitCallback(VideoLoadRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void onInitSucceed() {
        // 初始化成功之后需要调用新建
        loader.adapter.loadVideo(loader.unitid);
    }

}
