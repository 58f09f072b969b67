package android.text.sdk;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryUtil {
    private MemoryUtil() {
    }

    /** The share of RAM in use, in percent. */
    public static int getUsedPercent(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return 0;
        }
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }
}
