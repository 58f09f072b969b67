package com.ads.mediation.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

/**
 * The application context and the app-wide switches of the bridge (ads shown, video rewards,
 * config path), for the screens and helpers that have no context of their own.
 */
public final class AppContext {

    /** Set by ActivityProvider when the application starts. */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    /** True once the screen's ad slot has been filled; while false the screens load their ad. */
    public static boolean isDisplayReady;

    public static final State INSTANCE = new State();
    public static final State instance = INSTANCE;

    private static final Analytics ANALYTICS = new Analytics();

    private AppContext() {
    }

    public static Context getContext() {
        return context;
    }

    public static State getInstance() {
        return INSTANCE;
    }

    public static Analytics analytics() {
        return ANALYTICS;
    }

    public static final class State {
        public boolean adEnabled = true;
        public boolean videoEnabled = true;

        public Context getContext() {
            return context;
        }

        public boolean isAdEnabled() {
            return adEnabled;
        }

        public boolean isVideoEnabled() {
            return videoEnabled;
        }
    }

    /** Event log of the screens; the analytics service is not part of the app, so events go to logcat. */
    public static final class Analytics {
        public void logEvent(String event, Pair<String, String>[] params) {
            StringBuilder sb = new StringBuilder(String.valueOf(event));
            if (params != null) {
                for (Pair<String, String> p : params) {
                    sb.append(' ').append(p.first).append('=').append(p.second);
                }
            }
            Log.d("AppContext", sb.toString());
        }
    }
}
