package android.text.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions: checks, requests, and the app's settings page when a permission was refused for good.
 */
public class PermissionUtil {

    /** the notification listener permission of the notification cleaner */
    public static final class Holder {
        private static final PermissionUtil INSTANCE = new PermissionUtil();

        public static PermissionUtil getInstance() {
            return INSTANCE;
        }
    }

    public boolean isGranted(Context context) {
        return NotificationAccess.Holder.getInstance().isGranted(context);
    }

    /** when the user was last sent to grant it, 0 if not */
    public long getLastTime() {
        return NotificationRepository.Holder.getInstance().getRequestTime();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Context context, String[] permissions, int requestCode) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
    }

    /** opens the app's settings page, the result comes back with requestCode */
    public static void requestPermissions(Activity activity, int requestCode) {
        openSettings(activity, requestCode);
    }

    public static void openSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
