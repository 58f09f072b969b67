/*
 * Implements a draggable floating view that follows the finger and, when released, glides to the
 * left or right screen edge, reporting quick taps to a MagnetViewListener. onTouchEvent drives
 * each gesture: touch-down records start positions and stops any glide, move repositions the view
 * by the raw finger delta with y clamped between the status bar and the screen bottom, and release
 * picks the nearer side and starts MoveAnimator. MoveAnimator reposts itself on the main looper
 * for about 400 ms. Screen bounds are recomputed on every touch-down and configuration change,
 * because they depend on the view's own width.
 */
package com.gd.nnclean.view.floatingview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.common.MagnetViewListener;
import com.common.ScreenUtils;

public class FloatingMagnetView extends FrameLayout {

    /**
     * Touch-down snapshot written by recordTouch; dragTo measures every move against these four
     * values.
     */
    public float touchDownRawX;
    public float touchDownRawY;
    public float viewStartX;
    public float viewStartY;
    /**
     * Compared with the release time in isClickGesture.
     */
    public long touchDownTime;   //按下的时间
    /**
     * Status bar height; dragTo keeps the view's top edge from rising above it.
     */
    public int topBoundary;
    /**
     * Largest x that keeps the view fully on screen (screen width minus view width), not the full
     * screen width.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Remembers the last docked side so a configuration change re-docks the view there.
     */
    public boolean isOnLeft = true;
    public MoveAnimator moveAnimator;
    public MagnetViewListener magnetViewListener;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        moveAnimator = new MoveAnimator();
        topBoundary = ScreenUtils.getStatusBarHeight(getContext());
        setClickable(true);
        updateScreenBounds();
    }

    //更新当前的屏幕的宽高，停靠的边界信息。
    public void updateScreenBounds() {
        // getWidth is zero before layout, so the value set during init is the full screen width
        // until the next touch-down recomputes it.
        screenWidth = ScreenUtils.getScreenWidth(getContext()) - getWidth();
        screenHeight = ScreenUtils.getScreenHeight(getContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateScreenBounds();
        moveToEdge(isOnLeft);  //横竖切换的时候，吸附到之前的所在的边界。
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordTouch(event);
                updateScreenBounds();
                // Halts any glide in progress so the animator does not fight the finger.
                moveAnimator.stop();
                return true;
            case MotionEvent.ACTION_MOVE:  //跟随滑动
                dragTo(event);
                return true;
            case MotionEvent.ACTION_UP:
                settleToEdge();
                if (isClickGesture()) {
                    notifyClick();
                }
                return true;
            default:
                // Other actions, including ACTION_CANCEL, are consumed without moving the view.
                return true;
        }
    }

    //记录开始数据
    public final void recordTouch(MotionEvent event) {
        viewStartX = getX();
        viewStartY = getY();
        touchDownRawX = event.getRawX();
        touchDownRawY = event.getRawY();
        touchDownTime = System.currentTimeMillis();
    }

    /**
     * 拖动悬浮球
     * 根据开始点，移动点差进行偏移得到
     */
    public final void dragTo(MotionEvent event) {
        // Position comes from the start point plus the raw finger delta, which is unaffected by
        // the view's own movement; for example, start x 100, down raw 300 and move raw 350 give x
        // 150. Only y is clamped.
        float x = viewStartX + event.getRawX() - touchDownRawX;
        float y = viewStartY + event.getRawY() - touchDownRawY;
        if (y < topBoundary) {
            y = topBoundary;
        }
        // Bottom clamp keeps the whole view above the screen bottom.
        if (y > screenHeight - getHeight()) {
            y = screenHeight - getHeight();
        }
        setX(x);
        setY(y);
    }

    //是否离左边近
    public boolean isOnLeftSide() {
        int screenHalfWidth = screenWidth / 2;
        // Compares x with half of screenWidth, which already excludes the view width; for a 1080
        // px screen and a 120 px view the split falls at x 480.
        isOnLeft = getX() < screenHalfWidth ? true : false;
        return isOnLeft;
    }


    //是否点击
    public boolean isClickGesture() {
        // Any touch shorter than 150 ms counts as a click, however far the finger moved.
        boolean bool = System.currentTimeMillis() - touchDownTime < 150;
        return bool ? true : false;
    }

    //松手到两侧的悬浮球的距离
    public void settleToEdge() {
        // Called for its side effect of updating isOnLeft, which moveToEdge then reads.
        isOnLeftSide();
        moveToEdge(isOnLeft);
    }

    //松手后移动到左右的处理的方法
    public void moveToEdge(boolean isLeft) {
        //目标x
        float moveDestinationX = isLeft ? 13 : screenWidth - 13;//悬浮球显示的距离长度，可以自己调节

        // Docks 13 px inside the chosen edge and keeps the current y, so the glide is horizontal
        // only.
        moveAnimator.start(moveDestinationX, getY());
    }


    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.magnetViewListener = magnetViewListener;
    }

    public void notifyClick() {
        if (this.magnetViewListener != null) {
            this.magnetViewListener.onClick(this);
        }
    }


    /**
     * 边界滑动，需要使用的动画
     * 这里可以自己尝试使用各种动画，路径等
     */
    public class MoveAnimator implements Runnable {
        /**
         * Main-looper handler keeps run, and the setX and setY calls it makes, on the UI thread.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        public float destinationX;
        public float destinationY;
        public long startTime;


        @Override
        public void run() {
            // Stops once the view's root is no longer attached to a parent.
            if (getRootView() == null || getRootView().getParent() == null)
                return;
            // Each step moves by progress times the remaining distance, so motion eases out; at
            // progress 1 it covers the whole remainder and lands exactly. For example, 200 px
            // remaining at progress 0.25 gives a 50 px step.
            float progress = Math.min(1, (System.currentTimeMillis() - startTime) / 400f);
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            moveBy(deltaX, deltaY);
            if (progress < 1) {
                handler.post(this);
            }
        }

        public void start(float x, float y) {
            this.destinationX = x;
            this.destinationY = y;
            startTime = System.currentTimeMillis();
            // Does not clear earlier posts; the stop call on touch-down is what removes pending
            // steps.
            handler.post(MoveAnimator.this);
        }

        public final void stop() {
            handler.removeCallbacks(this);
        }


    }

    public final void moveBy(float deltaX, float deltaY) {
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

}
