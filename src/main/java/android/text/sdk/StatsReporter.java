package android.text.sdk;

/**
 * Counts the reported entry events (ReportEvents codes): ReportHelper under the name the network
 * speed test screen calls.
 */
public class StatsReporter extends ReportHelper {
}
