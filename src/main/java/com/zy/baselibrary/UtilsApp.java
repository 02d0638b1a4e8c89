package com.zy.baselibrary;

import android.app.Application;

/**
 * The application class named in the manifest; getApp() hands it to the helpers that need an
 * application context.
 */
public class UtilsApp extends Application {

    private static UtilsApp app = null;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static UtilsApp getApp() {
        return app;
    }
}
