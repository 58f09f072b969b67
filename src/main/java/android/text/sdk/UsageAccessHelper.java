/*
 * Checks the usage-stats app op for this app's uid and package. When it is not granted, opens the
 * system usage-access settings page.
 */
package android.text.sdk;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

/**
 * Usage access (PACKAGE_USAGE_STATS): checks it through AppOpsManager and opens its settings page.
 */
public class UsageAccessHelper {

    public static boolean hasAccess(Context context) {
        if (context == null) {
            return false;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts; MODE_DEFAULT or any other mode reads as not granted.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static void requestAccess(Context context) {
        if (context == null || hasAccess(context)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // Starting an activity from a non-activity context requires a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A device without this settings screen throws; the exception is printed and ignored.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
