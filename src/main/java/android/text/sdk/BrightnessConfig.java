/*
 * Reads and writes the system-wide screen brightness and its automatic mode through
 * Settings.System. Writes do nothing when the app may not change system settings.
 */
package android.text.sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/** The system brightness (0..255) and its automatic mode, in Settings.System. */
public final class BrightnessConfig {
    private BrightnessConfig() {
    }

    public static int getBrightness(Context context) {
        // 125 is returned when the setting has no value.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    public static void setBrightness(Context context, int brightness) {
        if (canWrite(context)) {
            // The value is clamped to the setting's range, so 300 is stored as 255 and -5 as 0.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                    Math.max(0, Math.min(255, brightness)));
        }
    }

    /** 1 when the brightness is automatic. */
    public static int getBrightnessMode(Context context) {
        // Falls back to manual mode (0) when the setting has no value.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void enableAutoBrightness(Context context) {
        setMode(context, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void disableAutoBrightness(Context context) {
        setMode(context, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    private static void setMode(Context context, int mode) {
        if (canWrite(context)) {
            ContentResolver resolver = context.getContentResolver();
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        }
    }

    private static boolean canWrite(Context context) {
        // Below API 23 there is no runtime check for writing system settings. From API 23 on, the
        // user must have granted it.
        return android.os.Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context);
    }
}
