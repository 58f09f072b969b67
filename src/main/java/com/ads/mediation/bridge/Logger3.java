/*
 * Writes messages to logcat under one fixed tag; the three public instance fields point at the
 * same object, and the methods differ only in log level and in how a sub-tag is joined in.
 */
package com.ads.mediation.bridge;

import android.util.Log;

/**
 * Logcat logger of the popup and reward helpers.
 */
public final class Logger3 {

    public static final String TAG = "Logger3";

    public static final Logger3 INSTANCE = new Logger3();
    public static final Logger3 instance = INSTANCE;
    public static final Logger3 logger = INSTANCE;

    private Logger3() {
    }

    public void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * The tag argument does not change the logcat tag: debug("A", "b") logs "A: b" under Logger3.
     */
    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
