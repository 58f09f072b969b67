package android.text.sdk;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.belvino.cleaner.modules.floatview.FloatWindowBigView;
import com.belvino.cleaner.modules.floatview.FloatWindowSmallView;

/** Adds and removes the float windows (the small ball and the big cleaner panel) through WindowManager. */
public final class FloatWindowManager {
    static FloatWindowSmallView smallWindow;
    static FloatWindowBigView bigWindow;

    private FloatWindowManager() {
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    static WindowManager.LayoutParams overlayParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    /** Shows the small float window (the cleaner panel's collapsed form). */
    public static void showCleanerPanel(Context context) {
        if (smallWindow != null || !OverlayHelper.getState(context).isGranted()) {
            return;
        }
        WindowManager.LayoutParams params = overlayParams();
        params.x = context.getResources().getDisplayMetrics().widthPixels;
        params.y = context.getResources().getDisplayMetrics().heightPixels / 2;
        smallWindow = new FloatWindowSmallView(context.getApplicationContext());
        smallWindow.setParams(params);
        getWindowManager(context).addView(smallWindow, params);
    }

    /** Removes the big float window and the float tip dialog. */
    public static void hideFloatWindow(Context context) {
        FloatWindowHelper.dismissDialog(context);
        if (bigWindow != null) {
            getWindowManager(context).removeView(bigWindow);
            bigWindow = null;
        }
    }
}
