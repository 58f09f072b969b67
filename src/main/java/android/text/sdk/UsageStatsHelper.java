package android.text.sdk;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.List;

/**
 * Usage access (PACKAGE_USAGE_STATS), which the app lists need for the last-used times.
 */
public class UsageStatsHelper {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** whether the usage stats of the last day can be read */
    public static boolean hasUsageStatsPermission() {
        Context context = AppContext.get();
        if (context == null) {
            return false;
        }
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - DAY_MS, now);
        return stats != null && !stats.isEmpty();
    }

    /** whether the user allowed usage access in the settings */
    public static boolean checkUsageStatsPermissionIsOpen(Context context) {
        return UsageAccessHelper.hasAccess(context);
    }
}
