/*
 * Eight public entry points all forward their arguments to one printer that joins them with single
 * spaces and writes a debug line tagged with the class's simple name.
 */
package android.text.sdk;

import android.util.Log;

/**
 * Debug log of the program (android.util.Log).
 */
public class DebugLogger {

    private static final String TAG = DebugLogger.class.getSimpleName();

    public static void d(Object... args) {
        print(args);
    }

    public static void debug(Object... args) {
        print(args);
    }

    public static void debugTag(Object... args) {
        print(args);
    }

    public static void log(Object... args) {
        print(args);
    }

    public static void logArgs(Object... args) {
        print(args);
    }

    public static void logTagged(Object... args) {
        print(args);
    }

    public static void logValues(Object... args) {
        print(args);
    }

    public static void logWithTag(Object... args) {
        print(args);
    }

    private static void print(Object[] args) {
        print(TAG, args);
    }

    /** Writes the arguments, joined by spaces, to the debug log under the given tag. */
    static void print(String tag, Object[] args) {
        Log.d(tag, join(args));
    }

    /** The arguments joined by spaces. */
    static String join(Object[] args) {
        StringBuilder sb = new StringBuilder();
        // A null array, as from passing a single null, gives an empty line.
        if (args != null) {
            for (Object arg : args) {
                // A space goes before each later argument, but an argument whose text is empty
                // adds no length, so the one after it gets no space.
                if (sb.length() > 0) sb.append(' ');
                sb.append(arg);
            }
        }
        return sb.toString();
    }
}
