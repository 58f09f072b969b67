/*
 * Builds the list of launcher packages that can still go on the white list: it removes this app's
 * own package and every white-listed one. Each loader is new, and all the work runs on the
 * caller's thread inside load.
 */
package android.text.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the launchable apps that are not yet on the white list.
 */
public class AddableAppsLoader {
    private final Context context;

    private AddableAppsLoader(Context context) {
        // The application context is kept when there is one; otherwise the given context is used
        // as it is.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AddableAppsLoader getInstance(Context context) {
        return new AddableAppsLoader(context);
    }

    public AddableAppsResult load() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // A LinkedHashSet keeps one entry per package even when a package has several launcher
        // activities, and it keeps the order the PackageManager returned.
        Set<String> packages = new LinkedHashSet<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            packages.add(info.activityInfo.packageName);
        }
        packages.remove(context.getPackageName());
        // Apps already on the white list are dropped, so a package that is both launchable and
        // white-listed never appears.
        packages.removeAll(WhiteListManager.getWhiteListPackages(context));
        List<AppInfo> apps = new ArrayList<>();
        for (String pkg : packages) {
            apps.add(new AppInfo(context, pkg));
        }
        return new AddableAppsResult(apps);
    }
}
