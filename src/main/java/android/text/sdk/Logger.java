package android.text.sdk;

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
        DebugLogger.print(TAG, args);
    }
}
