package android.text.sdk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Runtime and special permissions as the home, Me and clean screens ask for them.
 */
public class PermissionHelper {

    private static final PermissionHelper INSTANCE = new PermissionHelper();
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface PermissionCallback {
        void onGranted();
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public static class Instance {
        public static PermissionHelper getInstance() {
            return INSTANCE;
        }
    }

    /** storage may be read and written */
    public static boolean hasPermission() {
        Context context = AppContext.get();
        return context != null && PermissionUtil.hasPermissions(context, STORAGE);
    }

    /**
     * Without a screen to ask from (e.g. a notification button): opens the app's settings page
     * when the permission is missing.
     */
    public static void requestPermission(String permission) {
        Context context = AppContext.get();
        if (context == null || PermissionUtil.hasPermission(context, permission)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestPermissions(Context context, String[] permissions, PermissionCallback callback,
                                   int titleRes, int messageRes, int buttonRes, int iconRes) {
        PermissionDialog.show(context, permissions, callback == null ? null : (Runnable) callback::onGranted,
                titleRes, messageRes, buttonRes, iconRes);
    }

    /** the overlay permission (request code 105 on the permission screen) */
    public boolean hasPermission(Context context) {
        return OverlayPermissionHelper.getInstance().isGranted(context);
    }

    public void requestPermission(Context context, int requestCode) {
        OverlayPermissionHelper.getInstance().requestPermission(context, requestCode);
    }

    public boolean isNotificationEnabled(Context context) {
        return NotificationPermissionHelper.getInstance().isNotificationEnabled(context);
    }

    /** how many of the permission screen's system permissions are still off */
    public int countMissingPermissions(Context context) {
        if (context == null) {
            return 0;
        }
        int count = 0;
        if (!UsageAccessHelper.hasAccess(context)) {
            count++;
        }
        if (!NotificationPermissionHelper.getInstance().isNotificationEnabled(context)) {
            count++;
        }
        if (!OverlayPermissionHelper.getInstance().isGranted(context)) {
            count++;
        }
        return count;
    }
}
