package android.text.sdk;

import android.util.Log;

/**
 * Statistics events: the analytics service is not part of the build, events go to the debug log.
 */
public class EventTracker {

    private static final String TAG = EventTracker.class.getSimpleName();

    public static void track(Object... args) {
        print(args);
    }

    private static void print(Object[] args) {
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(arg);
            }
        }
        Log.d(TAG, sb.toString());
    }
}
