/*
 * Concatenates its arguments with no separator and writes them as one debug line under a fixed
 * tag.
 */
package android.text.sdk;

import android.util.Log;

/**
 * Debug log lines.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void log(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        Log.d(TAG, sb.toString());
    }
}
