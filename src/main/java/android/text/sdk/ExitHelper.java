package android.text.sdk;

import android.app.Activity;

/**
 * Records when the user left a cleaning page before it finished.
 */
public class ExitHelper {
    private static final String KEY_PREFIX = "exit_time_";

    public static void onExit(Activity activity) {
        AppPrefs.put(KEY_PREFIX + activity.getClass().getSimpleName(), System.currentTimeMillis());
    }
}
