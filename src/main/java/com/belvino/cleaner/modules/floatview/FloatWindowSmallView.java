/*
 * A draggable floating overlay window that turns into a rocket image while it is dragged. On
 * release it does one of three things: it snaps to the nearer side edge, it runs a cleanup when
 * the touch was a tap, or, when FloatWindowHelper.shouldAnimateRocket() says so, it flies upward
 * and then offers one of three rotating dialogs. onTouchEvent records finger positions in fields
 * that updateLayout, updatePosition and RocketAnimTask read later. setParams must therefore supply
 * layoutParams before the first touch arrives. Every change of size or position is pushed to the
 * window with windowManager.updateViewLayout.
 */
package com.belvino.cleaner.modules.floatview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.EventLogger;
import android.text.sdk.FloatWindowHelper;
import android.text.sdk.PrefsUtil;
import android.text.sdk.StringHelper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvino.cleaner.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.cleaner.modules.storage.ScanJunkActivity;
import com.belvino.cleaner.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.clean.R;

import java.lang.reflect.Field;

/**
 * 小悬浮窗界面
 */

public class FloatWindowSmallView extends LinearLayout {

    /**
     * startActivityIfPermitted refuses to start anything unless every entry in this array is
     * granted.
     */
    public String[] permissions={StringHelper.getString("")};

    public RelativeLayout smallLayout;
    public ImageView imgRocket;
    /**
     * 小悬浮窗的宽度
     */
    public static int smallWindowWidth;

    /**
     * 小悬浮窗的高度
     */
    public static int smallWindowHeight;

    /**
     * 小悬浮窗的参数
     */
    public WindowManager.LayoutParams layoutParams;

    /**
     * 用于更新小悬浮窗的位置
     */
    public WindowManager windowManager;

    /**
     * 系统状态栏的高度
     */
    public static int statusBarHeight;

    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    public float rawX;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    public float rawY;

    /**
     * 记录手指按下时在小悬浮窗的X坐标的值
     */
    public float touchOffsetX;

    /**
     * 记录手指按下时在小悬浮窗的Y坐标的值
     */
    public float touchOffsetY;

    /**
     * Static, so it is shared by all instances. It is true from ACTION_DOWN until ACTION_UP, and
     * updateLayout uses it to choose between the rocket form and the small-window form.
     */
    public static boolean isDragging;

    /**
     * 小火箭图标的宽度
     */
    public int rocketWidth;

    /**
     * 小火箭图标的高度
     */
    public int rocketHeight;

    /**
     * 记录手指按下时在屏幕上的横坐标值
     */
    public float downRawX;

    /**
     * 记录手指按下时在屏幕上的纵坐标值
     */
    public float downRawY;

    public ImageView rocketImg;

    /**
     * Counts rocket launches that finished. Its value modulo 3 picks the next dialog, so the junk
     * scan, WeChat clean and virus kill offers take turns.
     */
    public int clickCount;

    /**
     * Shown by showWaterWave in place of the rocket icon, and hidden again after each rocket
     * launch.
     */
    public WaterWaveProgress waterWaveProgress;

    public FloatWindowSmallView(Context context) {
        this(context, null);
    }

    public FloatWindowSmallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Caches the sizes given in the inflated layout. The static small-window sizes are overwritten
     * by each new instance.
     */
    public FloatWindowSmallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        windowManager = (WindowManager) context
                .getSystemService(StringHelper.getString(""));
        LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
        smallLayout = findViewById(R.id.small_window_layout);
        imgRocket = findViewById(R.id.img_rocket);
        smallWindowWidth = smallLayout.getLayoutParams().width;
        smallWindowHeight = smallLayout.getLayoutParams().height;
        rocketImg = findViewById(R.id.rocket_img);
        rocketWidth = rocketImg.getLayoutParams().width;
        rocketHeight = rocketImg.getLayoutParams().height;
        waterWaveProgress = findViewById(R.id.waterWaveProgress);
    }

    /**
     * Always returns true, so this view consumes the whole gesture. Raw coordinates have the
     * status bar height subtracted so they match window y. For example, raw y 500 with a 60 px bar
     * gives rawY 440, and with touchOffsetY 20 the window y becomes 420.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down and current positions start out equal. If no MOVE changes them,
                // ACTION_UP treats the gesture as a tap.
                isDragging = true;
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
                // On the first move, updateLayout switches to the rocket form and snaps x to an
                // edge. updatePosition then overrides x and y so the window follows the finger.
                updateLayout();
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                // Cleared before updateLayout so that the small-window form is restored.
                isDragging = false;
                if (FloatWindowHelper.shouldAnimateRocket()) {
                    startRocketAnimation();
                    EventLogger.logEvent(StringHelper.getString(""),
                            Pair.create(StringHelper.getString(""), StringHelper.getString("")));
                } else {
                    updateLayout();
                    // The floats are compared exactly, so a MOVE that changed the raw position by
                    // even one pixel stops the tap cleanup.
                    if (downRawX == rawX && downRawY == rawY) {
                        runCleanup();
                        EventLogger.logEvent(StringHelper.getString(""),
                                Pair.create(StringHelper.getString(""), StringHelper.getString("")));
                    }
                }
                break;
        }

        return true;
    }

    /**
     * An AsyncTask instance can run only once, so a new task is created for each launch.
     */
    public final void startRocketAnimation() {
        new RocketAnimTask().execute();
    }

    public void showWaterWave() {
        waterWaveProgress.setVisibility(VISIBLE);
        imgRocket.setVisibility(GONE);
    }

    /**
     * Climbs the window 100 px per step, sleeping 1 ms between steps, until y is no longer
     * positive. For example, y 350 goes to 250, 150, 50 and then -50, which gives four progress
     * updates.
     */
    public class RocketAnimTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            while (layoutParams.y > 0) {
                layoutParams.y = layoutParams.y - 100;
                publishProgress();
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Void... values) {
            // A null token means the view is not attached to a window, so the update is skipped.
            if (getWindowToken() != null) {
                windowManager.updateViewLayout(FloatWindowSmallView.this,
                        layoutParams);
            }
        }

        /**
         * Runs on the main thread after the climb. It logs the launch, records the time through
         * CleanRecordUtil, and reports the collapse to FloatWindowHelper.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            EventLogger.logEvent(StringHelper.getString(""),
                    Pair.create(StringHelper.getString(""), StringHelper.getString("")));
            CleanRecordUtil.setLastTime(StringHelper.getString(""), System.currentTimeMillis());
            smallLayout.setVisibility(GONE);
            rocketImg.setVisibility(VISIBLE);
            FloatWindowHelper.onWindowCollapsed(getContext());
            // hidden for half a second, then back at the side, without holding up the main thread
            smallLayout.setVisibility(GONE);
            rocketImg.setVisibility(GONE);
            postDelayed(() -> {
                // isDragging is false by now, so updateLayout restores the small-window size.
                updateLayout();
                DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                if (rawX > dm.widthPixels / 2) {
                    layoutParams.x = dm.widthPixels;
                } else {
                    layoutParams.x = 0;
                }
                // Puts the window back at the height it had when the finger went down.
                layoutParams.y = (int) (downRawY - touchOffsetY);
                windowManager.updateViewLayout(FloatWindowSmallView.this,
                        layoutParams);
                waterWaveProgress.setVisibility(GONE);
                imgRocket.setVisibility(VISIBLE);
                imgRocket.setImageResource(R.drawable.green_rocket);
                // lastTip holds the time the previous dialog was shown. If that was more than
                // 60,000 ms ago one title is used, otherwise the other. Because the time is stored
                // again right after, two launches within a minute get the second title.
                long lastTip = (long) PrefsUtil.get(getContext(), StringHelper.getString(""), 0L);
                String title;
                if (System.currentTimeMillis() - lastTip > 60 * 1000) {
                    title = StringHelper.getString("");
                } else {
                    title = StringHelper.getString("");
                }
                PrefsUtil.put(getContext(), StringHelper.getString(""), System.currentTimeMillis());
                Runnable runnable = null;
                // 0 offers ScanJunkActivity, 1 offers WeChatCleanActivity and 2 offers
                // VirusKillActivity. Each runnable goes to FloatWindowHelper.showDialog together
                // with the matching icon.
                switch (clickCount % 3) {
                    case 0:
                        runnable = () -> {
                            EventLogger.logEvent(StringHelper.getString(""), Pair.create(StringHelper.getString(""), StringHelper.getString("")));
                            startActivityIfPermitted(new Intent(getContext(), ScanJunkActivity.class));
                        };
                        FloatWindowHelper.showDialog(getContext(), title, StringHelper.getString(""), StringHelper.getString(""), R.drawable.icon_dialog_junk, StringHelper.getString(""), runnable);
                        break;
                    case 1:
                        runnable = () -> {
                            EventLogger.logEvent(StringHelper.getString(""), Pair.create(StringHelper.getString(""), StringHelper.getString("")));
                            startActivityIfPermitted(new Intent(getContext(), WeChatCleanActivity.class));
                        };
                        FloatWindowHelper.showDialog(getContext(), title, StringHelper.getString(""), StringHelper.getString(""), R.drawable.icon_dialog_wechat, StringHelper.getString(""), runnable);
                        break;
                    case 2:
                        runnable = () -> {
                            startActivityIfPermitted(VirusKillActivity.createIntent(getContext()));
                        };
                        FloatWindowHelper.showDialog(getContext(), title, StringHelper.getString(""), StringHelper.getString(""), R.drawable.icon_dialog_deep, StringHelper.getString(""), runnable);

                }
                // Incremented only after the dialog is set up, so the next launch offers the next
                // choice.
                clickCount++;
            }, 500);
        }
    }

    /**
     * A tap calls both helper steps back to back, with nothing in between.
     */
    public final void runCleanup() {
        FloatWindowHelper.startCleanup(getContext());
        FloatWindowHelper.finishCleanup(getContext());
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
        // Subtracting the touch offset keeps the grabbed point under the finger. For example, rawX
        // 300 with offset 40 gives x 260. The position is then saved through FloatWindowHelper.
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
        FloatWindowHelper.savePosition();
    }

    /**
     * 更新布局
     */
    public final void updateLayout() {
        // Has three outcomes: switch to the rocket form, restore the small form, or keep the
        // current form. In every case x then snaps to an edge.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        // Runs only when dragging and the rocket is not yet visible, so later moves skip the
        // resize. y is reset to the position at finger-down.
        if (isDragging && rocketImg.getVisibility() != VISIBLE) {
            layoutParams.width = rocketWidth;
            layoutParams.height = rocketHeight;
            windowManager.updateViewLayout(this, layoutParams);
            smallLayout.setVisibility(GONE);
            rocketImg.setVisibility(VISIBLE);
            FloatWindowHelper.onWindowExpanded(getContext());
            layoutParams.y = (int) (downRawY - touchOffsetY);
        } else {
            // When dragging with the rocket already showing, nothing is resized and only the edge
            // snap below applies.
            if (!isDragging) {
                layoutParams.width = smallWindowWidth;
                layoutParams.height = smallWindowHeight;
                windowManager.updateViewLayout(this, layoutParams);
                smallLayout.setVisibility(VISIBLE);
                rocketImg.setVisibility(GONE);
                FloatWindowHelper.onWindowCollapsed(getContext());
            }
        }
        // The window goes to x = 0 or x = widthPixels depending on which half rawX is in. For
        // example, on a 1080 px screen, rawX 600 gives x 1080.
        if (rawX > dm.widthPixels / 2) {
            layoutParams.x = dm.widthPixels;
        } else {
            layoutParams.x = 0;
        }
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // The height is cached in a static field. Zero means it was never read or the read failed,
        // so a failed lookup is retried on every call and 0 is returned in the meantime.
        if (statusBarHeight == 0) {
            try {
                // Reads an int field by reflection and uses its value as a dimension resource id.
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

    /**
     * Returns silently if any permission in the array is missing. FLAG_ACTIVITY_NEW_TASK is needed
     * because the view's context is used to start the activity.
     */
    public void startActivityIfPermitted(Intent intent){
        for(String permission:permissions){
            if(ContextCompat.checkSelfPermission(getContext(),permission)!= PackageManager.PERMISSION_GRANTED){
                return;
            }
        }
        getContext().startActivity(intent.putExtra(StringHelper.getString(""),StringHelper.getString("")).putExtra(StringHelper.getString(""),false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

}
