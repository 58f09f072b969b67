package android.text.sdk;

import android.content.Context;
import android.content.res.Resources;

/**
 * Height of the system status bar, from the framework's status_bar_height dimension.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
