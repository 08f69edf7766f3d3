package com.maticoo.sdk.ad.banner;

/**
 * Stand-in for the Maticoo SDK's BannerAdOptions: the placement a BannerAd loads. The stand-in never
 * refreshes a banner by itself, so the auto-refresh switch is taken and not kept.
 */
public final class BannerAdOptions {

    final String placementId;

    private BannerAdOptions(String placementId) {
        this.placementId = placementId;
    }

    public static final class Builder {
        private final String placementId;

        public Builder(String placementId) {
            this.placementId = placementId;
        }

        public Builder setAutoRefresh(boolean autoRefresh) {
            return this;
        }

        public BannerAdOptions build() {
            return new BannerAdOptions(placementId);
        }
    }
}
