/*
 * Stand-in for the log helper of the mobi.android ad SDK (mobid.anasutil), which no registry serves:
 * only the members the app calls. Writes to the Android log only.
 */
package mobid.anasutil.anay.lited.log;

import android.util.Log;

/** The SDK's local log. */
public final class LocalLog {
    private static final String TAG = "LocalLog";

    private LocalLog() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }
}
