/*
 * Writes debug text and argument arrays to logcat under one shared tag; a null message or null
 * array is printed as the text null.
 */
package com.ads.mediation.bridge;

import android.util.Log;

import java.util.Arrays;

/**
 * Logcat logger of the ad loaders.
 */
public final class AdLogger {

    public static final String TAG = "AdLogger";

    private AdLogger() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logArgs(Object[] args) {
        Log.d(TAG, Arrays.toString(args));
    }
}
