/*
 * Writes error messages to logcat under a fixed tag; a null message is logged as the text "null".
 */
package android.text.sdk;

import android.util.Log;

public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
