package com.common;

import android.util.Log;

/**
 * Debug log of the activity screens.
 */
public final class LogHelper {

    public static final String TAG = "LogHelper";

    private LogHelper() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
