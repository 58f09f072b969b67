/*
 * Opens settings pages with startActivityForResult, so the caller's onActivityResult receives
 * requestCode. Each opener first tries a specific page and falls back to the app's details page.
 * start reports whether a page opened, and that result drives the fallback. A null activity opens
 * nothing.
 */
package android.text.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system pages of the permission screen: the vendor's auto-start manager and the app's
 * notification settings, else the app's details page. The answer comes back with requestCode.
 */
public class PermissionPageOpener {

    /**
     * Each row holds a manufacturer name, a package and an activity class. Two rows point at the
     * same component under different manufacturer names.
     */
    private static final String[][] AUTO_START = {
            {"xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"honor", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"oppo", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"vivo", "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
    };

    public static void openSelfStartPage(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        for (String[] entry : AUTO_START) {
            // The comparison with Build.MANUFACTURER ignores case. A matching row whose page is
            // not installed falls through to the details page.
            if (entry[0].equalsIgnoreCase(Build.MANUFACTURER)) {
                Intent intent = new Intent().setComponent(new ComponentName(entry[1], entry[2]));
                if (start(activity, intent, requestCode)) {
                    return;
                }
            }
        }
        // The fallback is also used when no row names this manufacturer.
        start(activity, detailsIntent(activity), requestCode);
    }

    public static void openMsgNotifyPage(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        // The per-app notification settings action exists from Android O; older versions go
        // straight to the details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            if (start(activity, intent, requestCode)) {
                return;
            }
        }
        start(activity, detailsIntent(activity), requestCode);
    }

    private static Intent detailsIntent(Activity activity) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
    }

    private static boolean start(Activity activity, Intent intent, int requestCode) {
        // Checking resolveActivity first avoids ActivityNotFoundException when nothing handles the
        // intent. The catch below covers other launch failures, such as a SecurityException for an
        // activity that is not exported.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            // true stops the caller's fallback. If the fallback page also fails, nothing opens and
            // no error is shown.
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
