package com.applovin.sdk;

/**
 * Stand-in for AppLovin SDK's AppLovinSdkConfiguration: what a finished init hands on; the stand-in
 * has nothing in it.
 */
public class AppLovinSdkConfiguration {

    AppLovinSdkConfiguration() {
    }
}
