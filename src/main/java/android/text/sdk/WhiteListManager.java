/*
 * Keeps the white list as a string set in SharedPreferences and turns package names into AppInfo
 * lists split by the system flag. getWhiteListPackages returns an editable list copy, and
 * saveWhiteListPackages writes a list back as a set, so order and duplicates are lost.
 * loadDefaultAppList seeds the store with the default launcher and keyboard, then builds the app
 * list from them.
 */
package android.text.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The apps that boost/battery saver never stop, stored in SharedPreferences.
 */
public class WhiteListManager {
    private static final String NAME = "white_list";
    private static final String KEY_PACKAGES = "packages";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static List<String> getWhiteListPackages(Context context) {
        // Copied into a new ArrayList, so callers can edit the result without touching the set
        // that preferences returned.
        return new ArrayList<>(prefs(context).getStringSet(KEY_PACKAGES, new HashSet<String>()));
    }

    public static void saveWhiteListPackages(Context context, List<String> packages) {
        // Saved as a new HashSet each time, so duplicates collapse and the list order is lost.
        prefs(context).edit().putStringSet(KEY_PACKAGES, new HashSet<>(packages)).apply();
    }

    /**
     * The installed apps of the list: user apps first, system apps second.
     */
    public static AppListResult buildAppList(List<String> packages, Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> userApps = new ArrayList<>();
        List<AppInfo> systemApps = new ArrayList<>();
        for (String pkg : packages) {
            try {
                // getApplicationInfo throws for packages that are not installed. Those are skipped
                // without notice: they drop out of the result but stay in preferences.
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                AppInfo app = new AppInfo(context, pkg);
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    systemApps.add(app);
                } else {
                    userApps.add(app);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return new AppListResult(userApps, systemApps);
    }

    /**
     * First use: white-lists the home screen and the keyboard, stores and returns the list.
     */
    public static AppListResult loadDefaultAppList(Context context) {
        // LinkedHashSet keeps the launcher before the keyboard and keeps a single entry when both
        // are the same package.
        Set<String> packages = new LinkedHashSet<>();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        if (launcher != null && launcher.activityInfo != null) {
            packages.add(launcher.activityInfo.packageName);
        }
        String ime = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The setting holds a flattened component, "package/class", and the part before the slash
        // is the package. A null value or one with no slash adds nothing.
        if (ime != null && ime.contains("/")) {
            packages.add(ime.substring(0, ime.indexOf('/')));
        }
        List<String> list = new ArrayList<>(packages);
        // Replaces whatever list was stored before.
        saveWhiteListPackages(context, list);
        return buildAppList(list, context);
    }
}
