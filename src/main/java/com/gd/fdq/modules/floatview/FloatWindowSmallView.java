/*
 * Runs the small floating rocket window: the user can drag it, tap it, or release it to launch a
 * "speed up" animation, and the window's size, visibility and position follow. onTouchEvent turns
 * each touch event into updates of the shared layoutParams object, and updateWindowSize and
 * updatePosition push those values to the WindowManager. When OverlayHelper reports a speed-up
 * running on release, SpeedUpTask moves the window upward on a background thread. It then returns
 * the window to the screen edge and shows one of three rotating action dialogs. setParams must be
 * called with the window's layout params before any touch or speed-up, because every path writes
 * to layoutParams.
 */
package com.gd.fdq.modules.floatview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gd.fdq.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.gd.fdq.modules.storage.ScanJunkActivity;
import com.gd.fdq.modules.viruskillnew.VirusKillActivity;
import com.belvino.niuniu.clean.R;
import com.common.Analytics;
import com.common.OverlayHelper;
import com.common.PrefsStore;
import com.common.PreferenceStore;

import java.lang.reflect.Field;

public class FloatWindowSmallView extends LinearLayout {
    private static final String TYPE_EXTERNAL_SHOW = "external_show";
    /**
     * 记录悬浮窗加速列表的宽度
     */
    public static int smallWidth;
    /**
     * 记录悬浮窗加速列表的高度
     */
    public static int smallHeight;
    /**
     * 记录系统状态栏的高度
     */
    public static int statusBarHeight;
    public RelativeLayout smallWindowLayout;
    public WaterWaveProgress waterWaveProgress;
    public ImageView smallRocketImg, expandedRocketImg;
    /**
     * 小火箭锁定时的大图标宽度
     */
    public int expandedRocketWidth;
    /**
     * 小火箭锁定时的大图标高度
     */
    public int expandedRocketHeight;
    /**
     * 悬浮窗的布局参数
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * 用于更新小悬浮窗的位置
     */
    public WindowManager windowManager;
    /**
     * 加速完成后轮流显示的提示弹窗序号
     */
    public int tipIndex;
    /**
     * Where the finger sits inside this view at ACTION_DOWN, in view-local pixels. Subtracting it
     * from the raw finger position keeps the window's corner at the same offset from the finger
     * while dragging.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    /**
     * 记录当前手指位置在屏幕上的坐标值
     */
    public float rawX;
    public float rawY;

    /**
     * Finger position on screen at ACTION_DOWN, with the status bar height taken off Y. ACTION_UP
     * compares it with rawX/rawY to tell a tap from a drag, and it restores the window's y after
     * expanding or after the launch animation.
     */
    public float downRawX;
    public float downRawY;

    public String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Static, so every instance shares it: true from ACTION_DOWN to ACTION_UP. updateWindowSize
     * reads it to pick the expanded or the collapsed size.
     */
    public static boolean isDragging;

    /**
     * Launch animation: the background thread walks layoutParams.y down, and each publishProgress
     * makes the UI thread apply the new value. onPostExecute then runs the follow-up on the UI
     * thread.
     */
    public class SpeedUpTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            // Steps of 100 px until y is no longer positive. For example, y = 250 goes to 150,
            // then 50, then -50, giving three window updates.
            while (layoutParams.y > 0) {
                layoutParams.y -= 100;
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
            // A null token means the view is not attached to a window, and the window manager
            // rejects layout updates for unattached views, so the step is skipped.
            if (FloatWindowSmallView.this.getWindowToken() != null) {
                windowManager.updateViewLayout(FloatWindowSmallView.this, layoutParams);
            }
        }

        @Override
        public void onPostExecute(Void aVoid) {
            Analytics.logEvent(TYPE_EXTERNAL_SHOW, Pair.create("suspension", "speed_rear_window"));
            // Records the time of this boost for other code to read. The "launcherTime" value
            // below is a separate timestamp.
            PreferenceStore.putLong("phone_boost_time", System.currentTimeMillis());
            smallWindowLayout.setVisibility(View.GONE);
            expandedRocketImg.setVisibility(View.VISIBLE);
            OverlayHelper.onCollapsed(getContext());
            //隐藏自己  并 更改位置
            // hidden for half a second, then back at the side, without holding up the main thread
            smallWindowLayout.setVisibility(View.GONE);
            expandedRocketImg.setVisibility(View.GONE);
            // Runs on the main thread after 500 ms. It collapses the window size (isDragging is
            // false by now), snaps it to a side, and moves it back to where the drag began.
            postDelayed(() -> {
                updateWindowSize();
                DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

                // Snaps to the nearer edge by the last finger x. With a 1080 px wide screen, rawX
                // = 600 is past 540, so x = 1080. rawX = 300 gives x = 0.
                if (rawX > dm.widthPixels / 2) {
                    layoutParams.x = dm.widthPixels;
                } else {
                    layoutParams.x = 0;
                }
                layoutParams.y = (int) (downRawY - touchOffsetY);
                windowManager.updateViewLayout(FloatWindowSmallView.this, layoutParams);
                waterWaveProgress.setVisibility(View.GONE);
                smallRocketImg.setVisibility(View.VISIBLE);
                smallRocketImg.setImageResource(R.drawable.green_rocket);

                // Time since the previous launch picks the prefix. A launch 30 s after the last
                // one gets the first text; one 90 s after gets the second, because 90000 > 60000
                // ms.
                long launch = (Long) PrefsStore.get(getContext(), "launcherTime", 0L);
                // 计算按钮距离上次使用的时间差
                long dst = System.currentTimeMillis() - launch;
                String prefixText = "歇会再发射嘛~";
                if (dst > 60 * 1000) {
                    prefixText = "已经清理干净咯~";
                }
                // Written after the read, so the next launch measures from this one.
                PrefsStore.put(getContext(), "launcherTime", System.currentTimeMillis());
                // Cycles the dialogs by launch count. tipIndex 0 gives the junk scan, 1 the
                // chat-junk page, 2 the virus scan, and 3 starts over with junk. Each button
                // action goes through startActivityWithPermission.
                switch (tipIndex % 3) {
                    case 0:
                        OverlayHelper.showActionDialog(
                                getContext(),
                                prefixText,
                                "内存空间不足",
                                "建议深度优化",
                                R.drawable.icon_dialog_junk,
                                "立即清理",
                                () -> {
                                    Analytics.logEvent("external_click", Pair.create("suspension_speed_rear_window", "rubbish"));
                                    startActivityWithPermission(new Intent(getContext(), ScanJunkActivity.class));
                                });
                        break;
                    case 2:
                        OverlayHelper.showActionDialog(
                                getContext(),
                                prefixText,
                                "病毒查杀",
                                "建议马上优化",
                                R.drawable.icon_dialog_deep,
                                "立即清理",
                                () -> startActivityWithPermission(VirusKillActivity.createIntent(getContext())));
                        break;
                    case 1:
                        OverlayHelper.showActionDialog(
                                getContext(),
                                prefixText,
                                "发现大量微信垃圾",
                                "不包含聊天记录，请放心清理",
                                R.drawable.icon_dialog_wechat,
                                "立即查看",
                                () -> {
                                    Analytics.logEvent("external_click", Pair.create("suspension_speed_rear_window", "wechat"));
                                    startActivityWithPermission(new Intent(getContext(), WeChatCleanActivity.class));
                                });
                        break;
                }
                // Only counts launches that reach this runnable, so the dialog order holds across
                // launches of the same instance.
                tipIndex++;
            }, 500);
        }
    }

    public FloatWindowSmallView(Context context) {
        this(context, null);
    }

    public FloatWindowSmallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatWindowSmallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor inflates the layout and reads the view references and the sizes set in
        // that layout.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
        smallWindowLayout = (RelativeLayout) findViewById(R.id.small_window_layout);
        smallRocketImg = (ImageView) findViewById(R.id.img_rocket);
        // Static, so the most recently constructed instance sets the collapsed size used by every
        // instance.
        smallWidth = smallWindowLayout.getLayoutParams().width;
        smallHeight = smallWindowLayout.getLayoutParams().height;
        expandedRocketImg = (ImageView) findViewById(R.id.rocket_img);
        // The expanded rocket's size comes from its layout params, so these are the values set in
        // the layout file, not measured sizes.
        expandedRocketWidth = expandedRocketImg.getLayoutParams().width;
        expandedRocketHeight = expandedRocketImg.getLayoutParams().height;
        waterWaveProgress = (WaterWaveProgress) findViewById(R.id.waterWaveProgress);
    }

    public final void startSpeedUp() {
        // Each call creates a new task, because an AsyncTask instance can execute only once.
        new SpeedUpTask().execute();
    }

    /**
     * Swaps the small rocket icon for the wave progress view. The launch follow-up swaps them
     * back.
     */
    public void showWaveProgress() {
        waterWaveProgress.setVisibility(View.VISIBLE);
        smallRocketImg.setVisibility(GONE);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so this view takes the whole gesture: DOWN records the start, MOVE
        // drags, and UP either launches or checks for a tap.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = true;
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();

                downRawX = event.getRawX();
                // Y values have the status bar height removed so they line up with the window y
                // that updatePosition computes. X needs no such change.
                downRawY = event.getRawY() - getStatusBarHeight();

                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                // updateWindowSize runs before updatePosition, so its edge snap of x is
                // overwritten at once by the finger-following x. The window snaps only when size
                // changes happen outside a move.
                updateWindowSize();
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // If OverlayHelper reports a speed-up running at release, the rocket launches and
                // tap detection is skipped. Otherwise the window collapses and snaps to an edge.
                if (OverlayHelper.isSpeedUpRunning()) {
                    startSpeedUp();
                    Analytics.logEvent(TYPE_EXTERNAL_SHOW, Pair.create("suspension", "悬浮球加速动效"));
                } else {
                    updateWindowSize();
                    // 移动和点击前后的位置一样 为点击事件
                    if (downRawX == rawX && downRawY == rawY) {
                        // Uses exact float equality: any MOVE that changed the coordinates makes
                        // it a drag, however small the change.
                        openMainPage();
                        Analytics.logEvent(TYPE_EXTERNAL_SHOW, Pair.create("suspension", "悬浮窗"));
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    public final void openMainPage() {
        // Hides the floating windows first, then shows the main overlay window.
        OverlayHelper.hideFloatWindows(getContext());
        OverlayHelper.showMainWindow(getContext());
    }

    /**
     * 更新悬浮窗的位置
     */
    public final void updatePosition() {
        // Top-left follows the finger minus its in-view offset. For example, with rawX = 500 and
        // touchOffsetX = 40, x = 460.
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
        // Tells OverlayHelper the window moved after the new position is applied.
        OverlayHelper.notifyPositionChanged();
    }

    /**
     * 更新窗口显示的宽高
     */
    public final void updateWindowSize() {
        // Three cases. Dragging with the expanded image still hidden switches to the expanded
        // size. Not dragging switches to the collapsed size. Dragging while already expanded
        // leaves the size alone. All three then snap x to an edge.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        if (isDragging && expandedRocketImg.getVisibility() != View.VISIBLE) {
            layoutParams.width = expandedRocketWidth;
            layoutParams.height = expandedRocketHeight;
            windowManager.updateViewLayout(this, layoutParams);

            smallWindowLayout.setVisibility(View.GONE);
            expandedRocketImg.setVisibility(View.VISIBLE);
            OverlayHelper.onExpandedShown(getContext());
            // Set after that case's updateViewLayout, so the y reset only takes effect with the
            // final update below.
            layoutParams.y = (int) (downRawY - touchOffsetY);
        } else if (!isDragging) {
            layoutParams.width = smallWidth;
            layoutParams.height = smallHeight;
            windowManager.updateViewLayout(this, layoutParams);

            smallWindowLayout.setVisibility(View.VISIBLE);
            expandedRocketImg.setVisibility(View.GONE);
            OverlayHelper.onCollapsed(getContext());
        }
        // Same half-screen rule as after a launch. For example, on a 720 px screen, rawX = 361
        // snaps to x = 720.
        if (rawX > dm.widthPixels / 2) {
            layoutParams.x = dm.widthPixels;
        } else {
            layoutParams.x = 0;
        }
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * 将小悬浮窗的参数传入，用于更新小悬浮窗的位置。
     *
     * @param params 小悬浮窗的参数
     */
    public void setParams(WindowManager.LayoutParams params) {
        // Keeps the caller's object itself, so later changes made here reach the same instance the
        // caller holds.
        layoutParams = params;
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // Cached in a static field. If the reflective lookup throws, the value stays 0 and is
        // looked up again on the next call, and touch Y values are not offset.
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

    public void startActivityWithPermission(Intent activity) {
        // Returns without starting anything, and without any message, as soon as one required
        // permission is missing.
        for (String permission : requiredPermissions) {
            boolean result = ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
            if (!result) {
                return;
            }
        }
        getContext().startActivity(activity.putExtra("source", "Main")
                .putExtra("clearbar", false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

}
