package android.text.sdk;

import android.content.Context;
import android.view.WindowManager;

/**
 * The window manager of the application context (for floating windows).
 */
public class WindowUtil {

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
