/*
 * Draggable floating ball that shows a percentage from ConfigManager, animating it when built and
 * again two seconds after attaching to a window. Touch moves the window through
 * FloatingBallManager.updateViewLayout using the layoutParams made in initView, and snaps it to
 * the left or right edge on release. A tap reaches onClick only when the release stays within the
 * touch slop. It starts a service action and plays the ball's clean animation, then one second
 * later opens MainActivity and dismisses the ball through the manager.
 */
package com.belvino.cleaner.modules.floatingBall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.sdk.CleanRecordUtil;
import android.text.sdk.ConfigManager;
import android.text.sdk.AppContext;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import android.text.sdk.EventLogger;
import android.text.sdk.FloatingBallManager;
import android.text.sdk.FontManager;
import android.text.sdk.MainScheduler;
import io.reactivex.Observable;
import android.text.sdk.ScreenUtil;
import android.text.sdk.StringHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.belvino.cleaner.junkclean.LeritasService;
import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.cleaner.view.PercentTextView;
import com.belvino.niuniu.clean.R;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

public class FloatingBallView extends RelativeLayout implements View.OnTouchListener, View.OnClickListener {
    public Context context;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Raw screen position of the previous touch event; each move applies only the distance since
     * this point, then overwrites it.
     */
    public float lastRawX = 0;
    public float lastRawY = 0;
    /**
     * Raw position of the press, kept unchanged through the gesture so the release can measure
     * total travel against the touch slop.
     */
    public float downRawX;
    public float downRawY;
    public Context attachedContext;
    public PercentTextView contentTextView;
    public FloatBallView ballView;
    /**
     * Bound to the main looper, so the delayed tap action runs on the UI thread whichever thread
     * posts it.
     */
    public Handler handler= new Handler(Looper.getMainLooper());
    public Disposable timerDisposable;

    public FloatingBallView(Context context) {
        this(context, null);
    }

    public FloatingBallView(Context context, @Nullable  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingBallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attachedContext = context;
        initView();
    }

    public void refreshBall() {
        if(ballView != null) {
            ballView.refresh();
        }
    }

    /**
     * Runs from the constructor, so the child views and layoutParams exist before any touch or
     * attach callback uses them.
     */
    public final void initView() {
        View actionMain = LayoutInflater.from(getContext()).inflate(R.layout.layout_floating_widget_window, this, true);
        contentTextView = actionMain.findViewById(R.id.tv_floating_ball_content);
        ballView = actionMain.findViewById(R.id.fbv_float_ball_bg);
        contentTextView.setFloatBallView(ballView);
        contentTextView.setTypeface(FontManager.getTypeface());
        contentTextView.setPercent(ConfigManager.getInstance().getPercent(),
                1500L, true);
        // The stored percent is scaled to a fraction for the ball, e.g. 65 becomes 0.65.
        ballView.setProgress(ConfigManager.getInstance().getPercent() / 100f);
        EventLogger.log(StringHelper.get(""),
                ConfigManager.getInstance().getPercent() + StringHelper.get(""));
        CleanRecordUtil.put(StringHelper.get(""), System.currentTimeMillis());
        setOnTouchListener(FloatingBallView.this);
        setOnClickListener(this);
        // These window parameters are shared with onTouch, which edits x and y in place and hands
        // the same object back to the manager.
        layoutParams = FloatingBallManager.getInstance().createLayoutParams();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Replays the percent animation two seconds after attaching, switching to the main thread
        // because the timer emits on a background scheduler; the subscription is kept so detaching
        // cancels it.
        timerDisposable = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        contentTextView.setPercent(ConfigManager.getInstance().getPercent(),
                                1500L, true);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (context != null) {
            try {
                LeritasService.startAction(StringHelper.get(""));
                CleanRecordUtil.put(StringHelper.get(""), true);
                CleanRecordUtil.put(StringHelper.get(""), System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(ballView != null) {
            ballView.startCleanAnimation();
        }
        // After one second the animation is stopped, the main screen launched and the ball
        // removed; the activity start is wrapped so dismiss still runs if it throws.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(ballView != null) {
                    ballView.stopCleanAnimation();
                }
                try {
                    Intent intent = new Intent(attachedContext, MainActivity.class);
                    intent.putExtra(StringHelper.get(""), true);
                    // The flag is needed because attachedContext is not necessarily an Activity,
                    // and starting an activity from another context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    attachedContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FloatingBallManager.getInstance().dismiss();
            }
        }, 1000);
        EventLogger.logEvent(StringHelper.get(""));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Returning false on down lets the view's own touch handling track the press, which is
            // what later delivers onClick for a short tap.
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                contentTextView.setTextColor(getResources().getColor(R.color.white));
                break;
            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // Delta since the last event only; layoutParams.x is an int, so += truncates, e.g.
                // x 100 plus 3.7 gives 103.
                float detalX = rawX - lastRawX;
                float detalY = rawY - lastRawY;
                layoutParams.x += detalX;
                layoutParams.y += detalY;
                FloatingBallManager.getInstance().updateViewLayout(layoutParams);
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                contentTextView.setTextColor(getResources().getColor(R.color.dark_white));
                float x = event.getRawX();
                float screenWidth = ScreenUtil.getScreenWidth(getContext());
                // Snap the ball to the nearest screen edge
                if (x > screenWidth/2) {
                    // Right-edge position is screen width minus the measured height, e.g. 1080 −
                    // 150 gives x 930; a release at or left of the midpoint gives 0.
                    layoutParams.x = (int) (screenWidth - getMeasuredHeight());
                } else {
                    layoutParams.x = 0;
                }
                FloatingBallManager.getInstance().updateViewLayout(layoutParams);
                // Consume the event when it was a drag, so it is not treated as a click
                float deltaX = Math.abs(x - downRawX);
                float deltaY = Math.abs(event.getRawY() - downRawY);
                // Travel from the press point is checked per axis; more than the slop on either
                // axis counts as a drag.
                int touchslop = ViewConfiguration.get(AppContext.get()).getScaledTouchSlop();
                if(deltaX > touchslop || deltaY > touchslop) {
                    return true;
                }
                break;
        }
        return false;
    }
}
