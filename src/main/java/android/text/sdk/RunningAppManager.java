package android.text.sdk;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the running third-party apps: from the running processes, or (Android O and later, where
 * other apps' processes are hidden) from the apps used in the last hours (usage stats).
 */
public class RunningAppManager {
    private static final RunningAppManager INSTANCE = new RunningAppManager();
    private static final long RECENT_WINDOW = 3L * 60L * 60L * 1000L;

    public static RunningAppManager getInstance() {
        return INSTANCE;
    }

    /** Apps used recently (usage stats), for Android O and later. */
    public List<AppInfo> getRunningApps(Context context, int flags) {
        Set<String> packages = new LinkedHashSet<>();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm != null) {
            long now = System.currentTimeMillis();
            List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - RECENT_WINDOW, now);
            if (stats != null) {
                for (UsageStats stat : stats) {
                    if (stat.getLastTimeUsed() >= now - RECENT_WINDOW) {
                        packages.add(stat.getPackageName());
                    }
                }
            }
        }
        return toApps(context, packages);
    }

    /** Apps with a running process. */
    public List<AppInfo> getRunningApps() {
        Context context = AppContext.get();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Set<String> packages = new LinkedHashSet<>();
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pkgList != null && process.pkgList.length > 0) {
                    packages.add(process.pkgList[0]);
                }
            }
        }
        return toApps(context, packages);
    }

    private List<AppInfo> toApps(Context context, Set<String> packages) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String pkg : packages) {
            if (pkg.equals(context.getPackageName())) {
                continue;
            }
            try {
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                apps.add(new RunningAppInfo(context, pkg));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return apps;
    }
}
