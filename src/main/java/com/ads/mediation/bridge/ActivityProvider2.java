package com.ads.mediation.bridge;

import android.app.Activity;

/**
 * The activity the battery reminder opens, set by the host app; null means the default one.
 */
public final class ActivityProvider2 {

    public static Class<? extends Activity> activityClass;

    private ActivityProvider2() {
    }
}
