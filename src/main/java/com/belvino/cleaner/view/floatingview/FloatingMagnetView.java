/*
 * A floating view the user drags around the screen, kept vertically below the status bar, that
 * snaps to the nearer side edge on release and reports short taps to a listener. onTouchEvent
 * records the start point on down, moves the view on each move, and on up chooses the edge and
 * hands the target to MoveAnimator, which steps the view there on the main thread. The bounds both
 * paths use are refreshed on each touch-down and configuration change.
 */
package com.belvino.cleaner.view.floatingview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.sdk.ScreenUtil;
import android.text.sdk.StatusBarUtil;
import android.text.sdk.MagnetViewListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {
    public boolean nearestLeft = true;
    public int screenWidth;
    public int screenHeight;
    public int statusBarHeight;

    public float downX;
    public float downY;
    public float downRawX;
    public float downRawY;
    public long downTime;

    public MagnetViewListener listener;
    public MoveAnimator animator;

    public void updateScreenBounds() {
        // Before layout getWidth() is 0, so the value set during construction is the full screen
        // width until a touch-down or configuration change refreshes it.
        this.screenWidth = ScreenUtil.getScreenWidth(getContext()) - getWidth();
        this.screenHeight = ScreenUtil.getScreenHeight(getContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateScreenBounds();
        animateToEdge(nearestLeft);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;

        // Returning true for every action, including ACTION_DOWN, is what keeps the following MOVE
        // and UP events coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                onDrag(event);
                break;

            case MotionEvent.ACTION_DOWN:
                recordTouchDown(event);
                updateScreenBounds();
                animator.stop();
                break;

            case MotionEvent.ACTION_UP:
                moveToNearestEdge();
                if (isClickGesture()) {
                    notifyClick();
                }
                break;

            default:
                break;
        }
        return true;
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.listener = listener;
    }

    public final void init() {
        animator = new MoveAnimator();
        statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        setClickable(true);
        updateScreenBounds();
    }

    public boolean updateNearestLeft() {
        // screenWidth already excludes the view width; e.g. screen 1080 and view 120 give
        // screenWidth 960 and middle 480, so a view at x 500 snaps right.
        int middle = screenWidth / 2;
        nearestLeft = getX() < middle;
        return nearestLeft;
    }

    public boolean isClickGesture() {
        // Time-only test: a release under 150 ms after the down counts as a click however far the
        // finger moved.
        return (System.currentTimeMillis() - downTime) < 150;
    }

    public void moveToNearestEdge() {
        updateNearestLeft();
        animateToEdge(nearestLeft);
    }

    public void notifyClick() {
        if (listener != null) {
            listener.onClick(this);
        }
    }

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

    public final void recordTouchDown(MotionEvent event) {
        downX = getX();
        downY = getY();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        downTime = System.currentTimeMillis();
    }

    public final void onDrag(MotionEvent event) {
        setX(downX + event.getRawX() - downRawX);
        float y = downY + event.getRawY() - downRawY;
        // maxY acts as the lower bound and minY as the upper; e.g. status bar 60, screen 1920 and
        // view height 120 keep y within 60..1800.
        float maxY = statusBarHeight;
        float minY = (screenHeight - getHeight());
        if (y < maxY) {
            y = maxY;
        }
        if (y > minY) {
            y = minY;
        }
        setY(y);
    }

    public void animateToEdge(boolean left) {
        // Keeps a 13px margin from the screen edge
        float x = left ? 13 : screenWidth - 13;
        animator.startMove(x, getY());
    }

    public static void translateView(FloatingMagnetView view, float dx, float dy) {
        view.translateBy(dx, dy);
    }

    public final void translateBy(float dx, float dy) {
        setX(getX() + dx);
        setY(getY() + dy);
    }

    public class MoveAnimator implements Runnable {
        public Handler handler = new Handler(Looper.getMainLooper());
        public float destinationX;
        public float destinationY;
        public long startingTime;

        public void startMove(float x, float y) {
            this.destinationX = x;
            this.destinationY = y;
            startingTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }

            // Each frame moves the view by progress times the gap still left, with progress the
            // elapsed time over 400 ms capped at 1; at 100 ms it covers a quarter of the remaining
            // gap, and any frame at or after 400 ms lands exactly on the target.
            float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 400f);
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            FloatingMagnetView.translateView(FloatingMagnetView.this, deltaX, deltaY);

            // Re-posting itself drives one step per handler message until progress reaches 1.
            if (progress < 1) {
                handler.post(this);
            }
        }

        public final void stop() {
            handler.removeCallbacks(this);
        }
    }
}
