package android.text.sdk;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Storage permission (the scans need it) and the notification switch of the app.
 */
public class PermissionChecker {

    private static final PermissionChecker INSTANCE = new PermissionChecker();

    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    /** true when the app may read and write the external storage */
    public static boolean isGranted() {
        Context context = AppContext.get();
        return PermissionUtil.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasPermission() {
        return isGranted();
    }

    /** true when the user turned the app's notifications off */
    public boolean isBlocked(Context context) {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
