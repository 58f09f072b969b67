/*
 * A single instance reads and writes strings in the preferences file named by PREFS_NAME, each
 * under the key the caller gives.
 */
package com.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.ads.mediation.bridge.AppContext;

/**
 * The city (and district) the weather screen shows, kept in SharedPreferences.
 */
public final class CityStore {

    public static final String PREFS_NAME = "weather_city";

    private static final CityStore INSTANCE = new CityStore();

    private CityStore() {
    }

    public static CityStore getInstance() {
        return INSTANCE;
    }

    public SharedPreferences prefs() {
        // The preferences are looked up again through AppContext.context on every call, so that
        // context must be set before any use.
        return AppContext.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getCity(String key) {
        // A key that was never saved reads as an empty string, not null.
        return prefs().getString(key, "");
    }

    public void saveCity(String key, String city) {
        prefs().edit().putString(key, city).apply();
    }
}
