package android.text.sdk;

/**
 * Statistics events: the analytics service is not part of the build, events go to the debug log.
 */
public class TrackHelper {

    private static final String TAG = TrackHelper.class.getSimpleName();

    public static void track(Object... args) {
        print(args);
    }

    public static void trackOnce(Object... args) {
        print(args);
    }

    private static void print(Object[] args) {
        DebugLogger.print(TAG, args);
    }
}
