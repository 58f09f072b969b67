package com.ads.mediation.bridge;

import android.content.Context;

/**
 * Starts the ad side of the bridge. The reward ad service is not part of the app, so the start is
 * refused after the settings are kept.
 */
public final class AdDispatcher {

    private AdDispatcher() {
    }

    public static void init(Context context, AdRequest config, AdCallback callback) {
        AppHolder.Companion.setAppContext(context.getApplicationContext());
        AppHolder.Companion.setApiConfig(config);
        if (callback != null) {
            callback.onFail("reward ad service not available");
        }
    }
}
