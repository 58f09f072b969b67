package android.text.sdk;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The cleaner's feature switches and the phone's memory use. The switches would come from a
 * remote config that is not part of the program: every feature is on and no restricted or plain
 * mode applies.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static boolean isPlainMode() {
        return false;
    }

    public static boolean isDefaultMode() {
        return false;
    }

    public static boolean isRestricted() {
        return false;
    }

    public static boolean isDisabled() {
        return false;
    }

    public static boolean isJunkDisabled() {
        return false;
    }

    public static boolean isSpeedDisabled() {
        return false;
    }

    public static boolean isCoolDisabled() {
        return false;
    }

    public static boolean isBatteryDisabled() {
        return false;
    }

    public static boolean isVirusDisabled() {
        return false;
    }

    public static boolean isWechatDisabled() {
        return false;
    }

    public static boolean isDeepCleanDisabled() {
        return false;
    }

    public static boolean isJunkFeatureOff() {
        return false;
    }

    public static boolean isPhotoFeatureOff() {
        return false;
    }

    public static boolean isTrashFeatureOff() {
        return false;
    }

    /** The share of the memory in use, in percent. */
    public int getUsedPercent() {
        Context context = AppContext.get();
        if (context == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return 0;
        }
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    public int getPercent() {
        return getUsedPercent();
    }
}
