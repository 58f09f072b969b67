/*
 * Counts whole days since the package was first installed; any exception while reading that time
 * gives 0.
 */
package android.text.sdk;

import android.content.Context;

/**
 * Days since the app was installed.
 */
public class DayProvider {

    public static int getCount() {
        try {
            Context context = AppContext.get();
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // Integer division drops partial days: 36 hours after install gives 1.
            return (int) ((System.currentTimeMillis() - installed) / (24L * 60L * 60L * 1000L));
        } catch (Exception e) {
            return 0;
        }
    }
}
