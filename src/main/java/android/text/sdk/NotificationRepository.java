package android.text.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.gd.nnclean.MyApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The apps the notification cleaner knows, and the state of its welcome step. */
public class NotificationRepository {
    private static final String PREFS = "notification_cleaner";
    private static final String KEY_PENDING = "permission_pending";
    private static final String KEY_SHOWN = "welcome_shown";
    private static final String KEY_REQUEST_TIME = "permission_request_time";

    public static final class Holder {
        private static final NotificationRepository INSTANCE = new NotificationRepository();

        private Holder() {
        }

        public static NotificationRepository getInstance() {
            return INSTANCE;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The user was sent to grant the listener permission. */
    public void setPending(boolean pending) {
        prefs(MyApp.appContext).edit().putBoolean(KEY_PENDING, pending)
                .putLong(KEY_REQUEST_TIME, pending ? System.currentTimeMillis() : 0L).apply();
    }

    /** When the user was last sent to grant the listener permission, 0 if not pending. */
    public long getRequestTime() {
        return prefs(MyApp.appContext).getLong(KEY_REQUEST_TIME, 0L);
    }

    /** The permission was granted from the welcome screen: cleaning starts. */
    public void markShown(Context context) {
        prefs(context).edit().putBoolean(KEY_SHOWN, true).putBoolean(KEY_PENDING, false).apply();
        ServiceController.Holder.getInstance().setCleanEnabled(true);
    }

    /** The launchable apps, each with its intercepted count; system apps go to the white list. */
    public List<NotificationItem> loadItems(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Map<String, NotificationItem> apps = new LinkedHashMap<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            if (apps.containsKey(app.packageName)) {
                continue;
            }
            NotificationItem item = new NotificationItem();
            item.setPackageName(app.packageName);
            item.setTitle(String.valueOf(app.loadLabel(pm)));
            item.setCategory((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    ? NotificationItem.CATEGORY_WHITE : NotificationItem.CATEGORY_OTHER);
            item.setCount(NotificationStore.Companion.getInstance().countByPackage(app.packageName));
            apps.put(app.packageName, item);
        }
        return new ArrayList<>(apps.values());
    }

    /** Leaves out this app itself. */
    public List<NotificationItem> filterItems(List<NotificationItem> items) {
        List<NotificationItem> result = new ArrayList<>();
        String own = MyApp.appContext.getPackageName();
        for (NotificationItem item : items) {
            if (!own.equals(item.getPackageName())) {
                result.add(item);
            }
        }
        return result;
    }
}
