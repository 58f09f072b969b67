package android.text.sdk;

/**
 * Counts feature entries (see {@link EntryTypes}).
 */
public class EntryTracker {

    public static void record(int code) {
        ReportHelper.report(code);
    }
}
