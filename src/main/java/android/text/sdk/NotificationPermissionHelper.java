package android.text.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Notification access (the app's NotificationListenerService) and the app's own notifications.
 */
public class NotificationPermissionHelper {

    private static final NotificationPermissionHelper INSTANCE = new NotificationPermissionHelper();

    public static NotificationPermissionHelper getInstance() {
        return INSTANCE;
    }

    /** notification listener access granted */
    public boolean isNotificationEnabled(Context context) {
        return context != null
                && NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** the app may post notifications */
    public boolean isMsgNotifyEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** opens the notification access settings; the answer comes back with requestCode */
    public void requestPermission(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
