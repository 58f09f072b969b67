/*
 * A custom view that inflates a battery progress layout into itself and animates a bar and a
 * percentage label from 0 to 100. All three constructors go through inflateViews, which binds the
 * bar and both labels and sets the scan caption. animateProgress must be called before
 * cancelAnimation, since the animator exists only once a run has started. When a run reaches its
 * end, the optional state listener is told it has finished.
 */
package com.gd.fdq.modules.powerOptimize.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvino.niuniu.clean.R;

/**
 * 自定义battery图形动画view
 */

public class BatterySaverTextProgress extends RelativeLayout {

    public Context context;
    public TextView scanText;
    public TextView percentText;
    public ProgressBar progressBar;
    public ValueAnimator animator;
    public StateListener stateListener;

    public interface StateListener {
        public void onFinished();
    }

    public BatterySaverTextProgress(Context context) {
        super(context);
        inflateViews(context);
    }

 public StateListener getStateListener() {
  return stateListener;
 }

 public void setStateListener(StateListener stateListener) {
  this.stateListener = stateListener;
 }

 public BatterySaverTextProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(context);
    }

    public BatterySaverTextProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateViews(context);
    }


    public void inflateViews(Context context) {
        this.context = context;
        // Passing this view as the root attaches the layout's views directly under this
        // RelativeLayout, so the lookups below search that inflated content.
        View view = LayoutInflater.from(context).inflate(R.layout.battery_progressbar_layout, this);
        progressBar = (ProgressBar)view.findViewById(R.id.battery_progress_bar);
        scanText = (TextView) view.findViewById(R.id.show_scan_battery_progres_tv);
        percentText = (TextView) view.findViewById(R.id.tv_progress);
        scanText.setText(context.getString(R.string.battery_text_progress));
    }

    public void animateProgress(int time) {
        // The linear interpolator makes progress proportional to elapsed time; for example, with
        // time 2000 the value is 50 after one second.
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(time);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int curProgress = (int)valueAnimator.getAnimatedValue();
                progressBar.setProgress(curProgress);
                percentText.setText(curProgress + "%");

                // Only the final update carries the value 100, so the listener fires once per run,
                // and then the animator is cancelled.
                if (100 == curProgress) {
                    if (stateListener != null) {
                       stateListener.onFinished();
                    }
                    cancelAnimation();
                }
            }
        });
        animator.start();
    }

    public void cancelAnimation() {
        animator.cancel();
    }
}
