/*
 * Sends messages to logcat through one Printer built with the fixed tag. The static log and d
 * calls forward to that shared Printer, and the five public Printer fields all point at the same
 * object.
 */
package com.ads.mediation.bridge;

import android.util.Log;

/**
 * Logcat logger of the bridge. Static log/d for short calls; INSTANCE, DEFAULT, Default, logger and
 * Companion name the same printer for the callers that go through an instance.
 */
public final class Logger4 {

    public static final String TAG = "Logger4";

    /**
     * Created once when the class loads, so every alias below sees the same Printer and its tag.
     */
    public static final Printer INSTANCE = new Printer(TAG);
    public static final Printer DEFAULT = INSTANCE;
    public static final Printer Default = INSTANCE;
    public static final Printer logger = INSTANCE;
    public static final Printer Companion = INSTANCE;

    private Logger4() {
    }

    public static void log(String msg) {
        INSTANCE.log(msg);
    }

    public static void d(String msg) {
        INSTANCE.d(msg);
    }

    public static final class Printer {
        public final String tag;

        public Printer(String tag) {
            this.tag = tag;
        }

        public void log(String msg) {
            // String.valueOf makes a null message appear as the text "null" instead of being
            // passed on as null.
            Log.d(tag, String.valueOf(msg));
        }

        public void d(String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void i(String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        public void e(String msg) {
            Log.e(tag, String.valueOf(msg));
        }

        public void info(String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        public void debug(String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        /**
         * subTag goes into the message, not the logcat tag: debug("Net", "ok") logs "Net: ok"
         * under this Printer's tag.
         */
        public void debug(String subTag, String msg) {
            Log.d(tag, subTag + ": " + msg);
        }

        public void error(String msg) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
