package android.text.sdk;

import android.util.Log;

/**
 * Log lines.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        Log.d(TAG, sb.toString());
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
