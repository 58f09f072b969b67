/*
 * Keeps one visit counter per origin in the private "tracker" preferences, keyed by the enum
 * constant's name.
 */
package android.text.sdk;

import android.content.Context;

import com.gd.nnclean.MyApp;

/** Counts the visits of each origin in SharedPreferences. */
public final class TrackerHelper {
    private static final String PREFS = "tracker";

    private TrackerHelper() {
    }

    public static void track(TrackType.Origin origin) {
        android.content.SharedPreferences prefs = MyApp.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Reads the count, adds one and writes it back with apply(); a first visit reads the
        // default 0 and stores 1.
        prefs.edit().putInt(origin.name(), prefs.getInt(origin.name(), 0) + 1).apply();
    }
}
