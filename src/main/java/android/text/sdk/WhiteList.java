/*
 * Builds, on each call, a set of every installed package flagged FLAG_SYSTEM plus this app's own
 * package, read fresh from the PackageManager.
 */
package android.text.sdk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.gd.nnclean.MyApp;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Processes the booster never kills. */
public final class WhiteList {
    private WhiteList() {
    }

    /** The system apps and this app. */
    public static Set<String> getSystemApps() {
        Set<String> result = new HashSet<>();
        PackageManager pm = MyApp.appContext.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                result.add(app.packageName);
            }
        }
        // Added whatever its flags, so this app's own package is always in the set.
        result.add(MyApp.appContext.getPackageName());
        return result;
    }
}
