/*
 * Decides whether the app is in the background by finding this app's process among the running
 * processes. It then checks whether that process's importance is exactly IMPORTANCE_FOREGROUND.
 */
package android.text.sdk;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether the app runs in the background (no screen of it in front of the user).
 */
public class AppStateHelper {

    public static boolean isBackground(Context context) {
        // A null context, a missing ActivityManager or a missing process list all count as
        // background.
        if (context == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly like the package matches, so processes named with a
            // suffix after the package are not checked.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
