package android.text.sdk;

/**
 * Counts events (see {@link AnalyticsEvents}).
 */
public class Analytics {

    public static void logEvent(int code) {
        ReportHelper.report(code);
    }
}
