/*
 * Draws a filled red circle and moves it up and down with a translationY animator that repeats
 * forever and reverses each leg. resume creates the animator on first use and starts it or
 * continues it. release cancels it and drops the reference. Detaching from the window calls
 * release, so a later resume builds a fresh animator.
 */
package com.seltalia.coin.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The red-packet bubble of the wallet screen: a red bubble that floats up and down while the
 * screen is shown.
 */
public class RedBubbleView extends View {

    public static final long FLOAT_DURATION = 1200L;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ObjectAnimator floatAnimator;

    public RedBubbleView(Context context) {
        this(context, null);
    }

    public RedBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#F4524D"));
    }

    /** Starts (again) the floating. */
    public void resume() {
        if (floatAnimator == null) {
            // Moves 6 dp each way. At density 2.0 the view swings between -12 and +12 px, taking
            // 1.2 s per leg.
            float distance = 6 * getResources().getDisplayMetrics().density;
            floatAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, -distance, distance);
            floatAnimator.setDuration(FLOAT_DURATION);
            floatAnimator.setRepeatCount(ValueAnimator.INFINITE);
            floatAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }
        // A paused animator continues from where it stopped. A running one is left alone, so
        // calling resume twice does not restart the motion.
        if (floatAnimator.isPaused()) {
            floatAnimator.resume();
        } else if (!floatAnimator.isStarted()) {
            floatAnimator.start();
        }
    }

    /** Stops the floating for good. */
    public void release() {
        if (floatAnimator != null) {
            floatAnimator.cancel();
            // Dropping the reference makes the next resume create a new animator instead of
            // reusing a cancelled one.
            floatAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator when the view leaves the window.
        release();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the smaller side and is centred. For example, a 100 by 60 view gets
        // radius 30 at (50, 30).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
