package com.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.ads.mediation.bridge.AppContext;

/**
 * Counts the sign-ins of each sign-in place (for example "sign_view"), in SharedPreferences.
 */
public final class SignStateStore {

    public static final String PREFS_NAME = "sign_state_store";

    private SignStateStore() {
    }

    public static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getCount(String key) {
        return prefs().getInt(key, 0);
    }

    /** Records one more sign-in. */
    public static void mark(String key) {
        prefs().edit().putInt(key, getCount(key) + 1).apply();
    }
}
