/*
 * Reads and sets the brightness override of one activity's window, leaving the system setting
 * untouched.
 */
package android.text.sdk;

import android.app.Activity;
import android.view.WindowManager;

/** The brightness of one screen (0..1; below 0 means the system brightness). */
public final class BrightnessUtil {
    private BrightnessUtil() {
    }

    public static float getBrightness(Activity activity) {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    public static void setBrightness(float brightness, Activity activity) {
        // The changed attributes only take effect once they are passed back through setAttributes.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }
}
