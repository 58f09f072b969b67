package com.ads.mediation.bridge;

import android.app.Application;

/**
 * Starts the bridge's helpers with the application and hands out the ad settings.
 */
public final class AppBootstrap {

    private AppBootstrap() {
    }

    public static void initialize(Application application) {
        AppContext.context = application;
        AppHolder.Companion.setAppContext(application);
    }

    public static AppSettings getSettings() {
        return AppConfigHolder.Companion.getInstance().getSettings();
    }
}
