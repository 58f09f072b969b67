package android.text.sdk;

import android.content.Context;

/**
 * Whether the user gave the app notification access (its NotificationListenerService).
 */
public class NotificationAccess {

    public boolean isEnabled(Context context) {
        return NotificationPermissionHelper.getInstance().isNotificationEnabled(context);
    }

    public boolean isGranted(Context context) {
        return isEnabled(context);
    }

    public static class Checker {
        private static final NotificationAccess INSTANCE = new NotificationAccess();

        public static NotificationAccess getInstance() {
            return INSTANCE;
        }
    }

    public static class Holder {
        public static NotificationAccess getInstance() {
            return Checker.getInstance();
        }
    }
}
