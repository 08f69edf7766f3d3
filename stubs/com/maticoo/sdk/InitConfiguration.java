package com.maticoo.sdk;

/**
 * Stand-in for the Maticoo SDK's InitConfiguration: the app key and log switch given to
 * MaticooAds.init. The stand-in's init needs neither, so the builder takes them and keeps none.
 */
public final class InitConfiguration {

    private InitConfiguration() {
    }

    public static final class Builder {
        public Builder appKey(String appKey) {
            return this;
        }

        public Builder logEnable(boolean logEnable) {
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration();
        }
    }
}
