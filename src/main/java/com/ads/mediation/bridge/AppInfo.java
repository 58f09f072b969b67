package com.ads.mediation.bridge;

import android.os.Build;

/**
 * Build facts read before any context exists.
 */
public final class AppInfo {

    private AppInfo() {
    }

    /** The build id of the system the app runs on. */
    public static String getBuildId() {
        return Build.ID;
    }
}
