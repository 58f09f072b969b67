package com.ads.mediation.bridge;

import android.content.Context;

/**
 * Start of the ad bridge: load keeps the application context and the name of the ad config asset
 * for ConfigManager; report logs each start step.
 */
public final class AdManager {

    public static final AdManager instance = new AdManager();

    private AdManager() {
    }

    public void load(Context context, String assetName) {
        AppHolder.Companion.setAppContext(context.getApplicationContext());
        AppHolder.Companion.setApiConfig(new AdRequest(assetName));
    }

    public void report(Context context, String step) {
        DebugLog.Reporter.log("AdManager", step);
    }
}
