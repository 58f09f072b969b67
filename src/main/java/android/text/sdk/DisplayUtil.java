/*
 * Converts between dp and px using the same round-half-up cast, and reports screen width. dpToPx
 * and the Context width use the given context's metrics, while pxToDp and the no-argument width
 * use the system Resources.
 */
package android.text.sdk;

import android.content.Context;
import android.content.res.Resources;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
