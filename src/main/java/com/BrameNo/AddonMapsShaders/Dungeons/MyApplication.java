/*
 * Creates one AppOpenManager per process and keeps it in a field, which AppHostTest reads by
 * reflection to detach it after each test.
 */
package com.BrameNo.AddonMapsShaders.Dungeons;

import android.app.Application;

/**
 * The app's Application. It starts the app open ad manager, which then follows the process
 * lifecycle on its own.
 */
public class MyApplication extends Application {
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
