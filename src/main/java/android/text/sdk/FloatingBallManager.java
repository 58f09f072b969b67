package android.text.sdk;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.belvino.cleaner.modules.floatingBall.FloatingBallView;
import com.gd.nnclean.MyApp;

/** Puts the floating ball on the screen through WindowManager, moves and removes it. */
public final class FloatingBallManager {
    private static final FloatingBallManager INSTANCE = new FloatingBallManager();

    private FloatingBallView ballView;
    private WindowManager.LayoutParams layoutParams;

    private FloatingBallManager() {
    }

    public static FloatingBallManager getInstance() {
        return INSTANCE;
    }

    private WindowManager windowManager() {
        return (WindowManager) MyApp.appContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public WindowManager.LayoutParams createLayoutParams() {
        if (layoutParams == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.START | Gravity.TOP;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.x = 0;
            params.y = MyApp.appContext.getResources().getDisplayMetrics().heightPixels / 3;
            layoutParams = params;
        }
        return layoutParams;
    }

    public boolean isShowing() {
        return ballView != null;
    }

    public void show() {
        if (ballView != null || !OverlayHelper.getState(MyApp.appContext).isGranted()) {
            return;
        }
        FloatingBallView view = new FloatingBallView(MyApp.appContext);
        try {
            windowManager().addView(view, createLayoutParams());
            ballView = view;
        } catch (RuntimeException e) {
            ballView = null;
        }
    }

    public void dismiss() {
        if (ballView != null) {
            try {
                windowManager().removeView(ballView);
            } catch (RuntimeException ignored) {
            }
            ballView = null;
        }
    }

    public void updateViewLayout(WindowManager.LayoutParams params) {
        if (ballView != null) {
            layoutParams = params;
            windowManager().updateViewLayout(ballView, params);
        }
    }

    public void setBallVisible(boolean visible) {
        if (ballView != null) {
            ballView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
