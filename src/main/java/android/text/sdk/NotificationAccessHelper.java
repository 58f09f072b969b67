package android.text.sdk;

import android.content.Context;

/**
 * Whether the user gave the app notification access (its NotificationListenerService).
 */
public class NotificationAccessHelper {

    public boolean isPermissionGranted(Context context) {
        return NotificationPermissionHelper.getInstance().isNotificationEnabled(context);
    }

    public static class Holder {
        private static final NotificationAccessHelper INSTANCE = new NotificationAccessHelper();

        public static NotificationAccessHelper getInstance() {
            return INSTANCE;
        }
    }
}
