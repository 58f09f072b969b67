package android.text.sdk;

import android.util.Log;

/**
 * Debug log of the program (android.util.Log).
 */
public class Logger {

    private static final String TAG = Logger.class.getSimpleName();

    public static void logDebug(Object... args) {
        print(args);
    }

    public static void logError(Object... args) {
        print(args);
    }

    public static void logInfo(Object... args) {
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
