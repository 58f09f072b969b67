package com.ads.mediation.bridge;

import android.util.Log;

import java.util.Arrays;

/**
 * Logcat debug log of the widgets and the ignore rules.
 */
public final class DebugLog2 {

    public static final String TAG = "DebugLog2";

    private DebugLog2() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(Object[] args) {
        Log.d(TAG, Arrays.toString(args));
    }
}
