package com.ads.mediation.bridge;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences store of the reward records: values by key and the value of saved actions.
 */
public final class AdStorage {

    public static final String PREFS_NAME = "ad_storage";
    private static final AdStorage INSTANCE = new AdStorage();

    private AdStorage() {
    }

    public static AdStorage getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void storeValue(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public String getValue(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(key, null);
    }

    /** Stores the action's value under its key and runs the action. */
    public void saveRecord(ActionCallback callback) {
        storeValue(callback.key, callback.value);
        callback.onAction();
    }

    /** Stamps the key with the time of the last change. */
    public void update(String key) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(key, System.currentTimeMillis()).apply();
        }
    }
}
