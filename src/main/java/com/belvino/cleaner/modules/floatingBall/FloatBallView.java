/*
 * Draws a round ball: a white disc with a colored fill clipped to the circle, whose height follows
 * progress and whose color steps up above 0.6 and 0.8. setProgress and refresh only request a
 * redraw. startCleanAnimation runs an endless 0 to 360 animator that feeds rotation, and onDraw
 * turns the fill rectangle by that angle around the center, so the fill spins inside the circle.
 * stopCleanAnimation, which also runs on detach, cancels the animator and resets the angle to 0.
 */
package com.belvino.cleaner.modules.floatingBall;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The round background of the floating ball: filled from the bottom up to the memory use
 * (green, orange above 60 %, red above 80 %); while cleaning the fill turns around.
 */
public class FloatBallView extends View {

    public static final int COLOR_NORMAL = Color.parseColor("#3CC47C");
    public static final int COLOR_WARN = Color.parseColor("#FF9A2E");
    public static final int COLOR_HIGH = Color.parseColor("#F4524D");

    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clipPath = new Path();
    /**
     * Fill fraction, kept in 0..1 by setProgress; onDraw derives both the fill's top edge and its
     * color from it.
     */
    public float progress;
    /**
     * Degrees the fill is turned in onDraw; it is nonzero only while the clean animator runs.
     */
    public float rotation;
    public ValueAnimator cleanAnimator;

    public FloatBallView(Context context) {
        this(context, null);
    }

    public FloatBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /** Fill level, 0..1. */
    public void setProgress(float progress) {
        // Clamped so the fill never leaves the circle: 1.3 becomes 1 (full) and -0.2 becomes 0
        // (empty).
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    public void startCleanAnimation() {
        // Cancels any running animator first, so repeated calls never leave two animators writing
        // rotation.
        stopCleanAnimation();
        cleanAnimator = ValueAnimator.ofFloat(0f, 360f);
        cleanAnimator.setDuration(800L);
        cleanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        cleanAnimator.setInterpolator(new LinearInterpolator());
        cleanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        cleanAnimator.start();
    }

    public void stopCleanAnimation() {
        if (cleanAnimator != null) {
            cleanAnimator.cancel();
            cleanAnimator = null;
        }
        // Resetting to 0 and redrawing puts the fill back level even when the animation stopped
        // mid-turn.
        rotation = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator when the view leaves the window, so it stops invalidating a
        // detached view.
        stopCleanAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Uses the smaller half-side, so a non-square view still gets a full circle.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        // The comparisons are strict: 0.8 gives the middle color, 0.81 the high one, and exactly
        // 0.6 still the normal one.
        fillPaint.setColor(progress > 0.8f ? COLOR_HIGH : progress > 0.6f ? COLOR_WARN : COLOR_NORMAL);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // save and restore keep the clip and rotation from affecting anything drawn after the
        // fill.
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.rotate(rotation, cx, cy);
        // The top edge is the circle's bottom minus progress times the diameter: with center 50,
        // radius 50 and progress 0.3, the top is 100 - 30 = 70, so the lowest 30 px are filled.
        canvas.drawRect(cx - radius, cy + radius - 2 * radius * progress, cx + radius, cy + radius, fillPaint);
        canvas.restore();
    }
}
