/*
 * Answers questions about running and installed apps. getRunningApps and the instance
 * getRunningProcesses take their lists from RunningAppManager. The static getRunningProcesses and
 * getRunningPackages read ActivityManager.getRunningAppProcesses directly and leave out this app's
 * own entries, and isProcessRunning is built on getRunningPackages. getRandomApps shuffles the
 * installed apps that are not system apps. killProcess cuts a process name down to its package and
 * asks ActivityManager to stop that package's background processes.
 */
package android.text.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Running apps and processes (through ActivityManager, and usage stats where Android hides other
 * apps' processes), a pick of installed apps, and stopping an app's background processes.
 */
public class ProcessManager {

    private static final ProcessManager INSTANCE = new ProcessManager();

    public static ProcessManager getInstance() {
        return INSTANCE;
    }

    /**
     * Running third-party apps, at most limit of them (limit 0: all). The entries are
     * {@link RunningAppInfo}s; callers read them as AppInfo or as RunningAppInfo.
     */
    @SuppressWarnings("unchecked")
    public static <T extends AppInfo> ArrayList<T> getRunningApps(Context context, int limit) {
        // A null context gives an empty list rather than an exception.
        ArrayList<T> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        // From Android O the RunningAppManager variant that takes a context is used, with 0 as its
        // second argument; earlier releases use the variant with no arguments.
        List<AppInfo> apps = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? RunningAppManager.getInstance().getRunningApps(context, 0)
                : RunningAppManager.getInstance().getRunningApps();
        for (AppInfo app : apps) {
            // A limit of 0 or less never stops the loop; a limit of 3 with five running apps
            // returns the first three in RunningAppManager's order.
            if (limit > 0 && result.size() >= limit) {
                break;
            }
            // The cast is unchecked, so elements are not tested against T here; a caller whose T
            // does not match the entries gets ClassCastException only when it reads an element.
            result.add((T) app);
        }
        return result;
    }

    /** apps with a running process */
    public List<RunningAppInfo> getRunningProcesses() {
        List<RunningAppInfo> result = new ArrayList<>();
        for (AppInfo app : RunningAppManager.getInstance().getRunningApps()) {
            // Entries that are plain AppInfo and not RunningAppInfo are left out.
            if (app instanceof RunningAppInfo) {
                result.add((RunningAppInfo) app);
            }
        }
        return result;
    }

    /** up to count installed third-party apps, picked at random */
    public static ArrayList<AppInfo> getRandomApps(Context context, int count) {
        ArrayList<AppInfo> result = new ArrayList<>();
        if (context == null || count <= 0) {
            return result;
        }
        List<String> packages = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // Keeps apps without FLAG_SYSTEM and drops this app itself; updated system apps still
            // carry FLAG_SYSTEM, so they are left out too.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(context.getPackageName())) {
                packages.add(info.packageName);
            }
        }
        // Shuffling the whole list and then taking the first count gives picks without repeats;
        // with fewer apps than count, all of them are returned.
        Collections.shuffle(packages);
        for (String pkg : packages) {
            if (result.size() >= count) {
                break;
            }
            result.add(new AppInfo(context, pkg));
        }
        return result;
    }

    /** names of the running processes of other apps */
    public static List<String> getRunningProcesses(Context context) {
        List<String> names = new ArrayList<>();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null when it has no processes to report, so that case
        // returns the empty list.
        if (am == null || am.getRunningAppProcesses() == null) {
            return names;
        }
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            // A prefix test on this app's package name also drops its secondary processes, such as
            // "pkg:remote".
            if (!process.processName.startsWith(context.getPackageName())) {
                names.add(process.processName);
            }
        }
        return names;
    }

    /** packages of the running apps (system apps too when includeSystem) */
    public static List<String> getRunningPackages(Context context, boolean includeSystem) {
        // LinkedHashSet drops a package shared by several processes while keeping the order in
        // which packages were first seen.
        Set<String> packages = new LinkedHashSet<>();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return new ArrayList<>(packages);
        }
        PackageManager pm = context.getPackageManager();
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                if (pkg.equals(context.getPackageName())) {
                    continue;
                }
                if (!includeSystem) {
                    try {
                        if ((pm.getApplicationInfo(pkg, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            continue;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }
                }
                packages.add(pkg);
            }
        }
        return new ArrayList<>(packages);
    }

    /** whether any app (system apps too when includeSystem) has a running process */
    public static boolean isProcessRunning(Context context, boolean includeSystem) {
        // True as soon as one package passes the filters of getRunningPackages; a null context
        // gives false.
        return !getRunningPackages(context, includeSystem).isEmpty();
    }

    /** stops the background processes of a package */
    public static void killProcess(String packageName) {
        Context context = AppContext.get();
        // With no application context or no name, nothing is stopped.
        if (context == null || packageName == null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // A process name such as "pkg:remote" is cut at the colon to "pkg", because
            // killBackgroundProcesses takes a package name.
            int colon = packageName.indexOf(':');
            am.killBackgroundProcesses(colon < 0 ? packageName : packageName.substring(0, colon));
        }
    }
}
