package android.text.sdk;

import android.util.Log;

/**
 * Debug log of the program (android.util.Log).
 */
public class LogUtil {

    private static final String TAG = LogUtil.class.getSimpleName();

    public static void d(Object... args) {
        print2(args);
    }

    public static void log(Object... args) {
        print2(args);
    }

    public static void logDebug(Object... args) {
        print2(args);
    }

    public static void print(Object... args) {
        Log.d(TAG, join(args));
    }

    private static String join(Object[] args) {
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(arg);
            }
        }
        return sb.toString();
    }

    private static void print2(Object[] args) {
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
