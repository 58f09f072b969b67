/*
 * A draggable floating button, sized from its zoom image, that follows the finger with no resizing
 * or edge snapping. A tap without movement logs the tap and calls startScreenShot. It uses the
 * same touch fields as the small view, so setParams must come before any touch.
 */
package com.belvino.cleaner.modules.floatview;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.sdk.ActivityStarter;
import android.text.sdk.AppContext;
import android.text.sdk.EventLogger;
import android.text.sdk.FloatWindowHelper;
import android.text.sdk.OverlayHelper;
import android.text.sdk.PrefsUtil;
import android.text.sdk.StringHelper;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvino.cleaner.modules.screenshot.ScreenShotActivity;
import com.belvino.niuniu.clean.R;

import java.lang.reflect.Field;

public class FloatWindowZoomView extends LinearLayout {

    public ImageView zoomImage;

    /**
     * Static, and overwritten by each new instance at construction.
     */
    public static int zoomWidth;

    public static int zoomHeight;

    public WindowManager.LayoutParams layoutParams;

    public WindowManager windowManager;

    public static int statusBarHeight;

    public float touchOffsetX;

    public float touchOffsetY;

    public float rawX;

    public float rawY;

    /**
     * 记录手指按下时在屏幕上的横坐标值
     */
    public float downRawX;

    /**
     * 记录手指按下时在屏幕上的纵坐标值
     */
    public float downRawY;

    public FloatWindowZoomView(Context context) {
        this(context, null);
    }

    public FloatWindowZoomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatWindowZoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        StringHelper.getString("");
        windowManager = (WindowManager) context
                .getSystemService(StringHelper.getString(""));
        LayoutInflater.from(context).inflate(R.layout.float_window_zoom, this);
        zoomImage = findViewById(R.id.iv_zoom);
        zoomWidth = zoomImage.getLayoutParams().width;
        zoomHeight = zoomImage.getLayoutParams().height;
    }

    /**
     * Always consumes the gesture. ACTION_DOWN sets the down and current positions equal, so an
     * unmoved release counts as a tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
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
                // Exact float comparison, so any change in raw position cancels the screenshot.
                if (downRawX == rawX && downRawY == rawY) {
                    startScreenShot();
                    EventLogger.logEvent(StringHelper.getString(""),
                            Pair.create(StringHelper.getString(""), StringHelper.getString("")));
                }
                break;
        }
        return true;
    }

    /**
     * Logs the start, prepares the screenshot through FloatWindowHelper, and stores false under a
     * preference key. It then starts ScreenShotActivity either by sending a PendingIntent from the
     * application context, when OverlayHelper reports the overlay state granted, or through
     * ActivityStarter otherwise.
     */
    public final void startScreenShot() {
        EventLogger.logEvent(StringHelper.getString(""),
                Pair.create(StringHelper.getString(""), StringHelper.getString("")));
        FloatWindowHelper.prepareScreenshot(getContext());
        PrefsUtil.put(getContext(), StringHelper.getString(""), false);
        Intent intent = new Intent(getContext(), ScreenShotActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (OverlayHelper.getState(AppContext.get()).isGranted()) {
            try {
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        AppContext.get(), 0, intent, 0);
                // Any exception from creating or sending is printed, and the activity is then not
                // started.
                pendingIntent.send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ActivityStarter.start(intent);
        }
    }

    /**
     * 设置LayoutParams变量
     *
     * @param params 小悬浮窗的参数
     */
    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    /**
     * 更新小悬浮窗在屏幕中的位置
     */
    public final void updatePosition() {
        // Unlike the small view, the position is not saved anywhere after the move.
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
        // Separate static cache from the small view's. It stays 0 and is retried on each call
        // while the reflective lookup fails.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName(StringHelper.getString(""));
                Object o = c.newInstance();
                Field field = c.getField(StringHelper.getString(""));
                int x = (int) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

}
