package android.text.sdk;

import android.os.Environment;

/**
 * Whether the deep clean entry works: it needs mounted external storage (there is no remote
 * switch in the build).
 */
public class DeepCleanSwitch {

    public static boolean isEnabled() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
