/*
 * A compound view that inflates the battery progress layout and animates its bar and percentage
 * text from 0 to 100 at a steady rate over the duration it is given. When the value reaches 100,
 * the optional StateListener is told once and the animator is cancelled. The animator field stays
 * null until startAnimation is first called, so stopAnimation must only be called after that.
 */
package com.belvino.cleaner.modules.powerOptimize.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.sdk.StringHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.niuniu.clean.R;

/**
 * description : 省电模式进度条
 */

public class BatterySaverTextProgress extends RelativeLayout {

    public ProgressBar progressBar;
    public TextView titleText;
    public TextView percentText;
    /**
     * This listener is optional: when it is null, the completion notice is simply skipped.
     */
    public StateListener stateListener;
    public ValueAnimator animator;

    public BatterySaverTextProgress(Context context) {
        super(context);
        initView(context);
    }

    public BatterySaverTextProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BatterySaverTextProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public StateListener getStateListener() {
        return stateListener;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.battery_progressbar_layout, this);
        progressBar = view.findViewById(R.id.battery_progress_bar);
        titleText = view.findViewById(R.id.show_scan_battery_progres_tv);
        percentText = view.findViewById(R.id.tv_progress);
        titleText.setText(context.getString(R.string.battery_text_progress));
    }

    /**

     * 启动进度动画

     * @param duration 动画时长

     */

    public void startAnimation(int duration) {
        // Each call creates a new animator and stores it in the field, so stopAnimation acts on
        // the most recent one.
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // ofInt produces Integer values, so the cast to int holds.
                int value = (int) animation.getAnimatedValue();
                progressBar.setProgress(value);
                // The label is the current value joined to a decoded suffix string.
                percentText.setText(value + StringHelper.decode("TA=="));
                // The animator delivers its end value on the final frame, so 100 marks completion;
                // the listener is told first and then the animator is cancelled.
                if (100 == value) {
                    if (null != stateListener) {
                        stateListener.onProgressComplete();
                    }
                    stopAnimation();
                }
            }
        });
        animator.start();
    }


    /**

     * 结束动画

     */
    public void stopAnimation() {
        animator.cancel();
    }


    /**

     * 动画方法调用的监听接口

     */

    public interface StateListener {
        void onProgressComplete();

    }
}
