package com.ads.mediation.bridge;

import android.app.Activity;

/**
 * The activity the network notice screen opens, set by the host app.
 */
public final class ActivityRoutes {

    public static final ActivityRoutes Companion = new ActivityRoutes();

    public Class<? extends Activity> target;

    private ActivityRoutes() {
    }

    public Class<? extends Activity> targetActivity() {
        return target;
    }
}
