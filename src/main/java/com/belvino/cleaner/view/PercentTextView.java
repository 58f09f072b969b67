/*
 * Shows an integer that animates toward a target, optionally with a fixed suffix, and can mirror
 * the value as progress on a FloatBallView. setPercent drives the main animator. When that ends,
 * rollbackTo keeps chasing targetValue, so a target that changes mid-animation is still reached.
 * animateValue and resetWithAnimation use a separate animator, and cancelAnimations stops all four
 * animators when the view leaves the window. currentValue is updated on every frame and is the
 * starting point of each new animation.
 */
package com.belvino.cleaner.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.sdk.AnimationConfig;
import android.text.sdk.StringHelper;
import android.text.sdk.DurationUtil;
import android.text.sdk.AnimatorEndListener;
import android.text.sdk.FontManager;
import android.util.AttributeSet;

import com.belvino.cleaner.modules.floatingBall.FloatBallView;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class PercentTextView extends AppCompatTextView {

    /**
     * Last value drawn; each new animation starts from this rather than from the text.
     */
    public int currentValue;
    /**
     * Set by animateValue and read as the fallback in isAnimating when no animator is running or
     * started.
     */
    public AtomicBoolean animating = new AtomicBoolean(false);
    public ValueAnimator mainAnimator;

    /**
     * Latest value requested through setPercent; rollbackTo animates toward it.
     */
    public int targetValue;
    public ValueAnimator rollbackAnimator;
    public ValueAnimator setAnimator;
    public ValueAnimator pulseAnimator;

    /**
     * Runs from currentValue to TARGET on setAnimator without cancelling the other animators. Each
     * frame shows the value, with the suffix when isPercent is true, and stores it in
     * currentValue; unlike setPercent, it does not update the float ball.
     */
    public void animateValue(final int TARGET, long DURATION, final boolean isPercent) {
        setAnimator = new ValueAnimator();
        setAnimator.setIntValues(currentValue, TARGET);
        setAnimator.setDuration(DURATION);
        setAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();

                setText(currentValue + (isPercent ? StringHelper.decode("TA==") : ""));
                setCurrentValue(PercentTextView.this, currentValue);
            }
        });
        setAnimator.start();

        animating.set(true);
    }

    public void setPercent(int value, long duration, final boolean isPercent) {
        Random random = new Random();
        // A requested 0 is replaced by a value from 50 to 59, since nextInt(10) yields 0 to 9.
        if (value == 0) {
            value = random.nextInt(10) + 50;
        }
        // Cancels the earlier main animation if anything is animating; the new one starts from
        // wherever currentValue was left.
        if (mainAnimator != null && isAnimating()) {
            mainAnimator.cancel();
        }
        final int ORIGIN = currentValue;
        final int TARGET = value;
        // A duration of -1 means it is derived from the start and end values. When animations are
        // disabled, the duration is forced to 0, so the final value is shown at once.
        long duration2 = duration == -1 ? DurationUtil.calculate(ORIGIN, TARGET) : duration;
        if (AnimationConfig.isAnimationDisabled()) {
            duration2 = 0;
        }
        mainAnimator = ValueAnimator
                .ofInt(ORIGIN, TARGET)
                .setDuration(duration2);

        mainAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                if (isPercent) {
                    PercentTextView.this.setText(currentValue + StringHelper.decode("TA=="));
                } else {
                    PercentTextView.this.setText(currentValue + "");
                }
                setCurrentValue(PercentTextView.this, currentValue);
                if (getFloatBallView(PercentTextView.this) != null) {
                    // Progress is the value over 100, so 73 gives 0.73 and values above 100 give
                    // more than 1.
                    float percent = getCurrentValue(PercentTextView.this) / 100f;
                    getFloatBallView(PercentTextView.this).setProgress(percent);
                }
            }
        });
        mainAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hands over to rollbackTo, which does nothing if targetValue still equals TARGET
                // and otherwise animates on to the newer target.
                animateTo(PercentTextView.this, TARGET);
            }
        });
        // Starting is deferred to the view's message queue. The runnable reads the field when it
        // runs, so it starts whichever main animator is current at that moment.
        post(new Runnable() {
            @Override
            public void run() {
                getMainAnimator(PercentTextView.this).start();
            }
        });

        // rollbackTo compares against this field when the main animation ends.
        targetValue = value;
    }

    public static int getCurrentValue(PercentTextView percentTextView) {
        return percentTextView.currentValue;
    }

    public static ValueAnimator getMainAnimator(PercentTextView percentTextView) {
        return percentTextView.mainAnimator;
    }

    public static FloatBallView getFloatBallView(PercentTextView percentTextView) {
        return percentTextView.floatBallView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops every animator so that none keeps updating the text or the float ball after the
        // view is detached.
        cancelAnimations();
    }

    public final void cancelAnimations() {
        if (mainAnimator != null && (mainAnimator.isRunning() || mainAnimator.isStarted())) {
            mainAnimator.cancel();
        }
        if (rollbackAnimator != null && (rollbackAnimator.isRunning() || rollbackAnimator.isStarted())) {
            rollbackAnimator.cancel();
        }
        if (setAnimator != null && (setAnimator.isRunning() || setAnimator.isStarted())) {
            setAnimator.cancel();
        }
        if (pulseAnimator != null && (pulseAnimator.isRunning() || pulseAnimator.isStarted())) {
            pulseAnimator.cancel();
        }

    }

    public FloatBallView floatBallView;


    public void setFloatBallView(FloatBallView floatBallView) {
        this.floatBallView = floatBallView;
    }

    /**
     * Static helper used by the listeners; it returns the value it stored.
     */
    public static int setCurrentValue(PercentTextView percentTextView, int value) {
        percentTextView.currentValue = value;
        return value;
    }

    public static void animateTo(PercentTextView percentTextView, int value) {
        percentTextView.rollbackTo(value);
    }


    public PercentTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public final void applyFont(Context context) {
        // The edit-mode check keeps layout previews on the default typeface instead of calling
        // FontManager.
        if (!isInEditMode()) {
            setTypeface(FontManager.getTypeface());
        }
    }

    public PercentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public void setTextOnly(String result) {
    }

    /**
     * Animates from ROLLBACK to targetValue as read at call time, then on end calls itself with
     * that target, so the chain repeats until the value catches up. For example, with targetValue
     * 80, rollbackTo(65) runs 65 to 80, then rollbackTo(80) finds a difference of 0 and stops; if
     * targetValue became 90 in the meantime, it continues from 80 to 90. Frames show the bare
     * number and are not passed to the float ball.
     */
    public final void rollbackTo(int ROLLBACK) {
        int DIFFERENCE = Math.abs(targetValue - ROLLBACK);
        if (DIFFERENCE < 1) {
            return;
        }

        final int TARGET = targetValue;
        long duration = DurationUtil.calculate(TARGET, ROLLBACK);

        rollbackAnimator = ValueAnimator
                .ofInt(ROLLBACK, TARGET)
                .setDuration(duration);

        rollbackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                setText(currentValue + "");
                setCurrentValue(PercentTextView.this, currentValue);
            }
        });
        rollbackAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateTo(PercentTextView.this, TARGET);
            }
        });
        rollbackAnimator.start();
    }

    /**
     * Counts down to 0 through animateValue and leaves targetValue unchanged.
     */
    public void resetWithAnimation(long duration, boolean isPercent) {
        animateValue(0, duration, isPercent);
    }

    /**
     * True when any of the four animators is running or started; otherwise it returns the
     * animating flag that animateValue sets.
     */
    public final boolean isAnimating() {
        if (mainAnimator != null) {
            if (mainAnimator.isRunning() || mainAnimator.isStarted()) {
                return true;
            }
        }

        if (rollbackAnimator != null) {
            if (rollbackAnimator.isRunning() || rollbackAnimator.isStarted()) {
                return true;
            }
        }

        if (setAnimator != null) {
            if (setAnimator.isRunning() || setAnimator.isStarted()) {
                return true;
            }
        }


        if (pulseAnimator != null) {
            if (pulseAnimator.isRunning() || pulseAnimator.isStarted()) {
                return true;
            }
        }


        return this.animating.get();
    }
}
