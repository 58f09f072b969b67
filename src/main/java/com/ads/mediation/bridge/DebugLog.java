/*
 * Sends screen events to logcat at debug level under one tag, through a single shared
 * EventReporter. Each method only formats its arguments into one line, with a prefix such as show,
 * click, start or event, and logs it; nothing is queued or sent anywhere.
 */
package com.ads.mediation.bridge;

import android.util.Log;

/**
 * Event reporter of the screens (shows, clicks and other events). The analytics service is not
 * part of the app, so each event is written to logcat.
 */
public final class DebugLog {

    public static final String TAG = "DebugLog";

    /**
     * Both fields hold the same object, so calls through Reporter or instance reach the same
     * methods.
     */
    public static final EventReporter Reporter = new EventReporter();
    public static final EventReporter instance = Reporter;

    private DebugLog() {
    }

    /**
     * Static shortcut: report("home", "open") logs "home: open".
     */
    public static void report(String tag, String msg) {
        Reporter.report(tag, msg);
    }

    public static final class EventReporter {

        public void report(String tag, String msg) {
            Log.d(TAG, tag + ": " + msg);
        }

        /**
         * Produces the same line as reportEvent(String), just as log matches report(tag, msg) and
         * trackShow matches reportShow(event, value).
         */
        public void report(String event) {
            Log.d(TAG, "event: " + event);
        }

        public void start(String tag) {
            Log.d(TAG, "start: " + tag);
        }

        public void log(String tag, String msg) {
            Log.d(TAG, tag + ": " + msg);
        }

        public void track(String event, String value) {
            Log.d(TAG, "event: " + event + " " + value);
        }

        public void reportShow(String event) {
            Log.d(TAG, "show: " + event);
        }

        public void reportShow(String event, String value) {
            Log.d(TAG, "show: " + event + " " + value);
        }

        public void reportClick(String event) {
            Log.d(TAG, "click: " + event);
        }

        public void reportEvent(String event) {
            Log.d(TAG, "event: " + event);
        }

        public void reportEvent(String event, String value) {
            Log.d(TAG, "event: " + event + " " + value);
        }

        public void trackShow(String event, String value) {
            Log.d(TAG, "show: " + event + " " + value);
        }

        public void trackClick(String event, String value) {
            Log.d(TAG, "click: " + event + " " + value);
        }
    }
}
