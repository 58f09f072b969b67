package android.text.sdk;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the user granted notification-listener access to this app.
 */
public class NotificationPermissions {

    public boolean isListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static class Instance {
        private static final NotificationPermissions INSTANCE = new NotificationPermissions();

        public static NotificationPermissions getInstance() {
            return INSTANCE;
        }
    }
}
