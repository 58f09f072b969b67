/*
 * On a TaskScheduler task, calls ActivityManager.killBackgroundProcesses for each app in the list,
 * skipping unselected apps, null package names and packages on WhiteListManager's list. It then
 * reports how many packages it asked to stop; that count is of calls made, not of processes
 * confirmed gone.
 */
package android.text.sdk;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Stops the background processes of the selected apps (ActivityManager.killBackgroundProcesses),
 * skipping the white-listed ones.
 */
public class ProcessCleaner {

    public interface Callback {
        void onCleaned(int count);
    }

    public static void clean(final Context context, final List<? extends AppInfo> apps, final Callback callback) {
        // The task captures the application context so it does not hold on to an Activity; the
        // given context is the fallback when there is no application context.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
                List<String> whiteList = WhiteListManager.getWhiteListPackages(app);
                int count = 0;
                // With no ActivityManager nothing is stopped, and the callback still runs with 0.
                if (am != null) {
                    for (AppInfo info : apps) {
                        String pkg = info.getPackageName();
                        if (!info.isSelected() || pkg == null || whiteList.contains(pkg)) {
                            continue;
                        }
                        am.killBackgroundProcesses(pkg);
                        count++;
                    }
                }
                if (callback != null) {
                    // The callback is called from inside the scheduled Runnable, not from clean
                    // itself.
                    callback.onCleaned(count);
                }
            }
        });
    }
}
