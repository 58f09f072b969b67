package android.text.sdk;

import android.content.Context;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

/** Decides which notifications the cleaner takes away, and records the ones it took. */
public class NotificationRules {

    public static final class Holder {
        private static final NotificationRules INSTANCE = new NotificationRules();

        private Holder() {
        }

        public static NotificationRules getInstance() {
            return INSTANCE;
        }
    }

    /** Everything except the app's own notifications and those of white-listed apps. */
    public boolean shouldClean(Context context, NotificationInfo info) {
        String packageName = info.getPackageName();
        if (TextUtils.isEmpty(packageName) || packageName.equals(context.getPackageName())) {
            return false;
        }
        for (NotificationItem app : CacheManager.getInstance().getStore().getByPackages(
                new String[]{NotificationItem.CATEGORY_WHITE})) {
            if (packageName.equals(app.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    /** Stores the cleaned notification and tells the list screen. */
    public void record(NotificationInfo info) {
        NotificationItem item = NotificationStore.Companion.getInstance().insert(info);
        EventBus.getDefault().post(new NotificationEvent<NotificationItem>(NotificationEvent.TYPE_ADDED, item));
    }
}
