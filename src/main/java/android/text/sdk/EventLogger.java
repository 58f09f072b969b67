/*
 * Accepts analytics-style calls under many method names and writes each call's arguments to the
 * debug log through DebugLogger, tagged with this class's simple name. Every public method takes
 * any arguments and only forwards them to print, so the choice of method changes nothing in the
 * output. Because the arguments go on as given, a call with no arguments still reaches
 * DebugLogger, with an empty array.
 */
package android.text.sdk;

/**
 * Statistics events of the screens: the analytics service is not part of the build, events go to the debug log.
 */
public class EventLogger {

    /**
     * getSimpleName makes the tag read EventLogger and keeps it in step if the class is renamed.
     */
    private static final String TAG = EventLogger.class.getSimpleName();

    /**
     * Arguments can be of any type and in any order; nothing here checks or reorders them before
     * they are logged.
     */
    public static void log(Object... args) {
        print(args);
    }

    public static void logAction(Object... args) {
        print(args);
    }

    public static void logActionEvent(Object... args) {
        print(args);
    }

    public static void logClick(Object... args) {
        print(args);
    }

    public static void logEnd(Object... args) {
        print(args);
    }

    public static void logEntryEvent(Object... args) {
        print(args);
    }

    public static void logEvent(Object... args) {
        print(args);
    }

    public static void logEventExtras(Object... args) {
        print(args);
    }

    public static void logEventFull(Object... args) {
        print(args);
    }

    /**
     * No start time is kept, so a logEventStart call and a later logEnd or trackStop call are not
     * linked in any way.
     */
    public static void logEventStart(Object... args) {
        print(args);
    }

    public static void logEventValue(Object... args) {
        print(args);
    }

    public static void logEventWithExtra(Object... args) {
        print(args);
    }

    public static void logEventWithParam(Object... args) {
        print(args);
    }

    public static void logEventWithParams(Object... args) {
        print(args);
    }

    public static void logEventWithValue(Object... args) {
        print(args);
    }

    public static void logPage(Object... args) {
        print(args);
    }

    public static void logPageEnd(Object... args) {
        print(args);
    }

    public static void logPageEvent(Object... args) {
        print(args);
    }

    public static void logPageStart(Object... args) {
        print(args);
    }

    public static void logPageView(Object... args) {
        print(args);
    }

    public static void logScreen(Object... args) {
        print(args);
    }

    public static void logSimpleEvent(Object... args) {
        print(args);
    }

    public static void logSingle(Object... args) {
        print(args);
    }

    public static void logStatEvent(Object... args) {
        print(args);
    }

    public static void logValue(Object... args) {
        print(args);
    }

    public static void logWithParam(Object... args) {
        print(args);
    }

    /**
     * A static logger that is not attached to any view; its name is unrelated to click listeners.
     */
    public static void onClick(Object... args) {
        print(args);
    }

    public static void onEvent(Object... args) {
        print(args);
    }

    public static void onEventValue(Object... args) {
        print(args);
    }

    public static void onPageEnd(Object... args) {
        print(args);
    }

    public static void onPageStart(Object... args) {
        print(args);
    }

    public static void reportEvent(Object... args) {
        print(args);
    }

    /**
     * Clears nothing; it logs its arguments like every other method in this class.
     */
    public static void reset(Object... args) {
        print(args);
    }

    public static void track(Object... args) {
        print(args);
    }

    public static void trackAction(Object... args) {
        print(args);
    }

    public static void trackClick(Object... args) {
        print(args);
    }

    public static void trackCreate(Object... args) {
        print(args);
    }

    public static void trackDetail(Object... args) {
        print(args);
    }

    /**
     * No time is measured here, so a caller that wants a duration logged must pass it in the
     * arguments.
     */
    public static void trackDuration(Object... args) {
        print(args);
    }

    public static void trackEvent(Object... args) {
        print(args);
    }

    public static void trackPair(Object... args) {
        print(args);
    }

    public static void trackShow(Object... args) {
        print(args);
    }

    public static void trackStop(Object... args) {
        print(args);
    }

    public static void trackValue(Object... args) {
        print(args);
    }

    /**
     * The single funnel for every public method, so a change to the output here affects all entry
     * points at once.
     */
    private static void print(Object[] args) {
        DebugLogger.print(TAG, args);
    }
}
