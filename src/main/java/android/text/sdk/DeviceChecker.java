/*
 * Reports the system low-memory flag by filling an ActivityManager.MemoryInfo, and answers false
 * when the activity service is unavailable.
 */
package android.text.sdk;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Whether the device is short of memory (ActivityManager).
 */
public class DeviceChecker {

    public static boolean isLowMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.lowMemory;
    }
}
