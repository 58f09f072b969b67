package com.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.ads.mediation.bridge.AppContext;

/**
 * The time the user first entered the sign-in activity; the sign-in day counts from it.
 */
public final class ServerTime {

    public static final String PREFS_NAME = "server_time";
    public static final String KEY_ENTER_TIME = "enter_app_time";

    private ServerTime() {
    }

    public static long getServerTime() {
        SharedPreferences prefs = AppContext.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long time = prefs.getLong(KEY_ENTER_TIME, 0L);
        if (time == 0L) {
            time = System.currentTimeMillis();
            prefs.edit().putLong(KEY_ENTER_TIME, time).apply();
        }
        return time;
    }
}
