package com.ads.mediation.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Activity helpers: whether an activity can still show UI, and when a screen was first opened.
 */
public final class ActivityUtils {

    public static final ActivityUtils INSTANCE = new ActivityUtils();
    public static final String PREFS_NAME = "activity_utils";

    private ActivityUtils() {
    }

    public boolean isActivityAlive(Context context) {
        if (!(context instanceof Activity)) {
            return context != null;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Time the screen of this activity class was first opened; recorded on the first call. */
    public long getStartTime(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = activity.getClass().getName();
        long start = prefs.getLong(key, 0L);
        if (start == 0L) {
            start = System.currentTimeMillis();
            prefs.edit().putLong(key, start).apply();
        }
        return start;
    }
}
