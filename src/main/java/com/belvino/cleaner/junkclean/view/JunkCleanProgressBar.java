/*
 * Draws a rounded bar whose filled part is progress out of max, with white text centred on it, and
 * animates progress with a linear ValueAnimator. animateProgress cancels any running animation
 * before it starts a new one. Each frame stores the value and redraws, and when the animator ends
 * the listener learns whether it ran to its end or was cancelled. stopAnimation, reset and
 * detaching from the window all cancel the animator, which reports false to the listener.
 */
package com.belvino.cleaner.junkclean.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The scan/clean button: a bar that fills from left to right with a text over it.
 */
public class JunkCleanProgressBar extends View {

    /**
     * Told when a progress animation ends; {@code true} when it ran to its end, {@code false}
     * when it was stopped.
     */
    public interface OnAnimationEndListener {
        void onAnimationEnd(boolean result);
    }

    public int progress;
    public int max = 100;
    public String showText = "";
    public ValueAnimator animator;
    public OnAnimationEndListener animaEndListener;
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public JunkCleanProgressBar(Context context) {
        this(context, null);
    }

    public JunkCleanProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JunkCleanProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Scaling 16 by scaledDensity makes the text follow the user's font size, so a factor of
        // 2.0 gives 32 px.
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setShowText(String text) {
        showText = text == null ? "" : text;
        invalidate();
    }

    public void setAnimaEndListener(OnAnimationEndListener listener) {
        animaEndListener = listener;
    }

    /**
     * Animates the progress from {@code from} to {@code to} in {@code duration} ms.
     */
    public void animateProgress(int from, int to, long duration) {
        // Cancelling the old animator first makes its listener report false before the new
        // animation starts.
        stopAnimation();
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each animation gets its own listener, so the flag belongs to that run alone.
            public boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animaEndListener != null) {
                    animaEndListener.onAnimationEnd(!canceled);
                }
            }
        });
        animator.start();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void stopAnimation() {
        if (animator != null) {
            // cancel runs the cancel and then the end callback, so the listener hears false;
            // clearing the field makes isAnimating false.
            animator.cancel();
            animator = null;
        }
    }

    public void reset() {
        stopAnimation();
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        // The translucent track is drawn over the whole width first, and the fill then covers it
        // with the same corner radius, so both ends stay round.
        barPaint.setColor(0x66FFFFFF);
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        // Float division keeps the fraction, so a width of 300 with progress 40 of 100 fills 120
        // px.
        rect.set(0, 0, getWidth() * progress / (float) max, getHeight());
        barPaint.setColor(0xFF38CB8F);
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        // ascent is negative, so subtracting half of descent plus ascent from the middle gives the
        // baseline that centres the text vertically.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(showText, getWidth() / 2f, y, textPaint);
    }
}
