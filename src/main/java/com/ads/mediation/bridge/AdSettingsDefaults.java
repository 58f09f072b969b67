/*
 * Loads and saves the coin balance of AdSettings in a private preferences file, through the
 * application context that AppContext holds. Before that context is set, loads give a zero balance
 * and saves are dropped.
 */
package com.ads.mediation.bridge;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shared coin wallet, kept in SharedPreferences.
 */
public final class AdSettingsDefaults {

    public static final String PREFS_NAME = "ad_settings";
    public static final String KEY_MONEY = "money";

    private AdSettingsDefaults() {
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        // A null context means the bridge has not been started yet, and callers treat null prefs
        // as nothing stored.
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AdSettings defaultSettings() {
        AdSettings settings = new AdSettings();
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // Zero when the key was never written.
            settings.money = prefs.getInt(KEY_MONEY, 0);
        }
        return settings;
    }

    public static void setSettings(AdSettings settings) {
        SharedPreferences prefs = prefs();
        if (prefs != null && settings != null) {
            // apply updates the in-memory value at once and writes to disk in the background.
            prefs.edit().putInt(KEY_MONEY, settings.money).apply();
        }
    }
}
