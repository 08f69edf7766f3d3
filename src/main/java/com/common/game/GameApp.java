package com.common.game;

import app.helper.AppContextHolder;

import android.app.Application;
import android.content.Context;

/**
 * The application: hands its context and then itself to AppContextHolder, which starts the SDK's
 * modules.
 */
public class GameApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContextHolder.getInstance().attachContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.getInstance().attachApplication(this);
    }
}
