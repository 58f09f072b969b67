/*
 * Keeps one counter per event name in the private stats_events preferences, adding 1 on each call.
 * The first event stores 1; calls without a context or an event are ignored.
 */
package android.text.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts named events in SharedPreferences.
 */
public class StatsAgent {
    private static final String NAME = "stats_events";

    public static void onEvent(String event) {
        Context context = AppContext.get();
        if (context == null || event == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(event, prefs.getInt(event, 0) + 1).apply();
    }
}
