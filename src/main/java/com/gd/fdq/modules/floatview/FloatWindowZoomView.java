/*
 * Runs the draggable floating ball window whose tap opens the screenshot screen. onTouchEvent
 * records the touch start, moves the window with the finger through the shared layoutParams, and
 * treats a release at exactly the start point as a tap. Unlike the small rocket window, it never
 * snaps to an edge or changes size. setParams must be called before the first drag, because
 * updatePosition writes to layoutParams.
 */
package com.gd.fdq.modules.floatview;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gd.fdq.modules.screenshot.ScreenShotActivity;
import com.belvino.niuniu.clean.R;
import com.common.Analytics;
import com.common.AppConfig2;
import com.common.CaptureChecker;
import com.common.IntentExtrasHelper;
import com.common.OverlayHelper;
import com.common.PrefsStore;

import java.lang.reflect.Field;

/**
 * 放大
 */
public class FloatWindowZoomView extends LinearLayout {

    /**
     * 记录悬浮球图标的宽度
     */
    public static int zoomWidth;

    /**
     * 记录悬浮球图标的高度
     */
    public static int zoomHeight;

    /**
     * 记录系统状态栏的高度
     */
    public static int statusBarHeight;

    /**
     * 悬浮球的图片控件
     */
    public ImageView zoomImg;

    /**
     * 悬浮窗的参数
     */
    public WindowManager.LayoutParams layoutParams;

    /**
     * 用于更新悬浮窗的位置
     */
    public WindowManager windowManager;

    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    public float rawX;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    public float rawY;

    /**
     * Finger position on screen at ACTION_DOWN, with the status bar height removed from Y.
     * ACTION_UP compares it with rawX/rawY to detect a tap.
     */
    public float downRawX;

    public float downRawY;

    /**
     * Finger offset inside the view at ACTION_DOWN. It keeps the window's corner at a fixed
     * distance from the finger while dragging.
     */
    public float touchOffsetX;
    public float touchOffsetY;

    public FloatWindowZoomView(Context context) {
        this(context, null);
    }

    public FloatWindowZoomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatWindowZoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_zoom, this);
        zoomImg = (ImageView) findViewById(R.id.iv_zoom);
        // Static, so whichever instance was constructed most recently sets these values for all
        // instances.
        zoomWidth = zoomImg.getLayoutParams().width;
        zoomHeight = zoomImg.getLayoutParams().height;
    }

    public final void openScreenshot() {
        // 跳转到截屏界面
        Analytics.logEvent("page_bnt_click", Pair.create("home_bnt_click", "开启悬浮窗"));
        // Hides the floating ball before the screenshot screen opens.
        OverlayHelper.hideZoomWindow(getContext());
        // Records that the floating ball has been clicked at least once.
        PrefsStore.put(getContext(), "ClickFloatZoomFirst", false);
        Intent screenshotIntent = new Intent(getContext(), ScreenShotActivity.class);
        screenshotIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // With capture permission, the screen starts through a PendingIntent on the application
        // context (request code 0, no flags). Any failure is only printed. Without permission,
        // IntentExtrasHelper launches the intent.
        if (CaptureChecker.forContext(AppConfig2.getAppContext()).hasCapturePermission()) {
            try {
                PendingIntent pi = PendingIntent.getActivity(AppConfig2.getAppContext(), 0, screenshotIntent, 0);
                pi.send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            IntentExtrasHelper.launchIntent(screenshotIntent);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event. The window is not moved on DOWN, only on MOVE, and UP never
        // repositions it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();

                downRawX = event.getRawX();
                downRawY = event.getRawY() - getStatusBarHeight();

                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                // 移动和点击前后的位置一样 为点击事件
                if (downRawX == rawX && downRawY == rawY) {
                    // 跳转到截屏界面
                    openScreenshot();
                    // Logged only for taps, after the screenshot screen has been requested.
                    Analytics.logEvent("external_click", Pair.create("suspension", "悬浮球"));
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 将悬浮窗的参数传入，用于更新悬浮窗的位置。
     *
     * @param params 悬浮窗的参数
     */
    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    /**
     * 更新悬浮窗的位置
     */
    public final void updatePosition() {
        // For example, rawY = 900 (already minus the status bar) and touchOffsetY = 30 gives y =
        // 870. No edge snapping follows.
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // Has its own static cache, separate from the small window's. A failed lookup leaves it at
        // 0 and is retried on the next call.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
