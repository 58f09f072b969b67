package android.text.sdk;

/**
 * Debug log of the program (android.util.Log).
 */
public class LogUtil {

    private static final String TAG = LogUtil.class.getSimpleName();

    public static void d(Object... args) {
        print(args);
    }

    public static void log(Object... args) {
        print(args);
    }

    public static void logDebug(Object... args) {
        print(args);
    }

    public static void print(Object... args) {
        DebugLogger.print(TAG, args);
    }
}
