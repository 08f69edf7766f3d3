package com.maticoo.sdk.ad.video;

/**
 * Stand-in for the Maticoo SDK's VideoOptions: the stand-in plays no video, so the mute switch is
 * taken and not kept.
 */
public final class VideoOptions {

    private VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
