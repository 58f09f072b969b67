package android.text.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The "draw over other apps" permission: check, and the system page that grants it.
 */
public class OverlayPermissionHelper {

    private static final OverlayPermissionHelper INSTANCE = new OverlayPermissionHelper();

    public static OverlayPermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean isGranted(Context context) {
        if (context == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isAllowed(context);
    }

    /** the system's answer (Android M and later) */
    protected boolean isAllowed(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** the settings page that grants the permission */
    protected String settingsAction() {
        return Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
    }

    /** opens the settings page; from an Activity the answer comes back with requestCode */
    public void requestPermission(Context context, int requestCode) {
        if (context == null || isGranted(context)) {
            return;
        }
        Intent intent = new Intent(settingsAction(),
                Uri.parse("package:" + context.getPackageName()));
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
