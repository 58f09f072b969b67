package android.text.sdk;

import android.app.NotificationManager;
import android.content.Context;

/** Removes the app's own notifications (the cleaner's summary notifications). */
public class NotificationBridge {
    public static final Companion Companion = new Companion();
    private static final NotificationBridge INSTANCE = new NotificationBridge();

    public static final class Companion {
        private Companion() {
        }

        public NotificationBridge getInstance() {
            return INSTANCE;
        }
    }

    public void cancelAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
