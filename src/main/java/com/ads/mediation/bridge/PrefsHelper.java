/*
 * Reads the default SharedPreferences of the context that ActivityProvider returns, and each read
 * falls back to the caller's default while no context is available.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the app's default SharedPreferences through the application context.
 */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    public static SharedPreferences getPrefs() {
        Context context = ActivityProvider.getContext();
        // Returns null before a context exists, so direct callers must check it.
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = getPrefs();
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }
}
