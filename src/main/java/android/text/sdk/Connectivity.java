package android.text.sdk;

import android.content.Context;

/**
 * The notification cleaner's state for the result page: whether the app has notification access,
 * and how many notifications it has held back (see {@link NotificationStore}).
 */
public class Connectivity {

    public boolean isAvailable(Context context) {
        return NotificationPermissionHelper.getInstance().isNotificationEnabled(context);
    }

    public long getTotal() {
        return NotificationStore.Companion.getInstance().getNotificationCount();
    }

    public static class Provider {
        private static final Connectivity INSTANCE = new Connectivity();

        public static Connectivity getInstance() {
            return INSTANCE;
        }
    }
}
