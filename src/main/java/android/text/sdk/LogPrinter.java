package android.text.sdk;

/**
 * Debug log of the program (android.util.Log).
 */
public class LogPrinter {

    private static final String TAG = LogPrinter.class.getSimpleName();

    public static void logDebug(Object... args) {
        print(args);
    }

    private static void print(Object[] args) {
        DebugLogger.print(TAG, args);
    }
}
