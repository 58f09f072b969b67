package android.text.sdk;

import android.content.Context;

/**
 * Whether the user gave the app notification access (its NotificationListenerService).
 */
public class NotificationPermissionUtil {

    public boolean isGranted(Context context) {
        return NotificationPermissionHelper.getInstance().isNotificationEnabled(context);
    }

    public static class Checker {
        private static final NotificationPermissionUtil INSTANCE = new NotificationPermissionUtil();

        public static NotificationPermissionUtil getInstance() {
            return INSTANCE;
        }
    }
}
