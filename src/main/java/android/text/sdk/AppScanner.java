/*
 * Builds one AppInfo for each installed package that has an ApplicationInfo, is not flagged
 * FLAG_SYSTEM and is not this app. The list keeps the order in which the PackageManager returns
 * the packages.
 */
package android.text.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed user apps (not system apps, not this app), read from the PackageManager.
 */
public class AppScanner {

    public static List<AppInfo> loadInstalledApps(Context context) {
        List<AppInfo> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks for no extra package data; only the package name and the ApplicationInfo
        // flags are read.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo pi : packages) {
            ApplicationInfo ai = pi.applicationInfo;
            if (ai == null || (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || pi.packageName.equals(context.getPackageName())) {
                continue;
            }
            apps.add(new AppInfo(context, pi.packageName));
        }
        return apps;
    }
}
