package android.text.sdk;

import android.content.Context;

/**
 * A running (background) app and the memory its process uses.
 */
public class RunningAppInfo extends AppInfo {
    private final long memorySize;

    public RunningAppInfo(Context context, String packageName, long memorySize) {
        super(context, packageName);
        this.memorySize = memorySize;
        setSelected(true);
    }

    public long getMemorySize() {
        return memorySize;
    }
}
