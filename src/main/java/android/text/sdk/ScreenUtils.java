package android.text.sdk;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {

    public static Point getScreenSize() {
        Point point = new Point();
        WindowManager wm = (WindowManager) AppContext.get().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(point);
        }
        return point;
    }
}
