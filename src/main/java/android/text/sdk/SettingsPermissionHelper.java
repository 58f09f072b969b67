package android.text.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The "modify system settings" permission (Settings.System.canWrite) and the page that grants it.
 */
public class SettingsPermissionHelper {

    private static final SettingsPermissionHelper INSTANCE = new SettingsPermissionHelper();

    public static SettingsPermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean isGranted(Context context) {
        if (context == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public boolean hasPermission(Context context) {
        return isGranted(context);
    }

    public void request(Context context, int requestCode) {
        if (context == null || isGranted(context)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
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

    public void requestPermission(Context context, int requestCode) {
        request(context, requestCode);
    }
}
