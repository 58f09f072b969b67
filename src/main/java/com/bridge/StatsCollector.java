/*
 * Each call updates private SharedPreferences: a launch counter goes up by one and the time of the
 * latest call is stored in milliseconds; a null context records nothing.
 */
package com.bridge;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in of the usage statistics service: counts the app's starts locally.
 */
public class StatsCollector {

    private static final String PREFS = "stats_collector";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_LAST_LAUNCH = "last_launch";

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing counter reads as 0, so the first call stores 1; both values go into one edit.
        prefs.edit()
                .putInt(KEY_LAUNCH_COUNT, prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1)
                .putLong(KEY_LAST_LAUNCH, System.currentTimeMillis())
                .apply();
    }
}
