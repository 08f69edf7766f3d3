package com.ads.adapters;

// 视频初始化回调
class VideoInitCallback implements MintegralSdkManager.MintegralInitListener {

    /**
     * The pending load task; its adapter and unit id are reused once the SDK reports ready.
     */
    final VideoLoadRunnable l;

    VideoInitCallback(VideoLoadRunnable l) {
        this.l = l;
    }

    @Override
    public void onInitSucceed() {
        // 初始化成功之后需要调用新建
        l.adapter.loadVideo(l.unitid);
    }

}
