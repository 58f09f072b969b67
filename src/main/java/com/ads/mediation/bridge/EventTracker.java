package com.ads.mediation.bridge;

import android.util.Log;

/**
 * Event log of the coin screens (event, action, label). The analytics service is not part of the
 * app, so each event goes to logcat.
 */
public final class EventTracker {

    public static final Tracker instance = new Tracker();

    private EventTracker() {
    }

    public static void track(String event, String action, String label) {
        instance.track(event, action, label);
    }

    public static final class Tracker {
        public void track(String event, String action, String label) {
            Log.d("EventTracker", event + " " + action + " " + label);
        }
    }
}
