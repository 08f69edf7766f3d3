package com.common.game;

import android.app.Application;
import android.content.Context;

import app.helper.AppContextHolder;

/**
 * The app: hands its context and itself to the SDK, which starts its modules.
 */
public class GameApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Handed over right after super.attachBaseContext and before onCreate, so code that runs
        // early already has a context.
        AppContextHolder.getInstance().attachContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Called after super.onCreate. The SDK starts its modules from here.
        AppContextHolder.getInstance().attachApplication(this);
    }
}
